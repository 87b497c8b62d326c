/*
 * Stand-in for the ad SDK, an ad service that can't be had. Init succeeds; every load answers on
 * the main thread with a plain placeholder ad (a solid view with the word "AD"); render reports
 * success; a show reports show and then close; the splash reports time over after a countdown.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int NETWORK_STATE_3G = 3;
    public static final int NETWORK_STATE_4G = 4;
    public static final int NETWORK_STATE_WIFI = 5;
    public static final int NETWORK_STATE_5G = 6;
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
