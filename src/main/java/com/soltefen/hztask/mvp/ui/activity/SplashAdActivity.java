/*
 * Shows a full-screen splash ad, then hands off to the login or main screen. Without stored
 * consent, it redirects to SplashActivity and closes. Otherwise, after a 1000 ms delay, it
 * requests the ad and queues a what==1 fallback message 5000 ms later; handleMsg acts on that
 * message only if no load callback has set adLoaded. Load error, SDK timeout, fallback, skip, ad
 * time-over, a missing ad or view, and returning to the screen after it was stopped all end in
 * navigateNext. navigateNext routes by the stored token and finishes the screen.
 */
package com.soltefen.hztask.mvp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.hztask.R;

import me.jessyan.armscomponent.commonsdk.core.TTAdManagerHolder;
import me.jessyan.armscomponent.commonsdk.utils.Utils;
import me.jessyan.armscomponent.commonsdk.utils.WeakHandler;

// 穿山甲开屏广告
@Route(path = "/app/SplashAdActivity")
public class SplashAdActivity extends BaseActivity implements WeakHandler.IHandler {

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    private TTAdNative adNative;
    /**
     * Set in onStop. When the screen comes back, for example after an ad tap opened another
     * screen, onResume drops pending messages and moves on instead of resuming the ad.
     */
    private boolean paused;
    /**
     * Set by every load callback. It keeps the fallback message from navigating once the SDK has
     * answered; this matters for error and timeout, which do not clear the handler.
     */
    private boolean adLoaded;
    /**
     * Delayed runnables run as posted, and sent messages are delivered to handleMsg on this
     * activity.
     */
    private final WeakHandler handler = new WeakHandler(this);
    private Context context;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_splash2;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        context = this;
        SPUtils sharedPreferences = SPUtils.getInstance("share_data");
        boolean isPrivacyAgreed = sharedPreferences.getBoolean("agreement_privacy", false);
        if (!isPrivacyAgreed) {
            // Without consent, this screen hands off to the consent-gated splash and closes, so no
            // ad is requested.
            ArmsUtils.startActivity(SplashActivity.class);
            finish();
            return;
        }

        // The ad request starts 1000 ms after initData. onDestroy clears this runnable if the
        // screen is left first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadSplashAd();
            }
        }, 1000);


    }

    /**
     * onStop is what sets paused, so the first onResume after creation sees false and only calls
     * super.
     */
    @Override
    protected void onResume() {
        //判断是否该跳转到主页面
        if (paused) {
            //清空handler中的消息后跳转
            handler.removeCallbacksAndMessages(null);
            navigateNext();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A screen left during the delay neither loads the ad nor runs the fallback.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any stop, including the one caused by an ad opening another screen, marks the screen to
        // move on when it resumes.
        paused = true;
    }

    private void loadSplashAd() {
        adNative = TTAdManagerHolder.get().createAdNative(this);
        //超时兜底：5秒内广告未加载完成则直接跳转
        handler.sendEmptyMessageDelayed(1, 5000);

        // 设置宽
        int screenWidth = ScreenUtils.getAppScreenWidth();
        // 设置高
        int screenHeight = ScreenUtils.getAppScreenHeight();
        // 创建广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        // The SDK is given its own 5000 ms load timeout, counted from about the same moment as the
        // handler fallback. Either path can end the wait, and adLoaded keeps the fallback from
        // acting once an SDK callback has run.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            /**
             * 请求广告失败的回调
             */
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                // The flag is set before navigating, so a fallback message still queued is ignored
                // when it arrives.
                adLoaded = true;
                navigateNext();
            }

            /**
             * 请求广告超时的回调
             */
            @MainThread
            @Override
            public void onTimeout() {
                adLoaded = true;
                navigateNext();
            }

            /**
             * 广告加载成功将获取到的广告填充到布局中，显示广告
             */
            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // Loading succeeded, so the fallback is cancelled; from here only skip, time-over
                // or a missing ad or view moves on.
                adLoaded = true;
                //清除handler中的消息
                handler.removeCallbacksAndMessages(null);
                // A null ad moves on at once, because the fallback was just cleared and nothing
                // else would.
                if (ttSplashAd == null) {
                    navigateNext();
                    return;
                }
                //获取SplashView
                View view = ttSplashAd.getSplashView();
                if (view != null) {
                    // The container is cleared first, so only the one splash view is shown.
                    mSplashContainer.removeAllViews();
                    //把SplashView添加到ViewGroup中
                    mSplashContainer.addView(view);
                } else {
                    navigateNext();
                }
                //设置SplashView的交互监听器
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        navigateNext();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        navigateNext();
                    }
                });
                // The download listener is attached only when the ad's interaction type equals 4;
                // it reports download states as toasts.
                if (ttSplashAd.getInteractionType() == 4) {
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        // Per-listener flag, so "downloading" is shown once however many progress
                        // callbacks arrive. The pause and fail toasts show on every call.
                        boolean downloadStarted = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!downloadStarted) {
                                showToast("下载中...");
                                downloadStarted = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, 5000);
    }

    private void navigateNext() {
        String token = SPUtils.getInstance("share_data").getString("token");
        // A missing or empty token goes to login; any other value goes to the main screen.
        if (TextUtils.isEmpty(token)) {
            Utils.navigation(context, "/login/LoginActivity");
        } else {
            Utils.navigation(context, "/app/Main1Activity");
        }
        // The ad view is removed before finishing; the null check covers a container that was
        // never bound.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void showToast(@NonNull String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // The value 1 matches the fallback message queued in loadSplashAd. It is ignored once any
        // load callback has set adLoaded, which stops a second navigation.
        if (msg.what == 1 && !adLoaded) {
            navigateNext();
        }
    }
}
