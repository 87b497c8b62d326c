/*
 * Base ad controller. Each public show or load method first checks a per-format switch through
 * AdSwitch, keyed like "banner_enable", and only then calls an overridable hook that a subclass
 * fills in. Every check except the splash one reads the bound activity, so bindView or setActivity
 * must run before them, or getActivity throws. Factory.create builds a TtAdController, and
 * getInstance keeps the first one it builds for all later callers. onDestroy hands cleanup to
 * releaseAds.
 */
package app.ads.core;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import app.ads.core.format.AdItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public class AdController {
    /**
     * Throws UninitializedPropertyAccessException when no activity has been bound yet, instead of
     * returning null.
     */
    public final Activity getActivity() {
        Activity activity = this.activity;
        if (activity != null) {
            return activity;
        }
        Intrinsics.throwUninitializedPropertyAccessException("activity");
        // Not reached, because the call above always throws; it only ends the method without a
        // return value.
        throw null;
    }
    public final void setActivity(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<set-?>");
        this.activity = activity;
    }
    public Activity activity;

    /** 开屏广告，需要传入宿主Activity */
    public final void showSplash(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Uses the passed activity for both the switch and the hook, so splash works before
        // bindView has run.
        if (isSplashEnabled(activity)) showSplashAd(activity);
    }

    /**
     * 信息流广告
     * @param count 请求数量
     * @param callback 回调广告列表
     */
    public final void showNativeAd(int screenWidth, int count, Function1<? super List<? extends AdItem>, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (isNativeEnabled()) loadNativeAds(screenWidth, count, callback);
    }

    /** 预加载激励视频 */
    public final void loadReward() {
        if (isRewardEnabled()) loadRewardVideo();
    }

    /**
     * Banner 广告
     * @param container 承载容器
     */
    public final void showBanner(int width, ViewGroup container) {
        Intrinsics.checkNotNullParameter(container, "container");
        // When the banner switch is off, the container is left exactly as it was.
        if (isBannerEnabled()) loadBanner(width, container);
    }

    /**
     * 设置插屏广告显示模式
     * @param mode 2 = FullScreenAd，其他 = InteractionAd
     */
    public final void showPopup(int mode) {
        // Only stores the mode and preloads an ad; the ad is displayed later by showInterstitial.
        if (isPopupEnabled()) setAdMode(mode);
    }

    public boolean isBannerEnabled() {
        return AdSwitch.isEnabled(getActivity().getApplicationContext(), "banner_enable");
    }

    public boolean isPopupEnabled() {
        return AdSwitch.isEnabled(getActivity().getApplicationContext(), "popup_enable");
    }

    public final boolean isNativeEnabled() {
        return AdSwitch.isEnabled(getActivity().getApplicationContext(), "native_enable");
    }

    public final boolean isRewardEnabled() {
        return AdSwitch.isEnabled(getActivity().getApplicationContext(), "reward_enable");
    }

    public final boolean isSplashEnabled(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return AdSwitch.isEnabled(activity.getApplicationContext(), "splash_enable");
    }

    /** 各渠道 SDK 的初始化逻辑 */
    public void init(Application application) {
        // Only checks the argument here; subclasses call super and then start their own SDK.
        Intrinsics.checkNotNullParameter(application, "application");
    }

    /** 绑定宿主 Activity 与 View */
    public void bindView(Activity activity, View adView) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(adView, "adView");
        // After this, getActivity returns this activity for every later switch check and load.
        setActivity(activity);
    }

    public void showSplashAd(Activity activity) {
        throw null;
    }

    public void loadNativeAds(int width, int count, Function1<? super List<? extends AdItem>, Unit> callback) {
        throw null;
    }

    public boolean showInterstitial() {
        throw null;
    }

    public void loadBanner(int width, ViewGroup container) {
        throw null;
    }

    public void setAdMode(int mode) {
        throw null;
    }

    public void loadRewardVideo() {
        throw null;
    }

    public boolean showRewardVideo(Function1<? super Boolean, Unit> callback) {
        throw null;
    }

    /** 释放广告资源 */
    public void onDestroy() {
        releaseAds();
    }

    /** 释放各渠道广告资源 */
    public void releaseAds() {

    }

    public static final Factory factory = new Factory(null);

    public static final class Factory {
        public Factory() {}

        public final AdController create() {
            // Each call builds a new TtAdController; getInstance is the path that shares a single
            // one.
            return new app.ads.core.ttad.TtAdController();
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private static AdController instance;

        /** The one controller that every screen shares, made by create() on first use. */
        public static synchronized AdController getInstance() {
            // The method is synchronized, so two threads calling it first at the same time still
            // get the same controller.
            if (instance == null) instance = factory.create();
            return instance;
        }
    }
}
