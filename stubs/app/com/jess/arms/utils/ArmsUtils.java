package com.jess.arms.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.jess.arms.di.component.AppComponent;

/**
 * Stand-in for MVPArms' ArmsUtils, with the members this app calls.
 */
public final class ArmsUtils {
    private ArmsUtils() {
    }

    public static void makeText(Context context, String string) {
        // Shows a new Toast on every call, unlike MVPArms, which reuses one Toast.
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }

    public static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }

    /** Starts from the top activity. */
    public static void startActivity(Class<? extends Activity> activityClass) {
        ActivityUtils.startActivity(activityClass);
    }

    public static void configRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    public static AppComponent obtainAppComponentFromContext(Context context) {
        return (AppComponent) context.getApplicationContext();
    }
}
