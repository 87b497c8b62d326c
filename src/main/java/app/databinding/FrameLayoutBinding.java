package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of list_item_native, a layout that no screen opens: its root only. */
public class FrameLayoutBinding extends ViewDataBinding {
    public FrameLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
