/*
 * List adapter that writes each option string into the tv_option view of its row, using the row
 * layout and the initial list the caller passes in.
 */
package com.soltefen.task.mvp.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.soltefen.task.R;

import java.util.List;

/**
 * The options of the question on screen.
 */
public class QuestionOptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public QuestionOptionAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String option) {
        holder.setText(R.id.tv_option, option);
    }
}
