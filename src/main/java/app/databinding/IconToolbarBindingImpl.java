/*
 * Concrete form of IconToolbarBinding; it only passes the component and root to the base
 * constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class IconToolbarBindingImpl extends IconToolbarBinding {
    public IconToolbarBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
