/*
 * Two static helpers that pass an activity straight to BarUtils: one makes the status bar
 * transparent, the other picks dark or light status bar icons.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.app.Activity;

import com.blankj.utilcode.util.BarUtils;

public class StatusBarUtils {
    public static void setTransparent(Activity activity) {
        BarUtils.transparentStatusBar(activity);
    }

    /** Dark status bar text and icons on a light background when light is true. */
    public static void setLightMode(Activity activity, boolean light) {
        BarUtils.setStatusBarLightMode(activity, light);
    }
}
