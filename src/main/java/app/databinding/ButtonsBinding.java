/*
 * Looks up the feedback screen's text field and send button under the given root once, in the
 * constructor. FeedbackActivity then reads the text and handles taps through these two fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanbenia.goapp.R;

/** Binding of activity_feedback with the views that its users touch. */
public abstract class ButtonsBinding extends ViewDataBinding {
    public final EditText feedbackText;
    public final Button send;

    public ButtonsBinding(DataBindingComponent component, View root) {
        super(component, root);
        feedbackText = root.findViewById(R.id.feedback_text);
        send = root.findViewById(R.id.send);
    }
}
