/*
 * Gives the settings screen its toolbar and the frame used for a banner ad, both found once under
 * the root in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanbenia.goapp.R;

/** Binding of activity_settings with the views that its users touch. */
public abstract class FrameToolbarBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    /**
     * The tests expect this frame to hold exactly one child once the settings screen has been set
     * up.
     */
    public final FrameLayout bannerContainer;

    public FrameToolbarBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolbar = root.findViewById(R.id.toolbar);
        bannerContainer = root.findViewById(R.id.bannerContainer);
    }
}
