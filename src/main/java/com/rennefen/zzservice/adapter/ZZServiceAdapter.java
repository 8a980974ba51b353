/*
 * Binds value-added service balances to rows with a title, remaining and total labels, a type icon
 * and a progress bar. The icon comes from getIcon, keyed on the service type. The renew button
 * hands the row's bean to the abstract onClickZZRenew hook for the subclass to act on.
 */
package com.rennefen.zzservice.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.mode.bean.BalanceBean;
import com.dev.lei.view.widget.ZLServiceSeekBar;
import com.rennefen.zzservice.R;

public abstract class ZZServiceAdapter extends BaseQuickAdapter<BalanceBean, BaseViewHolder> {
    @Override
    protected void convert(@NonNull BaseViewHolder holder, BalanceBean bean) {

        ZLServiceSeekBar seekBar = holder.getView(R.id.seekbar);
        holder.setText(R.id.tv_title, bean.getTitle());
        holder.setText(R.id.tv_sy, bean.getSurplusTitle());
        holder.setText(R.id.tv_hj, bean.getTotalTitle());
        // Shares the static getIcon mapping, so other screens can show the same icon for a service
        // type.
        holder.setImageResource(R.id.iv_icon, getIcon(bean.getVasType()));
        seekBar.f(bean.getProgress(), false);
        // A new listener is set on each bind, so a recycled row always renews its current bean.
        holder.getView(R.id.btn_renew).setOnClickListener(
                v -> onClickZZRenew(bean)
        );


    }

    public ZZServiceAdapter() {
        super(R.layout.zz_item_service);

    }

    /**
     * 按功能类型返回图标：2 为电话，3 为行驶记录仪，其余为消息。
     */
    public static int getIcon(int vasType) {
        // Message is the fallback. For example, vasType 2 gives the phone icon, 3 gives the driver
        // record icon, and 0, 1 or any other value keeps the message icon.
        int res = R.drawable.zz_message;
        if (vasType == 2) {
            res = R.drawable.zz_phone;
        } else if (vasType == 3) {
            res = R.drawable.zz_driver_record;
        }
        return res;
    }

    public abstract void onClickZZRenew(BalanceBean bean);
}
