/*
 * Builds a test launcher screen entirely in code: a scrolling vertical column with one full-width
 * button per entry from buildActivityList. A tap starts an activity named by a fixed package
 * prefix plus the entry's class name, under this app's package. There is no injection and no
 * layout resource; the view is set directly in initData. Back presses use the same two-press exit
 * rule as the main screen, and RESULT_OK activity results are passed recursively to every
 * fragment.
 */
package com.soltefen.hztask.mvp.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.hztask.R;

import java.util.ArrayList;
import java.util.List;

public class Main2Activity extends BaseActivity {
    /**
     * Time in ms of the last press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long lastBackPressTime;
    private Context context;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Returns 0 instead of a layout id, because initData sets a view built in code.
        return 0;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The whole view tree is built here and set as the content, before route injection.
        setContentView(createButtons());
        ARouter.getInstance().inject(this);
        context = this;
    }

    private View createButtons() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);// 垂直摆放
        // setPadding takes raw pixels, so this is 16 px on every side whatever the screen density.
        int padding = 16;// 内边距
        linearLayout.setPadding(padding, padding, padding, padding);
        List<ActivityEntry> activityList = buildActivityList();
        for (final ActivityEntry entry : activityList) {
            Button button = new Button(this);
            // Each button takes its entry's id as its view id.
            button.setId(entry.id);
            button.setText(entry.title);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String packageName = getPackageName();
                    // The target is a ComponentName made from this app's package name and a fixed
                    // package prefix plus the simple class name. It is resolved only by
                    // startActivity, which throws ActivityNotFoundException when no such activity
                    // is declared.
                    ComponentName componentName = new ComponentName(packageName, "com.sjm.shop.test.demo." + entry.className);
                    Intent intent = new Intent();
                    intent.setComponent(componentName);

                    startActivity(intent);
                }
            });

            // Each button fills the width and wraps its height, stacked in list order.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(button, layoutParams);
        }

        // The column is wrapped in a ScrollView so a list taller than the screen can scroll. A
        // ScrollView holds exactly one direct child.
        ScrollView scrollView = new ScrollView(this);
        FrameLayout.LayoutParams scrollLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        scrollView.addView(linearLayout, scrollLayoutParams);
        return scrollView;
    }

    /**
     * One launcher entry: the view id for its button, the simple class name appended to the
     * package prefix, and the button label.
     */
    class ActivityEntry {
        public int id;
        public String className;
        public String title;

        public ActivityEntry(int id, String className, String title) {
            this.id = id;
            this.className = className;
            this.title = title;
        }
    }

    /**
     * The list order is the top-to-bottom button order on screen.
     */
    private ArrayList<ActivityEntry> buildActivityList() {
        ArrayList<ActivityEntry> list = new ArrayList<>();
        list.add(new ActivityEntry(88000, "H5Activity", "H5内容测试"));
        list.add(new ActivityEntry(88001, "SplashListActivity", "开屏广告"));
        list.add(new ActivityEntry(88002, "RewardListActivity", "激励视频"));
        list.add(new ActivityEntry(88003, "BannerListActivity", "Banner"));
        list.add(new ActivityEntry(88004, "InterstitialActivity", "插屏广告"));
        list.add(new ActivityEntry(88005, "FullScreenVideoActivity", "全屏视频"));
        list.add(new ActivityEntry(88006, "NativeExpressActivity", "信息流原生模版"));
        list.add(new ActivityEntry(88006, "TestFeedRecyclerActivity", "信息流原生模版List"));
        list.add(new ActivityEntry(88007, "NativeDrawListActivity", "原生渲染"));
        list.add(new ActivityEntry(88012, "NativeDrawssActivity", "原生渲染List"));
        list.add(new ActivityEntry(88009, "NativeMoiveDrawActivity", "视频贴片"));
        list.add(new ActivityEntry(88010, "ExpressFeedFullVideoActivity", "原生模版竖版全屏视频流List"));
        list.add(new ActivityEntry(88011, "ContentListActivity", "原生竖版视频内容"));
        list.add(new ActivityEntry(88013, "ContentExpressListActivity", "横版图文视频流样式"));
        list.add(new ActivityEntry(88014, "GameActivity", "游戏试玩"));
        return list;
    }

    /**
     * 双击返回键退出
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // A press more than 2000 ms after the last hint shows the hint again and restarts the
        // window. A press within the window falls through to the default back handling, which
        // closes the screen.
        if (currentTime - lastBackPressTime > 2000) {
            ArmsUtils.makeText(getApplicationContext(), "再按一次退出" + ArmsUtils.getString(getApplicationContext(), R.string.public_app_name));
            lastBackPressTime = currentTime;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 将onActivityResult回调手动分发给Activity所关联的fragment树。
     *
     * @param requestCode        请求码
     * @param resultCode         结果码
     * @param data               数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are passed on to fragments; other codes stop after the super
        // call.
        if (Activity.RESULT_OK == resultCode) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            //获取所有一级fragment(activity所管理的)
            for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
                // The fragment list is re-read from the manager on each pass, and null entries are
                // skipped.
                Fragment fragment = fragmentManager.getFragments().get(i);
                if (fragment != null) {
                    dispatchActivityResult(fragment, requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * 递归分发给fragment及其嵌套在内部的fragment树
     *
     * @param fragment 当前fragment
     * @param requestCode            请求码
     * @param resultCode             结果码
     * @param data                   数据
     */
    private void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // The parent fragment gets the result first, then the walk recurses into every non-null
        // child fragment.
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> childFragment = fragment.getChildFragmentManager().getFragments();
        if (childFragment != null) {
            for (Fragment f : childFragment) {
                if (f != null) {
                    dispatchActivityResult(f, requestCode, resultCode, data);
                }
            }
        }
    }
}
