package app.ads.core.ttad;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.core.format.AdItem;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps one express ad that can move between containers. Once the user dismisses it through
 * dislike, show does nothing.
 */
public final class TtNativeAdItem extends AdItem {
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
    public void show(ViewGroup container2) {
        Intrinsics.checkNotNullParameter(container2, "container");
        if (this.dismissed) return;
        // Rendering and the dislike hookup happen only on the first show, while no container has
        // been set yet.
        if (this.container == null) {
            this.ad.render();
            this.ad.setDislikeCallback(this.activity, new TTAdDislike.DislikeInteractionCallback() {
                public void onSelected(int i, String str, boolean z) {
                    ViewGroup viewGroup = TtNativeAdItem.this.container;
                    if (viewGroup != null) {
                        viewGroup.removeAllViews();
                    }
                    TtNativeAdItem.this.dismissed = true;
                }

                public void onCancel() {
                }

                public void onShow() {
                }
            });
        }
        // The ad view is detached from its previous container before being added to the new one,
        // because an Android View can have only one parent.
        ViewGroup viewGroup = this.container;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        this.container = container2;
        if (container2 != null) {
            container2.removeAllViews();
        }
        ViewGroup viewGroup2 = this.container;
        if (viewGroup2 != null) {
            viewGroup2.addView(this.ad.getExpressAdView());
        }
    }

    public final void destroy() {
        // After destroy the container is cleared, and the same ad must not be shown again.
        this.container = null;
        this.ad.destroy();
    }
}
