/*
 * Finds the main screen's tab bar and pager under the given root view and stores them in the
 * activity's fields; unbind clears them and the target, and works only once.
 */
package com.soltefen.hztask.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.soltefen.hztask.R;

/**
 * Binds the main screen's tab bar and pager, and clears them again on unbind.
 */
public class Main1Activity_ViewBinding implements Unbinder {
  private Main1Activity target;

  @UiThread
  public Main1Activity_ViewBinding(Main1Activity target, View source) {
    this.target = target;

    // Throws when the id is absent or the view has another type; the quoted field name goes into
    // that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Main1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
