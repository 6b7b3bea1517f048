/*
 * The splash screen's view contract, adding nothing to IView.
 */
package com.soltefen.hztask.mvp.contract;

import com.jess.arms.mvp.IView;

public interface SplashContract {
    interface View extends IView {
    }
}
