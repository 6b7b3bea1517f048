/*
 * Dialog fragment given the coin count at construction; its AlertDialog has a fixed title and puts
 * the count in its message.
 */
package com.soltefen.task.mvp.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Shows the coins a red packet credited, with a button to watch another reward video.
 */
public class RedPacketRewardDialog extends DialogFragment {
    public interface OnRewardVideoClickListener {
        void onRewardVideoClick(DialogFragment fragment);
    }

    private final int quantity;
    /**
     * Must be set before the positive button is pressed, since it is called without a null check.
     */
    private OnRewardVideoClickListener listener;

    public RedPacketRewardDialog(int quantity) {
        this.quantity = quantity;
    }

    public void setOnRewardVideoClickListener(OnRewardVideoClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("红包奖励")
                .setMessage("恭喜获得 " + quantity + " 金币")
                .setPositiveButton("看视频再领", (dialog, which) -> listener.onRewardVideoClick(this))
                .setNegativeButton("关闭", null)
                .create();
    }
}
