/*
 * Presenter for the main screen. It makes a MainService from the shared Retrofit, and
 * checkVersionUpdate fetches the latest version on the io scheduler and hands it to the view on
 * the main thread.
 */
package com.soltefen.hztask.mvp.presenter;

import com.blankj.utilcode.util.AppUtils;
import com.jess.arms.mvp.BasePresenter;
import com.soltefen.hztask.mvp.contract.MainContract;
import com.soltefen.hztask.mvp.model.api.service.MainService;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

public class MainPresenter extends BasePresenter<MainContract.View> {
    private final MainService service;

    @Inject
    public MainPresenter(MainContract.View rootView, Retrofit retrofit) {
        super(rootView);
        service = retrofit.create(MainService.class);
    }

    /** Asks the backend for the latest version and offers it only when it is newer than this app. */
    public void checkVersionUpdate() {
        addDispose(service.getLatestVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(version -> {
                    // Strictly greater: a backend code of 12 against an installed 11 shows the
                    // dialog, while an equal 12 shows nothing.
                    if (version.getVersionCode() > AppUtils.getAppVersionCode()) {
                        mRootView.showVersionUpdate(version);
                    }
                }, e -> mRootView.showMessage(String.valueOf(e.getMessage()))));
    }
}
