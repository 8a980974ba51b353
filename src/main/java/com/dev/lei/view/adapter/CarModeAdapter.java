/*
 * Lists car model images with their names and checks the one whose URL equals the model URL stored
 * in the session for the current car.
 */
package com.dev.lei.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarImgBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.utils.SessionManager;

public class CarModeAdapter extends BaseAdapter<CarImgBean, BaseViewHolder> {
    public CarModeAdapter(){
        super(R.layout.item_car_model);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarImgBean item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        ImageView iv_cb = helper.getView(R.id.iv_cb);
        AppUtil.loadImage(iv_icon,item.getUrl());

        helper.setText(R.id.tv_plate, item.getName());

        CarInfoBean carInfoBean = SessionManager.getInstance().getCurrentCar();
        // With no current car, the check's selected state is left unchanged.
        if (carInfoBean != null)
        {
           String url = SessionManager.getInstance().getMode(carInfoBean.getCarId());
           // Compares from the item's URL, so a null stored mode simply gives false and leaves the
           // entry unchecked.
           boolean currentCarSelect = item.getUrl().equals(url);
           iv_cb.setSelected(currentCarSelect);
        }
    }
}
