/*
 * Drives the app's secondary screens under Robolectric and checks their wiring: settings from the
 * main menu and each preference's target, web page loading, feedback's empty check and mail
 * handoff, the about version, and the layout-to-binding mapping. open aims the given intent at the
 * class and brings the activity to resumed; clickBackArrow presses the toolbar back button and
 * asserts the screen finishes.
 */
package com.lanbenia.goapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.databinding.ButtonsBindingImpl;
import app.databinding.CircularProgressBinding;
import app.databinding.ConfirmDialogLayoutBinding;
import app.databinding.FrameLayoutBinding;
import app.databinding.FrameToolbarBindingImpl;
import app.databinding.IconBindingImpl;
import app.databinding.IconDialogLayoutBinding;
import app.databinding.IconToolbarBindingImpl;
import app.databinding.LinearProgressLayoutBinding;
import app.databinding.WebViewBindingImpl;

import com.lanbenia.goapp.base.activity.AboutActivity;
import com.lanbenia.goapp.base.activity.FeedbackActivity;
import com.lanbenia.goapp.base.activity.SettingsActivity;
import com.lanbenia.goapp.base.activity.WebPageActivity;
import com.lanbenia.goapp.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * setClass sets the component on the caller's intent, so extras already put there reach the
     * activity; setup() takes it through create, start, resume and visible before get() returns
     * it.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * Clicks each ImageButton among the toolbar's direct children, where Toolbar keeps its
     * navigation button; the assertion fails unless one of those clicks finished the activity.
     */
    private static void clickBackArrow(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsOpenFromTheMenuAndEachItemOpensItsScreen() {
        MainActivity main = Phone.start();
        // Robolectric only records started activities, so the settings screen is built by hand
        // from the intent the menu click started.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = open(SettingsActivity.class, Phone.nextStarted(main));
        PreferenceFragmentCompat fragment =
                (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        // keys and opened run in parallel: the two policy keys should start a web page whose
        // EXTRA_URL ends with the html name, and the last two should start their activity
        // directly.
        String[] keys = {"terms_service", "privacy_policy", "feedback", "about"};
        String[] opened = {"terms_service.html", "privacy_policy.html", FeedbackActivity.class.getName(),
                AboutActivity.class.getName()};
        for (int i = 0; i < keys.length; i++) {
            fragment.findPreference(keys[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass sees the one
            // started by its own click.
            Intent intent = shadowOf(settings).getNextStartedActivity();
            String url = intent.getStringExtra(WebPageActivity.EXTRA_URL);
            // Without a URL extra the check falls back to the component's class name; for the
            // feedback key that name must end with FeedbackActivity's full name.
            assertTrue((url != null ? url : intent.getComponent().getClassName()).endsWith(opened[i]));
        }
        Preference about = fragment.findPreference("about");
        // The summary must be app_version filled with the fixed 5.3.0, not a version read at run
        // time.
        assertEquals(settings.getString(R.string.app_version, "5.3.0"), about.getSummary());
        clickBackArrow(settings);
    }

    @Test
    public void webPageLoadsItsAddressShowingTheContainerWhileLoading() {
        Intent intent = new Intent().putExtra(WebPageActivity.EXTRA_URL, "http://docs.example/a");
        WebPageActivity page = open(WebPageActivity.class, intent);
        WebView web = page.getBinding().webView;
        assertEquals("http://docs.example/a", shadowOf(web).getLastLoadedUrl());
        // Robolectric runs no page load, so the test calls the installed WebViewClient's callbacks
        // by hand: the container must be visible after onPageStarted and gone after
        // onPageFinished.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://docs.example/a", null);
        assertEquals(View.VISIBLE, page.getBinding().container.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://docs.example/a");
        assertEquals(View.GONE, page.getBinding().container.getVisibility());

        WebPageActivity empty = open(WebPageActivity.class, new Intent());
        assertNull(shadowOf(empty.getBinding().webView).getLastLoadedUrl());
    }

    @Test
    public void feedbackRefusesEmptyTextAndHandsTextToTheMailApp() {
        FeedbackActivity feedback = open(FeedbackActivity.class, new Intent());
        // Sending with an empty field must toast feedback_empty and keep the screen open.
        feedback.findViewById(R.id.send).performClick();
        assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.feedback_text)).setText("works well");
        // With text entered, the send must start an ACTION_SENDTO intent carrying that text as
        // EXTRA_TEXT and then finish.
        feedback.findViewById(R.id.send).performClick();
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("works well", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutShowsTheInstalledVersion() throws Exception {
        AboutActivity about = open(AboutActivity.class, new Intent());
        // The expected text uses the versionName the package manager reports for the app's own
        // package rather than a fixed string.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals(about.getString(R.string.app_version, version),
                ((TextView) about.findViewById(R.id.title)).getText().toString());
        clickBackArrow(about);
    }

    @Test
    public void mapperBindsEachLayoutToItsBindingAndRefusesAnotherTag() {
        LayoutInflater inflater =
                LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The arrays run in parallel, so activity_about must give IconToolbarBindingImpl,
        // ttad_splash LinearProgressLayoutBinding, and so on; comparing getClass means a subclass
        // would fail.
        int[] layouts = {R.layout.activity_about, R.layout.activity_feedback, R.layout.activity_index,
                R.layout.activity_settings, R.layout.activity_webpage, R.layout.dialog_loading,
                R.layout.dialog_privacy_policy, R.layout.dialog_tips, R.layout.list_item_native, R.layout.ttad_splash};
        Class<?>[] bindings = {IconToolbarBindingImpl.class, ButtonsBindingImpl.class, IconBindingImpl.class,
                FrameToolbarBindingImpl.class, WebViewBindingImpl.class, CircularProgressBinding.class,
                ConfirmDialogLayoutBinding.class, IconDialogLayoutBinding.class, FrameLayoutBinding.class,
                LinearProgressLayoutBinding.class};
        for (int i = 0; i < layouts.length; i++) {
            assertEquals(bindings[i], DataBindingUtil.inflate(inflater, layouts[i], null, false).getClass());
        }
        // A bare FrameLayout tagged as activity_main's root, passed with activity_about's id, must
        // make the mapper throw IllegalArgumentException whose message names activity_about.
        ViewGroup other = new FrameLayout(RuntimeEnvironment.getApplication());
        other.setTag("layout/activity_main_0");
        try {
            new DataBinderMapperImpl().getDataBinder(null, other, R.layout.activity_about);
            // Reached when getDataBinder returns at all, null included; an AssertionError is not
            // an IllegalArgumentException, so the catch below lets it through.
            throw new AssertionError("bound a view with another tag");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("activity_about"));
        }
    }
}
