/*
 * The main screen's view, which MainPresenter tells when the backend offers a newer version.
 */
package com.soltefen.hztask.mvp.contract;

import com.jess.arms.mvp.IView;

import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;

public interface MainContract {
    interface View extends IView {
        void showVersionUpdate(VersionEntity versionInfo);
    }
}
