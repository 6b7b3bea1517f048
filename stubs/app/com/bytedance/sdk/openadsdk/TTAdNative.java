/*
 * Ignores adSlot and timeout; the answer is always posted to the main looper, never given during
 * the call.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Pangle ad SDK's loader: answers on the main thread, with an error before the SDK is set up and
 * with a stand-in splash ad after.
 */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TTAdSdk.initialized) {
                listener.onSplashAdLoad(new TTSplashAd(context));
            } else {
                listener.onError(4000, "TTAdSdk is not initialized");
            }
        });
    }
}
