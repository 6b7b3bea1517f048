/*
 * Dagger component for the main screen: build needs both the view and AppComponent, whose Retrofit
 * lets Dagger build MainPresenter, and inject fills Main1Activity's @Inject fields.
 */
package com.soltefen.hztask.di.component;

import com.jess.arms.di.component.AppComponent;
import com.soltefen.hztask.mvp.contract.MainContract;
import com.soltefen.hztask.mvp.ui.activity.Main1Activity;

import dagger.BindsInstance;
import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface MainComponent {
    void inject(Main1Activity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(MainContract.View view);

        Builder appComponent(AppComponent appComponent);

        MainComponent build();
    }
}
