package com.dev.lei.view.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;

/**
 * Plain list of the user's cars to pick one from; the screen handles taps through the item
 * click listener.
 */
public class CarListAdapter extends BaseAdapter<CarInfoBean, BaseViewHolder> {

    public CarListAdapter() {
        super(R.layout.item_car_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, CarInfoBean item) {
        holder.setText(R.id.tv_plate_number, item.getPlateNo());
        holder.setText(R.id.tv_car_brand, item.getBrandName());
    }
}
