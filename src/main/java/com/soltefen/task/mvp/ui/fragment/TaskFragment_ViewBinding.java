/*
 * Links TaskFragment's annotated fields to views in its inflated layout by id, and routes the
 * red-packet button's clicks to onViewClicked. Each lookup throws with a message naming the field
 * if the view is missing or has the wrong type. unbind reverses all of this and can run only once.
 */
package com.soltefen.task.mvp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltefen.task.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  /**
   * It is kept so unbind can detach the click listener from the button.
   */
  private View btnRedpacketVideoView;

  @UiThread
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    View view;
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvRewardCoin = Utils.findRequiredViewAsType(source, R.id.tv_reward_coin, "field 'tvRewardCoin'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.tvCurrentProgress = Utils.findRequiredViewAsType(source, R.id.tv_current_progress, "field 'tvCurrentProgress'", TextView.class);
    target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rvOptions'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The button serves both a field and a click method, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_redpacket_video, "field 'btnRedpacketVideo' and method 'onViewClicked'");
    target.btnRedpacketVideo = Utils.castView(view, R.id.btn_redpacket_video, "field 'btnRedpacketVideo'", Button.class);
    btnRedpacketVideoView = view;
    // The debouncing listener drops rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFragment target = this.target;
    // A second call to unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the fragment holds no views after its view is gone;
    // finishRefreshing checks for this null.
    target.tvBalance = null;
    target.tvRewardCoin = null;
    target.tvQuestion = null;
    target.tvCurrentProgress = null;
    target.rvOptions = null;
    target.refreshLayout = null;
    target.btnRedpacketVideo = null;

    btnRedpacketVideoView.setOnClickListener(null);
    btnRedpacketVideoView = null;
  }
}
