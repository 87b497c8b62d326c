/*
 * Settings screen that hosts a preference fragment built from root_preferences and shows ads
 * through the shared AdController. Terms and privacy entries open fixed URLs in WebPageActivity,
 * and feedback and about open their own activities. A banner and a popup are requested on create.
 * The back key first tries an interstitial and leaves only if none was shown. onDestroy hands the
 * ad controller its own cleanup.
 */
package com.lanbenia.goapp.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.ads.core.AdController;

import app.databinding.FrameToolbarBinding;

import com.lanbenia.goapp.R;

@SuppressWarnings("ConstantConditions")
public final class SettingsActivity extends AppCompatActivity {

    /**
     * Obtained from the controller's factory when the activity is constructed, before onCreate.
     */
    public final AdController adManager = AdController.Factory.getInstance();

    public static final class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);

            // Each preference is looked up by key, and a key absent from the XML is skipped rather
            // than failing.
            Preference termsService = findPreference("terms_service");
            if (termsService != null) {
                termsService.setOnPreferenceClickListener(preference -> {
                    Intent intent = new Intent(requireActivity(), WebPageActivity.class);
                    // The URL travels under EXTRA_URL, the key WebPageActivity reads.
                    intent.putExtra(WebPageActivity.EXTRA_URL,
                            "http://docs.example/wp-content/uploads/terms_service.html");
                    startActivity(intent);
                    return true;
                });
            }

            Preference privacyPolicy = findPreference("privacy_policy");
            if (privacyPolicy != null) {
                privacyPolicy.setOnPreferenceClickListener(preference -> {
                    Intent intent = new Intent(requireActivity(), WebPageActivity.class);
                    intent.putExtra(WebPageActivity.EXTRA_URL,
                            "http://docs.example/wp-content/uploads/privacy_policy.html");
                    startActivity(intent);
                    return true;
                });
            }

            Preference feedback = findPreference("feedback");
            if (feedback != null) {
                feedback.setOnPreferenceClickListener(preference -> {
                    startActivity(new Intent(requireActivity(), FeedbackActivity.class));
                    return true;
                });
            }

            Preference about = findPreference("about");
            if (about != null) {
                // The summary uses the literal "5.3.0" in app_version, not the package info that
                // AboutActivity reads.
                about.setSummary(getString(R.string.app_version, "5.3.0"));
                about.setOnPreferenceClickListener(preference -> {
                    startActivity(new Intent(requireActivity(), AboutActivity.class));
                    return true;
                });
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameToolbarBinding binding
                = DataBindingUtil.setContentView(this, R.layout.activity_settings);

        binding.toolbar.setNavigationOnClickListener(v -> finish());

        // The fragment is added only on a fresh create; after recreation the fragment manager
        // restores it, so adding again would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings, new SettingsFragment())
                    .commit();
        }

        // The view is bound before banner and popup are requested.
        adManager.bindView(this, binding.getRoot());
        adManager.showBanner(1, binding.bannerContainer);
        adManager.showPopup(1);
    }

    @Override
    public void onDestroy() {
        // The ad controller is torn down before the activity's own destroy.
        adManager.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // Any non-UP action is consumed here without further handling.
        if (event.getAction() != KeyEvent.ACTION_UP) return true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //noinspection ConstantConditions
            if (!adManager.showInterstitial()) {
                super.onBackPressed();
            }
            return true;
        }

        // Keys other than back keep default handling.
        return super.onKeyUp(keyCode, event);
    }

}
