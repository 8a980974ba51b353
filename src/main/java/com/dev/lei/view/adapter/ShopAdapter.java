package com.dev.lei.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.GroupItemBean;

/**
 * Grid of shop groups flattened into one list: each group's name entry followed by its items.
 */
public class ShopAdapter extends BaseAdapter<GroupItemBean, BaseViewHolder> {
    public ShopAdapter() {
        super(R.layout.item_car_model);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupItemBean item) {
        helper.setText(R.id.tv_plate, item.getName());
        helper.getView(R.id.iv_icon).setVisibility(View.GONE);
        helper.getView(R.id.iv_cb).setVisibility(View.GONE);
    }
}
