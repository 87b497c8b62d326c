/*
 * Holds the loading dialog's views, each found once under the root in the constructor.
 * LoadingDialog updates progress and message while the work runs, then hides progress in favour of
 * the icon and the buttons.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanbenia.goapp.R;

/** Binding of dialog_loading with the views that its users touch. */
public class CircularProgressBinding extends ViewDataBinding {
    public final ImageView icon;
    public final ProgressBar progress;
    public final TextView message;
    /**
     * buttons is the group that LoadingDialog makes visible as a whole. open and cancel are looked
     * up separately so that open can be hidden on its own.
     */
    public final View buttons;
    public final Button open;
    public final Button cancel;

    public CircularProgressBinding(DataBindingComponent component, View root) {
        super(component, root);
        icon = root.findViewById(R.id.icon);
        progress = root.findViewById(R.id.progress);
        message = root.findViewById(R.id.message);
        buttons = root.findViewById(R.id.buttons);
        open = root.findViewById(R.id.open);
        cancel = root.findViewById(R.id.cancel);
    }
}
