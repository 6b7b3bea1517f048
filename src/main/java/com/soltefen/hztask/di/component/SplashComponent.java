/*
 * Dagger component for the splash screen: build needs both the view and AppComponent set, and
 * inject fills SplashActivity's @Inject fields; SplashPresenter needs only the view.
 */
package com.soltefen.hztask.di.component;

import com.jess.arms.di.component.AppComponent;
import com.soltefen.hztask.mvp.contract.SplashContract;
import com.soltefen.hztask.mvp.ui.activity.SplashActivity;

import dagger.BindsInstance;
import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface SplashComponent {
    void inject(SplashActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(SplashContract.View view);

        Builder appComponent(AppComponent appComponent);

        SplashComponent build();
    }
}
