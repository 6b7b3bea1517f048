/*
 * A static flag makes init pass the application context to TTAdSdk.init at most once; get returns
 * the SDK's manager without checking the flag.
 */
package me.jessyan.armscomponent.commonsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Sets up the Pangle ad SDK once and hands out its ad manager.
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context.getApplicationContext());
            sInit = true;
        }
    }
}
