/*
 * Full-screen activity that requests one splash ad from the openadsdk SDK and closes itself once
 * the ad is done. onCreate inflates the layout, creates the ad loader and starts the request. A
 * loaded ad's view goes into mSplashContainer, while an error or timeout closes the screen at
 * once. SplashInteractionListener closes it when the ad is skipped or its time runs out.
 * finishOnResume, set in onStop, makes the activity finish when the user comes back to it.
 */
package com.lanbenia.goapp.ad.ttad;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import com.lanbenia.goapp.R;

public final class SplashActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FrameLayout mSplashContainer;
    public TTAdNative mTTAdNative;
    public boolean finishOnResume;
    public final Runnable finishRunnable = () -> finishSplash();

    /**
     * Static entry point the ad listeners use to close this activity.
     */
    public static final void closeSplash(SplashActivity activity) {
        activity.finishSplash();
    }

    public final void finishSplash() {
        // Detaches the ad view before finishing.
        mSplashContainer.removeAllViews();
        finish();
    }

    /**
     * Needs mTTAdNative and mSplashContainer set by onCreate; the request waits up to 3000 ms
     * before onTimeout fires.
     */
    public final void loadSplashAd() {
//创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("887293194") //广告位id
                .setImageAcceptedSize(1080, 1920)
                .build();
//请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                Log.d("ttad", "loadSplashAd, onError: " + message);
                closeSplash(SplashActivity.this);
            }

            @Override
            @MainThread
            public void onTimeout() {
                Log.d("ttad", "loadSplashAd, onTimeout");
                closeSplash(SplashActivity.this);
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                View view = ad.getSplashView();
                // If the activity is already finishing, the view is not attached and the close
                // runs again.
                if (!isFinishing()) {
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                } else {
                    closeSplash(SplashActivity.this);
                }
                // The interaction listener is set in both branches, so skip and time-over still
                // route to closeSplash.
                ad.setSplashInteractionListener(new SplashInteractionListener(SplashActivity.this));
                // Only download-type ads get a download listener.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new SplashDownloadListener());
                }
            }
        }, 3000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // Runs after the container and loader are assigned, because the callbacks use both.
        loadSplashAd();
    }

    @Override
    public void onResume() {
        // Checked before super.onResume, so a return after any stop ends the splash instead of
        // showing it again.
        if (finishOnResume) {
            finishSplash();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        finishOnResume = true;
    }

    public static final class Companion {
    }

}
