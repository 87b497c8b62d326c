/*
 * Routes a splash ad's interaction events back to its SplashActivity: a skip or the end of the
 * display time closes the splash, while clicks and shows are ignored.
 */
package com.lanbenia.goapp.ad.ttad;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

public final class SplashInteractionListener implements TTSplashAd.AdInteractionListener {
    public final SplashActivity activity;

    public SplashInteractionListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(View view, int type) {

    }

    @Override
    public void onAdShow(View view, int type) {

    }

    @Override
    public void onAdSkip() {
        SplashActivity.closeSplash(activity);
    }

    @Override
    public void onAdTimeOver() {
        SplashActivity.closeSplash(activity);
    }
}
