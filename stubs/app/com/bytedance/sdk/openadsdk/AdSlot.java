/*
 * Every builder setting is ignored, and build returns an empty AdSlot.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's ad request (an ad service, not to be had here); the stand-in ad fills its
 * container whatever size is asked.
 */
public class AdSlot {
    public static class Builder {
        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType adLoadType) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
