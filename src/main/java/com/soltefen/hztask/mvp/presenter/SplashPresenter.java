/*
 * Presenter for the splash screen that holds only its view, which Dagger supplies from
 * SplashComponent's builder.
 */
package com.soltefen.hztask.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.soltefen.hztask.mvp.contract.SplashContract;

import javax.inject.Inject;

public class SplashPresenter extends BasePresenter<SplashContract.View> {
    @Inject
    public SplashPresenter(SplashContract.View rootView) {
        super(rootView);
    }
}
