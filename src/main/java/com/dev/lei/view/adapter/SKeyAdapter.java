/*
 * Lists the terminals of one car, using the key layout when type is 3 and the locator layout
 * otherwise. Tapping a terminal number stores that terminal as the key on the shared carInfo and
 * opens the terminal screen with the same type; key rows also get buttons for APN setup and number
 * setup.
 */
package com.dev.lei.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.SkeyBean;
import com.dev.lei.util.ClickControl;
import com.dev.lei.view.ui.SetSkeyApnActivity;
import com.dev.lei.view.ui.SetVehicleActivity;
import com.dev.lei.view.ui.TerminalOperateActivity;

public class SKeyAdapter extends BaseAdapter<SkeyBean, BaseViewHolder> {
    public CarInfoBean carInfo;
    private FragmentManager fragmentManager;
    private int type;

    public SKeyAdapter(int type, CarInfoBean carInfoBean) {
        // The layout is chosen once here; convert looks up the extra buttons only when type is 3,
        // matching this choice.
        super(type == 3 ? R.layout.item_car_key : R.layout.item_car_locator);
        this.type = type;
        this.carInfo = carInfoBean;
    }

    @Override
    protected void convert(BaseViewHolder holder, SkeyBean bean) {
        TextView key = holder.getView(R.id.tv_car_key);
        key.setText(bean.getTerminalNo());
        key.setOnClickListener(v -> onKeyClick(bean, v));
        if (type == 3) {
            View btnSetLogo = holder.getView(R.id.btn_set_logo);
            View btnSetApn = holder.getView(R.id.btn_set_apn);
            View btn_set_number = holder.getView(R.id.btn_set_number);
            // Repeated fast taps on the APN button are ignored; the number button has no such
            // check.
            btnSetApn.setOnClickListener(v -> {
                if (ClickControl.isFastClick()) {
                    return;
                }
                SetSkeyApnActivity.start(bean);
            });
            btn_set_number.setOnClickListener(v -> {
                SetVehicleActivity.start(bean);
            });

        }
    }

    private void onKeyClick(SkeyBean bean, View v) {
        // carInfo is changed in place before launching, so anything else holding this same object
        // sees the last tapped terminal as its key.
        carInfo.set_key(bean);
        TerminalOperateActivity.start(carInfo, type);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
