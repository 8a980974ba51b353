package com.dev.lei.view.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.LogBean;

/**
 * A car's operation log as loaded from the server, one row per entry.
 */
public class OperateLogAdapter extends BaseAdapter<LogBean, BaseViewHolder> {

    public OperateLogAdapter() {
        super(R.layout.item_operate_log);
    }

    @Override
    protected void convert(BaseViewHolder holder, LogBean item) {
        holder.setText(R.id.tv_content, item.getComment());
    }
}
