/*
 * Robolectric tests of the ad flow: SDK start-up, banners, interstitials, rewards, native ads, the
 * app-open splash and the on/off switches. Each test starts after Phone.newProcess, and most open
 * MainActivity through Phone.start. The tests drive the main looper by hand with idle or idleFor,
 * so work posted to it runs only when a test allows. Static fields on TtAdController are set
 * directly to force SDK and permission states.
 */
package com.lanbenia.goapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.core.AdController;
import app.ads.core.ttad.TtAdController;
import app.ads.core.ttad.TtNativeAdItem;
import app.prefs.PrefsHelper;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lanbenia.goapp.ad.AppOpenManager;
import com.lanbenia.goapp.ad.ttad.SplashActivity;
import com.lanbenia.goapp.base.activity.SettingsActivity;
import com.lanbenia.goapp.main.ui.MainActivity;
import com.lanbenia.goapp.main.ui.SmartFragmentActivity;
import com.lanbenia.goapp.multiapp.ui.activty.LoadingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void newProcess() {
        Phone.newProcess();
    }

    private static TtAdController ads() {
        // Casts the shared controller so the tests can reach TtAdController's fields; the cast
        // throws if the factory returns any other kind of controller.
        return (TtAdController) AdController.Factory.getInstance();
    }

    private static void idle() {
        // Runs every task that is already due on the paused main looper. Delayed tasks that are
        // not yet due stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LoadingActivity openLoading() {
        // Only a package extra is put, with no user id extra, so LoadingActivity falls back to
        // user 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class)
                .putExtra(LoadingActivity.EXTRA_PACKAGE, "com.none");
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
        // Idling after setup runs the work posted during onCreate before the caller inspects the
        // activity.
        idle();
        return loading;
    }

    private static boolean back(android.app.Activity activity) {
        // Only the key-up of back is sent, and the result is whether the activity began finishing.
        // A false result means the press was taken without closing the screen, as the interstitial
        // test expects on the first press.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return activity.isFinishing();
    }

    @Test
    public void sdkIsInitialisedOncePerProcessAndReadyOnItsCallback() {
        // sdkReady is cleared first, so the next assertion shows that this init call did not run
        // the start-up step that sets it.
        TtAdController.sdkReady = false;
        ads().init(RuntimeEnvironment.getApplication());
        assertFalse(TtAdController.sdkReady);
        // Clearing sdkInitialized lets the next init start the SDK again. The assertion follows
        // with no idle in between, so both flags must already be set when init returns.
        TtAdController.sdkInitialized = false;
        ads().init(RuntimeEnvironment.getApplication());
        assertTrue(TtAdController.sdkInitialized && TtAdController.sdkReady);
    }

    @Test
    public void bannersShowOnceRenderedAndGoWhenTheScreenCloses() {
        MainActivity main = Phone.start();
        ViewGroup mainBanner = main.findViewById(R.id.mAdContainerView);
        assertEquals(View.VISIBLE, mainBanner.getVisibility());
        // A banner rendered under test is a TextView that reads AD, and that text is what
        // identifies it here.
        assertEquals("AD", ((TextView) mainBanner.getChildAt(0)).getText().toString());
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        ViewGroup settingsBanner = settings.get().findViewById(R.id.bannerContainer);
        assertEquals(1, settingsBanner.getChildCount());
        ViewGroup container = new FrameLayout(main);
        ads().loadBanner(1, container);
        // Right after loadBanner the container is still empty; its one child appears only once
        // idle runs the posted work.
        assertEquals(0, container.getChildCount());
        idle();
        assertEquals(1, container.getChildCount());

        // Destroying the settings screen empties even the container built on main's context, and
        // it nulls bannerAd and interactionAd on the shared controller.
        settings.pause().stop().destroy();
        assertEquals(0, container.getChildCount());
        assertNull(ads().bannerAd);
        assertNull(ads().interactionAd);
    }

    @Test
    public void interstitialShowsOnceWhenReadyThenBackCloses() {
        MainActivity main = Phone.start();
        assertEquals(2, ads().adMode);
        // On each screen the first back press is taken without finishing and the second one
        // finishes the screen.
        assertFalse(back(main));
        assertTrue(back(main));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        assertEquals(1, ads().adMode);
        assertFalse(back(settings));
        assertTrue(back(settings));

        // A second controller from the factory, separate from the shared instance. With
        // interactionAllowed set, showInterstitial reports false right after showPopup(1) and true
        // only once idle has run the posted load.
        TtAdController fresh = (TtAdController) AdController.factory.create();
        TtAdController.interactionAllowed = true;
        fresh.bindView(main, main.getWindow().getDecorView());
        fresh.showPopup(1);
        assertFalse(fresh.showInterstitial());
        idle();
        assertTrue(fresh.showInterstitial());
    }

    @Test
    public void rewardWithoutAReadyVideoAsksForAnotherAndLeavesThePickerClosed() {
        MainActivity main = Phone.start();
        assertTrue(ads().rewardReady);
        // rewardReady is forced false so that no video is ready. Tapping add and confirming the
        // dialog must then start nothing, and the controller must be ready again afterwards.
        ads().rewardReady = false;
        main.findViewById(R.id.btn_add).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(Phone.nextStarted(main));
        assertTrue(ads().rewardReady);
    }

    @Test
    public void adsReleasedWithAScreenAreNoLongerCountedAsReady() {
        MainActivity main = Phone.start();
        // The settings screen is opened and destroyed at once, while main stays up.
        Robolectric.buildActivity(SettingsActivity.class).setup().pause().stop().destroy();
        // Each round taps add and confirms. The check at the top of the second round shows the
        // first round started nothing, and after the loop the picker host is the next started
        // activity.
        for (int tap = 0; tap < 2; tap++) {
            assertNull(Phone.nextStarted(main));
            main.findViewById(R.id.btn_add).performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        assertEquals(SmartFragmentActivity.class.getName(), Phone.nextStarted(main).getComponent().getClassName());
        assertTrue(back(main));
        assertTrue(TtAdController.interactionAllowed);
    }

    @Test
    public void nativeAdShowsTheFirstItemAndADismissedOneNoMore() {
        LoadingActivity loading = openLoading();
        // The first native item's express view is the container's child. A click on it removes the
        // view, and calling show again on that dismissed item adds nothing.
        TtNativeAdItem item = ads().nativeAds.get(0);
        assertEquals(item.ad.getExpressAdView(), loading.adContainer.getChildAt(0));
        item.ad.getExpressAdView().performClick();
        assertEquals(0, loading.adContainer.getChildCount());
        item.show(loading.adContainer);
        assertEquals(0, loading.adContainer.getChildCount());
    }

    /** Sends the process to the background and back; the activity it starts on return, if any. */
    private static Intent backToForeground(MainActivity main) {
        Phone.main.pause().stop();
        // ProcessLifecycleOwner reports the move to the background only after a short delay, so
        // the looper is advanced by one second before the state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Lifecycle.State.CREATED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
        Phone.main.restart().resume();
        idle();
        assertEquals(Lifecycle.State.RESUMED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
        // Returns null when nothing was started on the return to the foreground.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void appOpenSplashShowsOnForegroundCountsDownAndNotAgainWithinTheHour() {
        MainActivity main = Phone.start();
        // Phone.start leaves the app-open splash as the next started activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        idle();
        assertEquals(1, splash.get().mSplashContainer.getChildCount());
        // Advancing the looper by the splash countdown lets the splash finish on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTSplashAd.COUNTDOWN_MILLIS));
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();

        AppOpenManager appOpen = ((InitApp) RuntimeEnvironment.getApplication()).getAppOpenManager();
        // lastAdTime is moved back 58 minutes, which is under the hour, so the return starts
        // nothing. Two more minutes make 60, and the next return opens the splash again.
        appOpen.lastAdTime -= Duration.ofMinutes(58).toMillis();
        assertNull(backToForeground(main));
        appOpen.lastAdTime -= Duration.ofMinutes(2).toMillis();
        intent = backToForeground(main);
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void splashNeedsTheSdkReadyAndAdsEnabled() {
        MainActivity main = Phone.start();
        // Earlier starts, such as the launch splash, are cleared so that only starts from the two
        // calls below are seen.
        shadowOf(main).clearNextStartedActivities();
        TtAdController.sdkReady = false;
        // The first call has the SDK not ready; the second has the SDK ready but ads_enabled
        // stored false. Neither call may start an activity.
        ads().showSplash(main);
        TtAdController.sdkReady = true;
        PrefsHelper.companion.putBoolean(main, "ads_enabled", false);
        ads().showSplash(main);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void channelsSwitchedOffLoadAndShowNothing() {
        // All five AdSwitch keys are stored false before Phone.start, so the checks below cover
        // the splash, banner, popup, reward and native channels at once.
        for (String key : new String[] {"splash_enable", "banner_enable", "popup_enable", "native_enable",
                "reward_enable"}) {
            PrefsHelper.companion.putBoolean(RuntimeEnvironment.getApplication(), key, false);
        }
        MainActivity main = Phone.start();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.mAdContainerView)).getChildCount());
        assertNull(ads().fullScreenAd);
        assertFalse(ads().rewardReady);
        assertEquals(0, openLoading().adContainer.getChildCount());
    }
}
