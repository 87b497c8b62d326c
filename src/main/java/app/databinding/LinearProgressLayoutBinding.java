package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of ttad_splash, a layout that no screen opens: its root only. */
public class LinearProgressLayoutBinding extends ViewDataBinding {
    public LinearProgressLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
