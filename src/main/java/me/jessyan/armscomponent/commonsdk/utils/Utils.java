/*
 * Builds an ARouter postcard for the path and navigates from the given context, with no callback
 * and no request code.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class Utils {
    /** Opens the screen registered under the ARouter path. */
    public static void navigation(Context context, String path) {
        ARouter.getInstance().build(path).navigation(context);
    }
}
