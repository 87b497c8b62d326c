/*
 * Wraps a non-cancellable AlertDialog around the dialog_loading binding. The caller shows the
 * dialog, feeds it setProgress and setMessage while working, sets the resulting entry with setItem
 * and a listener, and then calls showResult. Both buttons dismiss the dialog before telling the
 * listener.
 */
package app.loading;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.common.core.clone.data.model.AppEntry;
import app.databinding.CircularProgressBinding;

import com.lanbenia.goapp.R;

/**
 * Shows the progress of adding an app, then the result with an open and a cancel button.
 */
public class LoadingDialog {
    public interface ActionListener {
        void onConfirm(AppEntry entry);

        void onCancel();
    }

    private final CircularProgressBinding binding;
    private final AlertDialog dialog;
    private AppEntry item;
    private ActionListener listener;

    public LoadingDialog(Activity activity) {
        binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.dialog_loading, null, false);
        // setCancelable(false) stops the back key and outside taps from closing the dialog, so the
        // two buttons are the only way out.
        dialog = new AlertDialog.Builder(activity).setView(binding.getRoot()).setCancelable(false).create();
        binding.open.setOnClickListener(v -> {
            dialog.dismiss();
            // item is read at the moment of the tap, so a setItem call after showResult changes
            // what onConfirm receives. With no listener set, the tap only dismisses the dialog.
            if (listener != null) listener.onConfirm(item);
        });
        binding.cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onCancel();
        });
    }

    public void show() {
        dialog.show();
    }

    public void setProgress(int progress) {
        binding.progress.setProgress(progress);
    }

    public void setMessage(String message) {
        binding.message.setText(message);
    }

    public void setItem(AppEntry item) {
        this.item = item;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /** Replaces the progress with the added app and the buttons; open only when an app was added. */
    public void showResult() {
        binding.progress.setVisibility(View.GONE);
        binding.buttons.setVisibility(View.VISIBLE);
        // With a null item, the open button is hidden and the icon and message are left as they
        // were, so the last progress message stays as the result text.
        binding.open.setVisibility(item != null ? View.VISIBLE : View.GONE);
        if (item != null) {
            binding.icon.setImageDrawable(item.getIcon());
            binding.icon.setVisibility(View.VISIBLE);
            binding.message.setText(item.getName());
        }
    }
}
