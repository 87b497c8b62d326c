/*
 * Stand-in for the ad SDK, an ad service that can't be had. Init succeeds; every load answers on
 * the main thread with a plain placeholder ad (a solid view with the word "AD"); render reports
 * success; a show reports show and then close; the splash reports time over after a countdown.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    /** The app's id, notifications, download networks and processes are the service's business. */
    public static final class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
