/*
 * Acts as the launch gate for privacy consent and login state. Without a stored consent flag, it
 * shows the agreement dialog. Agreeing saves the flag, initialises the SDK and moves on; refusing
 * just closes the screen. With consent already stored, a 5-second timer moves on instead. Moving
 * on opens the login screen or the main screen depending on whether a token is stored, then closes
 * this one.
 */
package com.soltefen.hztask.mvp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.soltefen.hztask.R;
import com.soltefen.hztask.di.component.DaggerSplashComponent;
import com.soltefen.hztask.mvp.contract.SplashContract;
import com.soltefen.hztask.mvp.presenter.SplashPresenter;
import com.soltefen.hztask.mvp.ui.dialog.AgreementPrivacyDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.ui.WebviewActivity;
import me.jessyan.armscomponent.commonsdk.core.GlobalConfiguration;
import me.jessyan.armscomponent.commonsdk.entity.AdEntity;
import me.jessyan.armscomponent.commonsdk.utils.Utils;

@Route(path = "/app/SplashActivity")
public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.btn_close)
    Button btnClose;
    @Inject
    ImageLoader imageLoader;
    private Context context;
    private AdEntity adInfo;
    private AgreementPrivacyDialog privacyDialog;
    /**
     * Subscription for the 5-second wait. It is set only on the path where consent was already
     * stored; otherwise it stays null, which onDestroy checks for.
     */
    private Disposable timer;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerSplashComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        context = this;
        // Consent is read from the "share_data" store. The default of false means a fresh install,
        // with no saved flag, always sees the dialog.
        SPUtils sharedPreferences = SPUtils.getInstance("share_data");
        boolean isPrivacyAgreed = sharedPreferences.getBoolean("agreement_privacy", false);
        if (!isPrivacyAgreed) {
            showPrivacyDialog();
            // Returning here means no timer is started. On this path, the only way forward is the
            // agree button.
            return;
        }
        // 延迟5秒后跳转
        timer = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        navigateNext();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The 5 second wait ends with the screen, so a screen left early opens nothing.
        if (timer != null) {
            timer.dispose();
        }
    }

    private void showPrivacyDialog() {
        // The dialog is built once and reused if this method runs again.
        if (privacyDialog == null) {
            privacyDialog = new AgreementPrivacyDialog().setPositiveButton("同意", new AgreementPrivacyDialog.OnButtonClickListener() {
                @Override
                public void onClick(DialogFragment dialog, View v) {
                    dialog.dismiss();
                    // The flag is saved before navigation, so the next launch skips the dialog and
                    // goes straight to the timer path.
                    SPUtils.getInstance("share_data").put("agreement_privacy", true);
                    // The SDK is initialised here right after consent is given, and only then does
                    // navigation follow.
                    GlobalConfiguration.initSdk(getApplicationContext());
                    navigateNext();
                }
            }).setNegativeButton("拒绝", new AgreementPrivacyDialog.OnButtonClickListener() {
                @Override
                public void onClick(DialogFragment dialog, View v) {
                    dialog.dismiss();
                    // Refusal closes the splash without opening any other screen.
                    finish();
                }
            });
        }


        privacyDialog.show(getSupportFragmentManager(), "AgreementPrivacyDialog");
    }

    @OnClick({R.id.imageView, R.id.btn_close})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.imageView) {
            // Opens the ad URL in the in-app web view, but only when ad info is present and its
            // URL is non-empty.
            if (adInfo != null && !TextUtils.isEmpty(adInfo.getUrl())) {
                WebviewActivity.start(context, adInfo.getUrl());
            }
        }
    }

    private void navigateNext() {
        // A missing or empty token leads to the login route; any other value leads to the main
        // screen.
        String token = SPUtils.getInstance("share_data").getString("token");
        if (TextUtils.isEmpty(token)) {
            Utils.navigation(this, "/login/LoginActivity");
        } else {
            Utils.navigation(this, "/app/Main1Activity");
        }
        // Finishing stops Back from the next screen returning here. The fade pair is applied after
        // finish, so it animates this exit.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Empty or null messages produce no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void killMyself() {
        finish();
    }
}
