/*
 * Stand-in for the ad SDK, an ad service that can't be had. Init succeeds; every load answers on
 * the main thread with a plain placeholder ad (a solid view with the word "AD"); render reports
 * success; a show reports show and then close; the splash reports time over after a countdown.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    public final String appId;

    private TTAdConfig(String appId) {
        this.appId = appId;
    }

    public static final class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /** Notifications, download networks and processes are the service's business. */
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
            return new TTAdConfig(appId);
        }
    }
}
