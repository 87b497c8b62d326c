/*
 * Stand-in for the ad SDK, an ad service that can't be had. Init succeeds; every load answers on
 * the main thread with a plain placeholder ad (a solid view with the word "AD"); render reports
 * success; a show reports show and then close; the splash reports time over after a countdown.
 */
package com.bytedance.sdk.openadsdk;

/** What an ad request asks for; of it, the placeholders use only the number of ads. */
public final class AdSlot {
    public final int adCount;

    private AdSlot(int adCount) {
        this.adCount = adCount;
    }

    public static final class Builder {
        private int adCount = 1;

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String extra) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(Math.max(1, adCount));
        }
    }
}
