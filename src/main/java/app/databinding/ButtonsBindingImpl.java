/*
 * Concrete form of ButtonsBinding; it adds nothing and only passes the component and root up.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ButtonsBindingImpl extends ButtonsBinding {
    public ButtonsBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
