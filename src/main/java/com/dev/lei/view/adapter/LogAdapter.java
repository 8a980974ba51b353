package com.dev.lei.view.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.LogBean;

/**
 * One text line per log entry of the BLE/OTA debug screens.
 */
public class LogAdapter extends BaseAdapter<LogBean, BaseViewHolder> {

    public LogAdapter() {
        super(R.layout.item_log);
    }

    @Override
    protected void convert(BaseViewHolder holder, LogBean item) {
        holder.setText(R.id.tv_log, item.getComment());
    }
}
