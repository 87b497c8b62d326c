/*
 * Stand-in for the ad SDK, an ad service that can't be had. Init succeeds; every load answers on
 * the main thread with a plain placeholder ad (a solid view with the word "AD"); render reports
 * success; a show reports show and then close; the splash reports time over after a countdown.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTSplashAd {
    public static final long COUNTDOWN_MILLIS = 3000;
    private final View view;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(View view) {
        this.view = view;
    }

    public View getSplashView() {
        return view;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    /** A placeholder ad downloads nothing. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** Reports the show, then time over once the countdown has run out. */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        TTAdManager.mainHandler.post(() -> listener.onAdShow(view, getInteractionType()));
        TTAdManager.mainHandler.postDelayed(listener::onAdTimeOver, COUNTDOWN_MILLIS);
    }
}
