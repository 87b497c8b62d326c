/*
 * Concrete form of FrameToolbarBinding that adds nothing beyond passing the component and root to
 * its constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FrameToolbarBindingImpl extends FrameToolbarBinding {
    public FrameToolbarBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
