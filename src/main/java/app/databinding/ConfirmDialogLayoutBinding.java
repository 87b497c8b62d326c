package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of dialog_privacy_policy, a layout that no screen opens: its root only. */
public class ConfirmDialogLayoutBinding extends ViewDataBinding {
    public ConfirmDialogLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
