/*
 * Runs every ad format through the ad SDK's native loader. init starts the SDK once per process.
 * Each load method stores the loaded ad in a field, and SDK callbacks raise a ready flag. Each
 * show method checks that flag, shows the ad once, then drops the reference and clears the flag,
 * so a new load is needed before the next show. Interstitials share the adMode and adReady fields:
 * setAdMode picks full-screen video for mode 2 and an interaction ad otherwise, and
 * showInterstitial reads the same mode. The static allowed flags become false after their kind is
 * shown. No shown code sets them back, so each kind shows at most once per process. releaseAds
 * destroys or drops whatever is held.
 */
package app.ads.core.ttad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.lanbenia.goapp.ad.ttad.SplashActivity;

import app.ads.core.AdController;
import app.ads.core.format.AdItem;
import app.prefs.PrefsHelper;
import app.utils.DisplayUtils;
import app.utils.ScreenUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TtAdController extends AdController {
    /**
     * Static, so it covers every instance. It is set right after TTAdSdk.init is called, whatever
     * the outcome, so a failed init is not tried again.
     */
    public static boolean sdkInitialized;
    /**
     * Set only by the SDK's success callback; showSplashAd does nothing until then.
     */
    public static boolean sdkReady;
    public static final Companion companion = new Companion(null);
    /**
     * Cleared by showInterstitial after one interaction ad is shown, which also stops
     * loadInteractionAd from requesting more.
     */
    public static boolean interactionAllowed = true;
    public static boolean fullScreenAllowed = true;
    /**
     * The default of 1 sends showInterstitial down the interaction-ad branch until setAdMode(2) is
     * called.
     */
    public int adMode = 1;
    /**
     * One flag for both interstitial kinds: set by the interaction render success or the
     * full-screen cache callback, and cleared by setAdMode, a full-screen load and releaseAds.
     */
    public boolean adReady;
    public TTNativeExpressAd bannerAd;
    public TTFullScreenVideoAd fullScreenAd;
    public TTNativeExpressAd interactionAd;
    public TTRewardVideoAd rewardAd;
    public boolean rewardReady;
    /**
     * The same list object is handed to the native callback, so a later load or release changes
     * what an earlier caller holds.
     */
    public final ArrayList<TtNativeAdItem> nativeAds = new ArrayList<>();

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Builds a fresh config on each call; init uses it at most once per process because of
     * sdkInitialized.
     */
    public final TTAdConfig buildSdkConfig() {
        TTAdConfig build = new TTAdConfig.Builder()
                .appId("YOUR_TTAD_APP_ID")
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .directDownloadNetworkType(
                        TTAdConstant.NETWORK_STATE_WIFI,
                        TTAdConstant.NETWORK_STATE_3G,
                        TTAdConstant.NETWORK_STATE_4G,
                        TTAdConstant.NETWORK_STATE_5G
                )

                .supportMultiProcess(false)//是否支持多进程
                .build();
        Intrinsics.checkNotNullExpressionValue(build, "Builder()\n            .appId(Config.TTAD_APP_ID)\n            .allowShowNotify(true) //是否允许sdk展示通知栏提示\n            .directDownloadNetworkType(\n                TTAdConstant.NETWORK_STATE_WIFI,\n                TTAdConstant.NETWORK_STATE_3G,\n                TTAdConstant.NETWORK_STATE_4G,\n                TTAdConstant.NETWORK_STATE_5G,\n            )\n\n            .supportMultiProcess(false)//是否支持多进程\n            .build()");
        return build;
    }

    /**
     * Does nothing once interactionAllowed is false. Otherwise it asks for a single 300 by 450
     * express ad, and the result arrives only through the listener below.
     */
    public final void loadInteractionAd() {
        if (interactionAllowed) TTAdSdk.getAdManager()
                .createAdNative(getActivity())
                .loadInteractionExpressAd(
                    new AdSlot.Builder().setCodeId("YOUR_INTERACTION_CODE_ID").setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(300.0f, 450.0f).build(),
                    new TTAdNative.NativeExpressAdListener() {
                        public void onError(int code, String message) {
                            Intrinsics.checkNotNullParameter(message, "message");
                            Log.d("ttad", "loadInteractionExpressAd, onError: " + message);
                        }

                        public void onNativeExpressAdLoad(List<? extends TTNativeExpressAd> list) {
                            Intrinsics.checkNotNullParameter(list, "ads");
                            // An empty result leaves interactionAd and adReady untouched.
                            if (!list.isEmpty()) {
                                interactionAd = list.get(0);
                                if (interactionAd != null) {
                                    interactionAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                                        public void onAdClicked(View view, int i) {
                                        }

                                        public void onAdDismiss() {
                                        }

                                        public void onAdShow(View view, int i) {
                                        }

                                        public void onRenderFail(View view, String str, int i) {
                                        }

                                        public void onRenderSuccess(View view, float f, float f2) {
                                            // Readiness waits for a successful render, not the
                                            // load, so showInterstitial never shows an unrendered
                                            // ad.
                                            adReady = true;
                                        }
                                    });
                                }
                                if (interactionAd != null) {
                                    // Rendering is what triggers onRenderSuccess; without it
                                    // adReady would stay false.
                                    interactionAd.render();
                                }
                            }
                        }
                    }
                );
    }

    public final void loadFullScreenAd() {
        // Does nothing once fullScreenAllowed is false, that is, after one full-screen video has
        // been shown.
        if (fullScreenAllowed) TTAdSdk.getAdManager()
                .createAdNative(getActivity())
                .loadFullScreenVideoAd(new AdSlot.Builder()
                    .setCodeId("YOUR_FULL_SCREEN_CODE_ID")
                    .setExpressViewAcceptedSize(500.0f, 500.0f)
                    .setSupportDeepLink(true)
                    .setOrientation(1)
                    .build(),
                new TTAdNative.FullScreenVideoAdListener() {
                    public void onError(int code, String message) {
                        Intrinsics.checkNotNullParameter(message, "message");
                        Log.d("ttad", "loadFullScreenVideoAd, onError: " + message);
                    }

                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        Intrinsics.checkNotNullParameter(ad, "ad");
                        fullScreenAd = ad;
                        // A newly loaded video is not ready until the cache callback below, so the
                        // flag is cleared here even if an earlier ad had set it.
                        adReady = false;
                        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            public void onAdClose() {
                            }

                            public void onAdShow() {
                            }

                            public void onAdVideoBarClick() {
                            }

                            public void onSkippedVideo() {
                            }

                            public void onVideoComplete() {
                            }
                        });
                        ad.setDownloadListener(new TTAppDownloadListener() {
                            public void onDownloadActive(long j, long j2, String str, String str2) {
                                Intrinsics.checkNotNullParameter(str, "fileName");
                                Intrinsics.checkNotNullParameter(str2, "appName");
                            }

                            public void onDownloadFailed(long j, long j2, String str, String str2) {
                                Intrinsics.checkNotNullParameter(str, "fileName");
                                Intrinsics.checkNotNullParameter(str2, "appName");
                            }

                            public void onDownloadFinished(long j, String str, String str2) {
                                Intrinsics.checkNotNullParameter(str, "fileName");
                                Intrinsics.checkNotNullParameter(str2, "appName");
                            }

                            public void onDownloadPaused(long j, long j2, String str, String str2) {
                                Intrinsics.checkNotNullParameter(str, "fileName");
                                Intrinsics.checkNotNullParameter(str2, "appName");
                            }

                            public void onIdle() {
                            }

                            public void onInstalled(String str, String str2) {
                                Intrinsics.checkNotNullParameter(str, "fileName");
                                Intrinsics.checkNotNullParameter(str2, "appName");
                            }
                        });
                    }

                    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                        Intrinsics.checkNotNullParameter(ad, "ad");
                        // Only this overload, which gets the ad, marks the interstitial ready; the
                        // no-argument one below does nothing.
                        adReady = true;
                    }

                    public void onFullScreenVideoCached() {
                    }
                });
    }

    @Override
    public void init(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        super.init(application);
        if (!sdkInitialized) {
            // Uses the application context, so the SDK does not keep a reference to a single
            // screen.
            TTAdSdk.init(application.getApplicationContext(), buildSdkConfig(), new TTAdSdk.InitCallback() {
                public void success() {
                    sdkReady = true;
                }

                public void fail(int i, String str) {
                    Intrinsics.checkNotNullParameter(str, "msg");
                }
            });
            // Set before the callback can report success or failure, so a second init call returns
            // at once even while the first is still pending.
            sdkInitialized = true;
        }
    }

    @Override
    public void loadBanner(int width, ViewGroup container) {
        Intrinsics.checkNotNullParameter(container, "container");
        // Full screen width converted from pixels to dp. The slot height below is width times 150
        // over 300, half the width, so a 360 dp wide screen asks for a 360 by 180 banner.
        float pixel2dp = DisplayUtils.px2dp(ScreenUtils.companion.getScreenWidth(getActivity()));
        // The container is shown before the request; on error it is emptied but stays visible.
        container.setVisibility(View.VISIBLE);
        TTAdSdk.getAdManager()
                .createAdNative(getActivity())
                .loadBannerExpressAd(
                    new AdSlot.Builder()
                            .setCodeId("YOUR_BANNER_CODE_ID")
                            .setSupportDeepLink(true)
                            .setAdCount(1)
                            .setExpressViewAcceptedSize(pixel2dp, (150.0f * pixel2dp) / 300)
                            .build(),
                    new TTAdNative.NativeExpressAdListener() {
                        public void onError(int code, String message) {
                            Intrinsics.checkNotNullParameter(message, "message");
                            Log.d("ttad", "loadBannerExpressAd, onError: " + message);
                            // Clears whatever banner the container held before, so a failed reload
                            // leaves it empty.
                            container.removeAllViews();
                        }

                        public void onNativeExpressAdLoad(List<? extends TTNativeExpressAd> list) {
                            Intrinsics.checkNotNullParameter(list, "ads");
                            if (!list.isEmpty()) {
                                // Only the first ad is used, matching the count of 1 requested
                                // above.
                                bannerAd = list.get(0);
                                if (bannerAd != null) {
                                    bannerAd.setSlideIntervalTime(30000);
                                }
                                if (bannerAd != null) {
                                    bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                        public void onAdClicked(View view, int i) {
                                            Intrinsics.checkNotNullParameter(view, "view");
                                        }

                                        public void onAdShow(View view, int i) {
                                            Intrinsics.checkNotNullParameter(view, "view");
                                        }

                                        public void onRenderFail(View view, String str, int i) {
                                            Intrinsics.checkNotNullParameter(view, "view");
                                            Intrinsics.checkNotNullParameter(str, "msg");
                                        }

                                        public void onRenderSuccess(View view, float f, float f2) {
                                            Intrinsics.checkNotNullParameter(view, "view");
                                            // The old banner stays in place until the new one
                                            // renders, then it is swapped in a single step.
                                            container.removeAllViews();
                                            container.addView(view);
                                        }
                                    });
                                }
                                if (bannerAd != null) {
                                    bannerAd.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                                        public void onCancel() {
                                        }

                                        public void onSelected(int i, String str, boolean z) {
                                            // Any dislike choice removes the banner; bannerAd
                                            // itself is kept until releaseAds.
                                            container.removeAllViews();
                                        }

                                        public void onShow() {
                                        }
                                    });
                                }
                                if (bannerAd != null) {
                                    // Rendering drives onRenderSuccess, which is the only place
                                    // the view is added.
                                    bannerAd.render();
                                }
                            }
                        }
                    }
                );
    }

    @Override
    public void loadNativeAds(int width, int count, Function1<? super List<? extends AdItem>, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        TTAdSdk.getAdManager()
                .createAdNative(getActivity())
                .loadNativeExpressAd(
                new AdSlot.Builder()
                        .setCodeId("YOUR_NATIVE_CODE_ID")
                        .setExpressViewAcceptedSize(DisplayUtils.px2dp(ScreenUtils.companion.getScreenWidth(getActivity())), 0.0f)
                        .setAdCount(count)
                        .build(),
                new TTAdNative.NativeExpressAdListener() {
                    public void onError(int code, String message) {
                        Intrinsics.checkNotNullParameter(message, "message");
                        // The callback is not called on error, so a caller waiting for items hears
                        // nothing.
                        Log.d("ttad", "loadNativeExpressAd, onError: " + message);
                    }

                    public void onNativeExpressAdLoad(List<? extends TTNativeExpressAd> list) {
                        Intrinsics.checkNotNullParameter(list, "ads");
                        // Earlier items leave the list here without being destroyed; only
                        // releaseAds calls destroy on items.
                        nativeAds.clear();
                        for (TTNativeExpressAd ad : list) {
                            // Each item is bound to the activity that is current at load time,
                            // which it later uses for its dislike dialog.
                            nativeAds.add(new TtNativeAdItem(getActivity(), ad));
                        }
                        // An empty result still calls back, with an empty list.
                        callback.invoke(nativeAds);
                    }
                }
            );
    }

    @Override
    public void setAdMode(int mode) {
        // Mode 2 preloads a full-screen video; any other value preloads an interaction ad. The
        // stored mode decides which one showInterstitial plays. The shared ready flag is cleared
        // first, so an ad of the other kind does not pass for this one if its load fails.
        this.adMode = mode;
        adReady = false;
        if (mode == 2) loadFullScreenAd();
        else loadInteractionAd();
    }
    @Override
    public void loadRewardVideo() {
        TTAdSdk.getAdManager()
                .createAdNative(getActivity())
                .loadRewardVideoAd(new AdSlot.Builder().setCodeId("YOUR_REWARD_CODE_ID").setExpressViewAcceptedSize(500.0f, 500.0f).setUserID("").setMediaExtra("media_extra").setOrientation(1).build(), new TTAdNative.RewardVideoAdListener() {
                    public void onError(int code, String message) {
                        Log.d("ttad", "loadRewardVideoAd, onError: " + message);
                    }

                    public void onRewardVideoCached(TTRewardVideoAd ad) {
                        // The ad is kept only once cached, so showRewardVideo never plays one that
                        // is still downloading.
                        rewardReady = true;
                        rewardAd = ad;
                    }

                    // The load callback keeps nothing; a loaded but uncached ad is never stored.
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    }

                    public void onRewardVideoCached() {
                    }
                });
    }

    @Override
    public void releaseAds() {
        // Banner and interaction express ads are destroyed. The full-screen and reward ads only
        // have their references dropped. Both ready flags are cleared with them, so no show counts
        // on an ad that is gone. Native items are destroyed but stay in nativeAds until the next
        // load clears it.
        super.releaseAds();
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }
        if (interactionAd != null) {
            interactionAd.destroy();
            interactionAd = null;
        }
        if (rewardAd != null) {
            rewardAd = null;
        }
        adReady = false;
        rewardReady = false;
        Iterator<TtNativeAdItem> it = nativeAds.iterator();
        while (it.hasNext()) it.next().destroy();
    }
    @Override
    public boolean showInterstitial() {
        // In mode 2 only the full-screen branch is tried; if it is not ready the method returns
        // false without falling back to an interaction ad.
        if (this.adMode == 2) {
            if (fullScreenAllowed && adReady) {
                if (fullScreenAd != null) fullScreenAd.showFullScreenVideoAd(getActivity());
                fullScreenAd = null;
                // Blocks any later full-screen load or show for the life of the process.
                fullScreenAllowed = false;
                return true;
            }
        } else if (interactionAllowed && adReady) {
            if (interactionAd != null) interactionAd.showInteractionExpressAd(getActivity());
            interactionAd = null;
            // Blocks any later interaction load or show for the life of the process.
            interactionAllowed = false;
            return true;
        }
        return false;
    }
    @Override
    public boolean showRewardVideo(final Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // False is returned when no video has been cached since the last show or release.
        if (rewardReady) {
            if (rewardAd != null) {
                rewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    public void onAdClose() {
                        // Close always reports true; onRewardVerify is empty, so the value passed
                        // does not depend on it.
                        callback.invoke(Boolean.TRUE);
                    }

                    public void onAdShow() {
                    }

                    public void onAdVideoBarClick() {
                    }

                    public void onRewardVerify(boolean z, int i, String str, int i2, String str2) {
                    }

                    public void onSkippedVideo() {
                    }

                    public void onVideoComplete() {
                    }

                    public void onVideoError() {
                    }
                });
            }
            if (rewardAd != null) rewardAd.showRewardVideoAd(getActivity());
            rewardReady = false;
            // The ad is used once; loadReward must run again before the next call can return true.
            rewardAd = null;
            return true;
        }
        return false;
    }
    @Override
    public void showSplashAd(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Nothing happens before the SDK reports a successful init, so an early splash request is
        // dropped.
        if (sdkReady) {
            PrefsHelper.Companion prefsHelper = PrefsHelper.companion;
            Context applicationContext = activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
            // The "ads_enabled" preference reads as true when it has never been written, so splash
            // shows by default.
            if (prefsHelper.getBoolean(applicationContext, "ads_enabled", true)) {
                Intent intent = new Intent(activity, SplashActivity.class);
                // Needed because the splash screen may be started from a context outside an
                // activity task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }
}
