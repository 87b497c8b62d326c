/*
 * Gives the about screen its toolbar and a title text view, each looked up once by id under the
 * given root when the binding is built.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanbenia.goapp.R;

/** Binding of activity_about with the views that its users touch. */
public abstract class IconToolbarBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView title;

    public IconToolbarBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolbar = root.findViewById(R.id.toolbar);
        title = root.findViewById(R.id.title);
    }
}
