package com.dev.lei.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.GroupItemBean;

/**
 * Service items to choose from; the check mark shows each item's _checked flag, which the screen
 * collects on confirm.
 */
public class ServiceContentAdapter extends BaseAdapter<GroupItemBean, BaseViewHolder> {
    public ServiceContentAdapter() {
        super(R.layout.item_car_model);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupItemBean item) {
        helper.setText(R.id.tv_plate, item.getName());
        helper.getView(R.id.iv_icon).setVisibility(View.GONE);
        helper.getView(R.id.iv_cb).setSelected(item.is_checked());
    }
}
