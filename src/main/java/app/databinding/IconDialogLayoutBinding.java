package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of dialog_tips, a layout that no screen opens: its root only. */
public class IconDialogLayoutBinding extends ViewDataBinding {
    public IconDialogLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
