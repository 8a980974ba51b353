package com.dev.lei.view.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.host.CmdHostBean;

/**
 * Host command rows; a tap hands the row's bean to the subclass.
 */
public abstract class HostSetAdapter extends BaseAdapter<CmdHostBean, BaseViewHolder> {
    public HostSetAdapter() {
        super(R.layout.view_item_main);
    }

    @Override
    protected void convert(BaseViewHolder helper, CmdHostBean item) {
        helper.setGone(R.id.ivIconL, true);
        helper.itemView.setOnClickListener(v -> onItemClick(item));
    }

    public abstract void onItemClick(CmdHostBean cmdHostBean);
}
