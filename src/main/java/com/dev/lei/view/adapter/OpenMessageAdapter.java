/*
 * Lists notification categories, each with a switch bound to the bean's open flag. Tapping a
 * switch flips it on screen and sends the receive setting to the server, and ToggleCallback writes
 * the result back to the bean and refreshes the list.
 */
package com.dev.lei.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.MsgFragmentBean;
import com.dev.lei.net.ApiClient;
import com.kyleduo.switchbutton.SwitchButton;

public class OpenMessageAdapter extends BaseAdapter<MsgFragmentBean.ItemsBean, BaseViewHolder> {
    public OpenMessageAdapter() {
        super(R.layout.item_service_type_switch);
    }

    @Override
    protected void convert(BaseViewHolder holder, MsgFragmentBean.ItemsBean bean) {
        TextView tvTitle = holder.getView(R.id.tv_car_number);
        tvTitle.setText(bean.getName());
        SwitchButton switchBtn = holder.getView(R.id.switch_button);
        switchBtn.setOnClickListener(v -> toggleSwitch(switchBtn, bean, v));
        // The bean's flag is applied on every bind, so any refresh overwrites whatever a click
        // left on screen.
        switchBtn.setCheckedNoEvent(bean.isIsOpen());
    }

    private void toggleSwitch(SwitchButton switchBtn, MsgFragmentBean.ItemsBean bean, View v) {
        // lastChecked, the state read before the flip, is both the value sent to the server and
        // the value ToggleCallback stores on success; on error the switch keeps its flipped look
        // until the next refresh.
        boolean lastChecked = switchBtn.isChecked();
        switchBtn.setChecked(!lastChecked);

        ApiClient.getInstance().setReceiveMessage(bean.get_type(),
                bean.getCarId(),
                bean.getAlarmId() + "",
                lastChecked,
                new ToggleCallback(this, bean, lastChecked));
    }
}
