package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of activity_index, a layout that no screen opens: its root only. */
public class IconBindingImpl extends ViewDataBinding {
    public IconBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
