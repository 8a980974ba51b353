/*
 * Lists car icons in two forms: group entries show only a right arrow and a name, while plain
 * entries show the image and a check mark. The check is selected when the entry's URL matches the
 * model URL stored in the session for the current car.
 */
package com.dev.lei.view.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarIconBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.utils.SessionManager;

public class CarModeAdapterNew extends BaseAdapter<CarIconBean, BaseViewHolder> {
    public CarModeAdapterNew() {
        super(R.layout.item_car_model_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarIconBean item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        ImageView iv_cb = helper.getView(R.id.iv_cb);
        ImageView ivRight = helper.getView(R.id.ivRight);
        AppUtil.loadImage(iv_icon, item.url);

        helper.setText(R.id.tv_plate, item.name);
        // group() switches one row between two looks: the arrow is visible for groups, and the
        // icon and check are visible otherwise.
        ivRight.setVisibility(item.group() ? View.VISIBLE : View.GONE);
        iv_cb.setVisibility(!item.group() ? View.VISIBLE : View.GONE);
        iv_icon.setVisibility(!item.group() ? View.VISIBLE : View.GONE);
        CarInfoBean carInfoBean = SessionManager.getInstance().getCurrentCar();
        if (carInfoBean != null) {
            String url = SessionManager.getInstance().getMode(carInfoBean.getCarId());
            // A null stored URL yields false, so no entry is checked.
            boolean currentCarSelect = item.url.equals(url);
            iv_cb.setSelected(currentCarSelect);
        }
    }
}
