/*
 * Stand-in for the ad SDK, an ad service that can't be had. Init succeeds; every load answers on
 * the main thread with a plain placeholder ad (a solid view with the word "AD"); render reports
 * success; a show reports show and then close; the splash reports time over after a countdown.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class TTAdManager {
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The placeholder ad: a solid view with the word "AD". */
    static View placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFFFC107);
        view.setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
