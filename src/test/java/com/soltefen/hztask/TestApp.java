/*
 * Each test gets a new Application while static library state carries over. onCreate therefore
 * empties SPUtils' instance cache and tears ARouter down before App's own start-up, then waits for
 * ARouter's pool to go idle.
 */
package com.soltefen.hztask;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;
import com.blankj.utilcode.util.SPUtils;

import java.lang.reflect.Field;
import java.util.Map;

import java.util.concurrent.ThreadPoolExecutor;

/** The app as each test starts it: ARouter's and SPUtils' static state from the test before is dropped first. */
public class TestApp extends App {
    @Override
    public void onCreate() {
        try {
            // SP_UTILS_MAP holds SPUtils instances by name; clearing it makes the next getInstance
            // build a new one instead of returning a cached instance from the test before.
            Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // ARouter's destroy takes effect only in debug mode, so debug is switched on first.
        ARouter.openDebug();
        try {
            ARouter.getInstance().destroy();
        } catch (InitException firstStart) {
            // nothing to drop yet
        }
        super.onCreate();
        // Spinning until DefaultPoolExecutor has no running or queued task means the work
        // super.onCreate handed to it has finished before the test's first step.
        ThreadPoolExecutor executor = DefaultPoolExecutor.getInstance();
        while (executor.getActiveCount() > 0 || !executor.getQueue().isEmpty()) {
            Thread.yield();
        }
    }
}
