/*
 * Callbacks a presenter drives on its screen; only showMessage must be implemented.
 */
package com.jess.arms.mvp;

import androidx.annotation.NonNull;

/**
 * Stand-in for MVPArms' IView.
 */
public interface IView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    void showMessage(@NonNull String message);

    default void killMyself() {
    }
}
