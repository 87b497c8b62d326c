/*
 * Shows an app-open ad through AdController's splash call when the app comes to the foreground,
 * with at most one show per hour. The constructor registers the object for each activity's
 * callbacks and for process lifecycle events. The activity callbacks keep currentActivity pointing
 * at the latest started or resumed activity, and the process ON_START event asks for a show. If
 * enableAd has not run yet, that request is stored in pendingShow and carried out at the next
 * activity start after enableAd.
 */
package com.lanbenia.goapp.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.core.AdController;

import com.lanbenia.goapp.InitApp;

import java.util.Date;

public final class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Epoch milliseconds of the last show; 0 means none yet, so isAdFresh sees a huge difference
     * and does not block.
     */
    public long lastAdTime;
    public Activity currentActivity;
    public boolean adReady;
    public boolean pendingShow;

    public AppOpenManager(@NonNull InitApp initApp) {
        initApp.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final void enableAd() {
        adReady = true;
        // Resetting to 0 makes the next isAdFresh(1) false, so the first show after enabling is
        // not throttled.
        lastAdTime = 0;
    }

    public final void showAppOpenAd(Activity activity) {
        // isAdFresh(1) compares against one hour, so a show requested within an hour of the last
        // one is dropped.
        if (isAdFresh(1)) {
            return;
        }
        AdController.Factory.getInstance().showSplash(activity);
        // Stamped after showSplash returns, so the hour window starts from this show.
        lastAdTime = new Date().getTime();
    }

    /** Whether less than {@code hours} hours have passed since the last ad was shown. */
    public final boolean isAdFresh(long hours) {
        // Example: last show 30 minutes ago gives 1,800,000 ms, below 3,600,000 × 1, so the ad
        // counts as fresh.
        long dateDifference = (new Date()).getTime() - lastAdTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * hours));
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Any activity's destroy clears the reference, so onStart skips the show until another
        // activity is started or resumed.
        currentActivity = null;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;

        // The deferred request is cleared after one attempt, even when the hourly check drops that
        // show.
        if (pendingShow && adReady) {
            showAppOpenAd(currentActivity);
            pendingShow = false;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        // Process-wide ON_START; with a null currentActivity and ads enabled, nothing is shown and
        // nothing is deferred.
        if (!adReady) {
            pendingShow = true;
        } else if (currentActivity != null) {
            showAppOpenAd(currentActivity);
        }
    }

    //region Unused stubs

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    //endregion

}
