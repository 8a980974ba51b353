package com.dev.lei.view.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.GroupItemBean;

/**
 * Service items of one shop group, by name.
 */
public class Service3Adapter extends BaseAdapter<GroupItemBean, BaseViewHolder> {
    public Service3Adapter() {
        super(R.layout.view_item_main);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupItemBean item) {
        helper.setText(R.id.tvTitle, item.getName());
        helper.setText(R.id.tvDesc, "");
        helper.setGone(R.id.ivIconL, true);
    }
}
