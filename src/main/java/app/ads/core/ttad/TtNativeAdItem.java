/*
 * Wraps one loaded native express ad so a caller can put it into any container. The first show
 * renders the ad and installs a dislike callback; later shows move the same view from the old
 * container into the new one. A dislike choice empties the current container and marks the item
 * dismissed, so every later show returns at once. destroy, called from TtAdController.releaseAds,
 * drops the container and destroys the ad.
 */
package app.ads.core.ttad;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.core.format.AdItem;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import kotlin.jvm.internal.Intrinsics;

public final class TtNativeAdItem extends AdItem {
    /**
     * Set only by the dislike callback and never cleared, so a disliked ad never comes back.
     */
    public boolean dismissed;
    public ViewGroup container;
    public Activity activity;
    public TTNativeExpressAd ad;

    public TtNativeAdItem(Activity activity, TTNativeExpressAd ad) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(ad, "ad");
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void show(ViewGroup container) {
        Intrinsics.checkNotNullParameter(container, "container");
        if (this.dismissed) return;
        // A null container means this item has not been shown yet, so the render and the dislike
        // setup happen only once.
        if (this.container == null) {
            this.ad.render();
            this.ad.setDislikeCallback(this.activity, new TTAdDislike.DislikeInteractionCallback() {
                public void onSelected(int i, String str, boolean z) {
                    if (TtNativeAdItem.this.container != null) {
                        TtNativeAdItem.this.container.removeAllViews();
                    }
                    TtNativeAdItem.this.dismissed = true;
                }

                public void onCancel() {
                }

                public void onShow() {
                }
            });
        }
        if (this.container != null) {
            // Clears the previous container so the ad view has no parent; Android's addView throws
            // if the child is still attached elsewhere.
            this.container.removeAllViews();
        }
        this.container = container;
        if (container != null) {
            container.removeAllViews();
        }
        if (this.container != null) {
            // Adds the same express view the SDK returns each time, not a copy.
            this.container.addView(this.ad.getExpressAdView());
        }
    }

    public final void destroy() {
        // Clearing the container means a later show is treated as a first show again.
        this.container = null;
        this.ad.destroy();
    }
}
