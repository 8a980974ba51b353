package com.dev.lei.view.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.BleReceiveData;

/**
 * BLE test screens: one row per received frame, shown as "time value".
 */
public class BleDataAdapter extends BaseAdapter<BleReceiveData, BaseViewHolder> {

    public BleDataAdapter() {
        super(R.layout.item_ble_data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BleReceiveData item) {
        holder.setText(R.id.tv_content, item.toString());
    }
}
