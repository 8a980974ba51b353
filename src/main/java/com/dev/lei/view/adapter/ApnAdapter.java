package com.dev.lei.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.ApnMode;

/**
 * APN categories and APN entries of one level; the screen decides what a tap does.
 */
public abstract class ApnAdapter extends BaseAdapter<ApnMode, BaseViewHolder> {
    public ApnAdapter() {
        super(R.layout.view_item_main);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApnMode item) {
        helper.setText(R.id.tvTitle, item.getName());
        // A category (_type != 0) opens the next level, so it gets the arrow; an entry shows its APN.
        boolean category = item.get_type() != 0;
        helper.setText(R.id.tvDesc, category ? "" : item.getApn());
        helper.setGone(R.id.ivIconL, true);
        helper.setGone(R.id.ivIconR, !category);
        helper.itemView.setOnClickListener(v -> onApnClick(item));
    }

    public abstract void onApnClick(ApnMode mode);
}
