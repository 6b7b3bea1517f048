/*
 * Runs the main screen: a two-tab bar and a two-page view pager, each kept in step with the other
 * by the two listener fields. The page fragments are fetched by route path, and their order must
 * match the tab order. Each onResume either asks the presenter for a version check or re-shows the
 * update dialog from the last result it got. A back press finishes the screen only when it comes
 * within 2000 ms of the previous hint. RESULT_OK activity results are forwarded by hand through
 * the whole fragment tree.
 */
package com.soltefen.hztask.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.hztask.R;
import com.soltefen.hztask.di.component.DaggerMainComponent;
import com.soltefen.hztask.mvp.contract.MainContract;
import com.soltefen.hztask.mvp.presenter.MainPresenter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonres.adapter.FragmentAdapter;
import me.jessyan.armscomponent.commonres.entity.TabEntity;
import me.jessyan.armscomponent.commonres.view.dialog.PublicVersionUpdateDialog;
import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;
import me.jessyan.armscomponent.commonsdk.utils.StatusBarUtils;

@Route(path = "/app/Main1Activity")
public class Main1Activity extends BaseActivity<MainPresenter> implements MainContract.View {
    /**
     * Time in ms of the last press that showed the exit hint. It starts at 0, so the first press
     * always gives a difference far above 2000 and shows the hint.
     */
    private long lastBackPressTime;
    private Context context;
    /**
     * Created on the first showVersionUpdate call and reused afterwards with setVersion, so there
     * is only one dialog instance.
     */
    private PublicVersionUpdateDialog updateDialog;
    /**
     * Stays null until showVersionUpdate runs; while it is null, every onResume asks the presenter
     * to check again.
     */
    private VersionEntity versionInfo;
    @BindView(R.id.tabLayout)
    CommonTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tapping a tab moves the pager, and pageChangeListener moves the tab back on a swipe. This
     * only lines up because initTabs and initViewPager add their entries in the same order: home
     * with the task fragment, mine with the user fragment.
     */
    OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            viewPager.setCurrentItem(position);
        }

        @Override
        public void onTabReselect(int position) {
        }
    };
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            tabLayout.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as the view and injects it, which
        // supplies the mPresenter used in onResume.
        DaggerMainComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Injects route arguments; it is called first, before the views are set up.
        ARouter.getInstance().inject(this);
        context = this;
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightMode(this, true);
        initTabs();
        initViewPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (versionInfo == null) {
            mPresenter.checkVersionUpdate();  // 检测更新接口
        } else {
            // The dialog is re-shown only when it exists, is not on screen, and the stored update
            // status equals 1. Any other status leaves a dismissed dialog dismissed on resume.
            if (updateDialog != null && !updateDialog.isVisible()){
                if (versionInfo.getUpdateStatus() == 1){
                    showVersionUpdate(versionInfo);
                }
            }
        }
    }

    private void initTabs() {
        ArrayList<CustomTabEntity> tabItemList = new ArrayList<>();
        tabItemList.add(new TabEntity("首页", R.mipmap.tab_home_light, R.mipmap.tab_home_normal));
        tabItemList.add(new TabEntity("我的", R.mipmap.tab_user_light, R.mipmap.tab_user_normal));
        tabLayout.setTabData(tabItemList);
        tabLayout.setOnTabSelectListener(tabSelectListener);
    }

    private void initViewPager() {
        // Each route lookup returns an Object, which is cast to Fragment. Index 0 is the task page
        // and index 1 is the user page, matching the tab positions.
        Fragment fragment1 = (Fragment) ARouter.getInstance().build("/task/TaskFragment").navigation();
        Fragment fragment2 = (Fragment) ARouter.getInstance().build("/user/MyFragment").navigation();

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(fragment1);
        fragments.add(fragment2);

        viewPager.addOnPageChangeListener(pageChangeListener);
        // The limit equals the page count (2), so neither page is torn down while the other one is
        // shown.
        viewPager.setOffscreenPageLimit(fragments.size());

        // With this behavior flag, only the visible page fragment is moved to RESUMED. The other
        // page stays STARTED until it is selected.
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments));
    }

    @Override
    public void showVersionUpdate(VersionEntity versionInfo) {
        // The result is stored first, so that onResume can re-show the dialog later without a new
        // check.
        this.versionInfo = versionInfo;
        if (updateDialog == null){
            updateDialog = new PublicVersionUpdateDialog(versionInfo);
        } else {
            updateDialog.setVersion(versionInfo);
        }
        // The isVisible guard stops a second show of the same DialogFragment while it is already
        // on screen, for example when onResume and a fresh check both call this method.
        if (updateDialog != null && !updateDialog.isVisible()) {
            updateDialog.show(getSupportFragmentManager(), "versionUpdateDialog");
        }
    }

    /**
     * 双击返回键退出
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the hint and stores 10000. A press at 11500 ms gives
        // 1500, which is not > 2000, so the screen closes. A press at 12500 ms instead gives 2500,
        // shows the hint again and resets the stored time.
        if (currentTime - lastBackPressTime > 2000) {
            ArmsUtils.makeText(getApplicationContext(), "再按一次退出" + ArmsUtils.getString(getApplicationContext(), R.string.public_app_name));
            lastBackPressTime = currentTime;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Empty or null messages are dropped without showing a toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {
        finish();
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
        // Only RESULT_OK results are forwarded. Any other result code reaches nothing beyond the
        // super call.
        if (Activity.RESULT_OK == resultCode) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            //获取所有一级fragment(activity所管理的)
            for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
                // The fragment list is fetched again on every pass of the loop, and null slots are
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
        // Depth-first: each fragment gets the result before its own children. The walk then
        // descends through every child fragment manager, however deep.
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
