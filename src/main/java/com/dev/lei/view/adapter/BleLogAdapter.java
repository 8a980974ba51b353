package com.dev.lei.view.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.event.BleLogEvent;

/**
 * BLE connection log: the time and message of each event.
 */
public class BleLogAdapter extends BaseAdapter<BleLogEvent, BaseViewHolder> {

    public BleLogAdapter() {
        super(R.layout.item_ble_log);
    }

    @Override
    protected void convert(BaseViewHolder holder, BleLogEvent item) {
        holder.setText(R.id.tv_time, item.getTime());
        holder.setText(R.id.tv_msg, item.getMsg());
    }
}
