/*
 * Every callback runs through one main-looper handler, so a skip or a detach cancels all pending
 * ones at once.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Stand-in for a Pangle download-type splash ad: a placeholder view with a 跳过 control. Shown, it reports onAdShow
 * and after 3 s onAdTimeOver; a tap reports onAdClicked and runs a short stand-in download.
 */
public class TTSplashAd {
    private static final long TOTAL_BYTES = 3 * 1024 * 1024;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout view;
    private AdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
        view.setOnClickListener(v -> {
            listener.onAdClicked(v, getInteractionType());
            if (downloadListener == null) {
                return;
            }
            for (int step = 1; step <= 3; step++) {
                // With 3 MiB in total, progress reports 1, 2 and 3 MiB at 300, 600 and 900 ms, and
                // the finish comes at 1200 ms.
                long bytes = TOTAL_BYTES * step / 3;
                handler.postDelayed(() -> downloadListener.onDownloadActive(TOTAL_BYTES, bytes, "ad.apk", "广告应用"), step * 300L);
            }
            handler.postDelayed(() -> downloadListener.onDownloadFinished(TOTAL_BYTES, "ad.apk", "广告应用"), 1200);
        });
        Button skip = new Button(context);
        skip.setText("跳过");
        skip.setOnClickListener(v -> {
            handler.removeCallbacksAndMessages(null);
            listener.onAdSkip();
        });
        view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The app sets its listener right after adding the view, so the show is reported after that.
                handler.post(() -> {
                    listener.onAdShow(v, getInteractionType());
                    handler.postDelayed(listener::onAdTimeOver, 3000);
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detaching cancels the pending show, time-over and download callbacks.
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public int getInteractionType() {
        return 4;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }
}
