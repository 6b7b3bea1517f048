package com.jess.arms.mvp;

import androidx.annotation.NonNull;

/**
 * Stand-in for MVPArms' IView. b() shows and b_() hides the loading state, c() closes the screen.
 */
public interface IView {
    default void b() {
    }

    default void b_() {
    }

    void showMessage(@NonNull String message);

    default void c() {
    }
}
