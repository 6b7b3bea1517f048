/*
 * Finds the splash ad container under the given root view and stores it in the activity's field;
 * unbind clears both and works only once.
 */
package com.soltefen.hztask.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltefen.hztask.R;

/**
 * Binds the splash screen's ad container, and clears it again on unbind.
 */
public class SplashAdActivity_ViewBinding implements Unbinder {
  private SplashAdActivity target;

  @UiThread
  public SplashAdActivity_ViewBinding(SplashAdActivity target, View source) {
    this.target = target;

    // Throws when splash_container is absent or is not a FrameLayout, naming the field in the
    // error.
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashAdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashContainer = null;
  }
}
