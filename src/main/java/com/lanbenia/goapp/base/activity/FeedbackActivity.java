/*
 * Binds the feedback layout. On send, it trims the text and refuses empty text with a toast.
 * Otherwise it starts a mailto: SENDTO intent that carries a subject and the text, then closes the
 * screen.
 */
package com.lanbenia.goapp.base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.common.core.clone.HostUtils;
import app.databinding.ButtonsBinding;

import com.lanbenia.goapp.R;

/**
 * Hands the user's feedback to the phone's mail app.
 */
public final class FeedbackActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ButtonsBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        binding.send.setOnClickListener(v -> {
            String text = binding.feedbackText.getText().toString().trim();
            // Whitespace-only input counts as empty because of the trim above, so nothing is sent
            // and the screen stays open.
            if (text.isEmpty()) {
                HostUtils.showToast(this, R.string.feedback_empty);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback));
            intent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(intent);
            // finish runs right after the hand-off, so coming back from the mail app does not
            // return to this screen.
            finish();
        });
    }
}
