/*
 * Static entry point that starts the ad SDK through TTAdManagerHolder.
 */
package me.jessyan.armscomponent.commonsdk.core;

import android.content.Context;

/**
 * App-wide set-up shared by the modules.
 */
public class GlobalConfiguration {
    /** Sets up the SDKs; only after the privacy consent is stored. */
    public static void initSdk(Context context) {
        TTAdManagerHolder.init(context);
    }
}
