/*
 * Dialog fragment for the agreement consent. The caller sets the button texts and listeners
 * through the chained setters before showing it. onCreateDialog then builds an AlertDialog that
 * only those listeners can close.
 */
package com.soltefen.hztask.mvp.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltefen.hztask.R;

/**
 * Shows the user agreement and privacy policy; each button hands its click to its listener, which closes the dialog.
 */
public class AgreementPrivacyDialog extends DialogFragment {
    public interface OnButtonClickListener {
        void onClick(DialogFragment dialog, View v);
    }

    private String positiveText;
    private String negativeText;
    private OnButtonClickListener positiveListener;
    private OnButtonClickListener negativeListener;

    public AgreementPrivacyDialog setPositiveButton(String text, OnButtonClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public AgreementPrivacyDialog setNegativeButton(String text, OnButtonClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back presses and outside touches do nothing, so the user must pick a button.
        setCancelable(false);
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.agreement_privacy_title)
                .setMessage(R.string.agreement_privacy_text)
                .setPositiveButton(positiveText, null)
                .setNegativeButton(negativeText, null)
                .create();
        // getButton returns the buttons only once the dialog is shown, so the handlers are
        // attached in the show listener; each handler gets this fragment so it can dismiss it.
        dialog.setOnShowListener(d -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> positiveListener.onClick(this, v));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> negativeListener.onClick(this, v));
        });
        return dialog;
    }
}
