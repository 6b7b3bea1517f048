/*
 * Application that builds the one Retrofit client, over backend_url with Gson and RxJava2, which
 * the presenters get through AppComponent. onCreate initialises utilcode first, since SPUtils is
 * read at the end. It then registers ARouter's route indexes before ARouter.init, and starts the
 * SDKs only when the stored consent flag is true.
 */
package com.soltefen.hztask;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.di.component.AppComponent;

import java.lang.reflect.Method;

import me.jessyan.armscomponent.commonsdk.core.GlobalConfiguration;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's start: the AppComponent the presenters get, utilcode, ARouter, and the SDKs once consent is stored.
 */
public class App extends Application implements AppComponent {
    private Retrofit retrofit;

    @Override
    public void onCreate() {
        super.onCreate();
        com.blankj.utilcode.util.Utils.init(this);
        retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.backend_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        registerRoutes();
        ARouter.init(this);
        // A fresh install has no stored flag, so the default false keeps the SDKs off until
        // consent is written elsewhere.
        if (SPUtils.getInstance("share_data").getBoolean("agreement_privacy", false)) {
            GlobalConfiguration.initSdk(this);
        }
    }

    /**
     * Registers the generated route indexes, as the arouter-register Gradle plugin does where the app is built with
     * Gradle, since ARouter finds none by scanning.
     */
    private void registerRoutes() {
        try {
            // register is private and static in LogisticsCenter, hence getDeclaredMethod,
            // setAccessible and a null receiver; each name becomes e.g.
            // com.alibaba.android.arouter.routes.ARouter$$Root$$app.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String index : new String[]{"Root$$arouterapi", "Providers$$arouterapi", "Root$$app", "Providers$$app"}) {
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + index);
            }
        } catch (ReflectiveOperationException e) {
            // Any reflection failure stops app start-up.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Retrofit retrofit() {
        return retrofit;
    }
}
