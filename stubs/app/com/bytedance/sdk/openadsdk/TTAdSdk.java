/*
 * init ignores its context and only sets initialized.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle ad SDK's entry point: set up once, then hands out the ad manager.
 */
public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();
    static boolean initialized;

    private TTAdSdk() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
