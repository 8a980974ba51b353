/*
 * Fills each order row with the package name, amount, description, plate number, terminal number
 * and service expiry time.
 */
package com.rennefen.zzservice.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.mode.bean.ZZOrderBean;
import com.rennefen.zzservice.R;

public class ZZOrderAdapter extends BaseQuickAdapter<ZZOrderBean, BaseViewHolder> {
    @Override
    protected void convert(@NonNull BaseViewHolder holder, ZZOrderBean bean) {

        holder.setText(R.id.tv_title, bean.getPackageName());
        // The amount is shown as-is after a yuan sign, for example a total of 99 becomes "￥99".
        holder.setText(R.id.tv_price, "￥" + bean.getTotalAmount());
        holder.setText(R.id.tv_count, bean.getDesc());
        // The labels read "plate number", "terminal number" and "expiry time", and each value
        // follows its label directly.
        holder.setText(R.id.tv_plate_no, "车牌号:" + bean.getPlateNo());
        holder.setText(R.id.tv_ter, "终端号:" + bean.getTerminalNo());
        holder.setText(R.id.tv_time, "截止时间:" + bean.getPayServiceExpireTime());

    }

    public ZZOrderAdapter() {
        super(R.layout.zz_item_order);
    }
}
