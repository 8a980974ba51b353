/*
 * Binds alarm notification rules to list rows with an SMS toggle, a phone toggle and an edit icon.
 * Each toggle flips its flag on the bean in place, reports the change through onClickItem with
 * edit false, and then rebinds that row. A tap on the whole row reports the same bean with edit
 * true. Subclasses supply onClickItem and decide what to persist or open.
 */
package com.rennefen.zzservice.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.mode.bean.ZZMessageRuleBean;
import com.rennefen.zzservice.R;

public abstract class ZZMessageRuleAdapter extends BaseQuickAdapter<ZZMessageRuleBean, BaseViewHolder> {

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ZZMessageRuleBean bean) {

        holder.setText(R.id.tv_title, bean.getAlarmName());
        TextView tvMessage = holder.getView(R.id.tv_message);
        TextView tvPhone = holder.getView(R.id.tv_phone);
        ImageView ivEdit = holder.getView(R.id.iv_edit);
        // Selected state mirrors the flag, and only the value 1 counts as on.
        tvMessage.setSelected(bean.getIsSmsNotify() == 1);
        tvPhone.setSelected(bean.getIsPhoneNotify() == 1);

        tvMessage.setOnClickListener(v -> {
            // Any value other than 1 becomes 1, so 0 turns into 1 and 1 turns into 0.
            bean.setIsSmsNotify(bean.getIsSmsNotify() == 1 ? 0 : 1);
            onClickItem(bean, false);
            // The row is looked up again by bean, because the position captured at bind time may
            // be out of date.
            notifyItemChanged(getItemPosition(bean));
        });
        tvPhone.setOnClickListener(v -> {
            bean.setIsPhoneNotify(bean.getIsPhoneNotify() == 1 ? 0 : 1);
            onClickItem(bean, false);
            notifyItemChanged(getItemPosition(bean));
        });
        // The edit icon appears only when the rule has a non-empty threshold range.
        ivEdit.setVisibility(StringUtils.isEmpty(bean.getThresholdRange()) ? View.GONE : View.VISIBLE);
        holder.getView(R.id.ll_item).setOnClickListener(v -> {
            onClickItem(bean, true);
        });
    }

    public ZZMessageRuleAdapter() {
        super(R.layout.zz_item_message_rule);
    }

    public abstract void onClickItem(ZZMessageRuleBean bean, boolean edit);
}
