package androidx.databinding;

import android.view.View;

/**
 * Stand-in for the data-binding runtime (androidx.databinding), which no reachable registry
 * serves: the base of every binding, holding the layout's root view.
 */
public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(DataBindingComponent component, View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
