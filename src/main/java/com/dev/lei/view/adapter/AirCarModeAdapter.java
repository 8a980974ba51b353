package com.dev.lei.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.AirCarMode;

/**
 * One level of air-mode entries, shown by name only; the screen handles the clicks.
 */
public class AirCarModeAdapter extends BaseAdapter<AirCarMode, BaseViewHolder> {
    public AirCarModeAdapter() {
        super(R.layout.item_car_model);
    }

    @Override
    protected void convert(BaseViewHolder helper, AirCarMode item) {
        helper.setText(R.id.tv_plate, item.getName());
        // Entries carry no picture and no selection state.
        helper.getView(R.id.iv_icon).setVisibility(View.GONE);
        helper.getView(R.id.iv_cb).setVisibility(View.GONE);
    }
}
