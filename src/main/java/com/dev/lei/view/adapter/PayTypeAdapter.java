/*
 * Shows payment methods as a single-choice list whose selection is stored on each bean. A tap
 * marks only that row and redraws all rows so the check icons follow; getSelectedPayment returns
 * the choice or null.
 */
package com.dev.lei.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.PaymentsBean;
import com.dev.lei.viewHaodel.RecyclerCommonAdapter;
import com.dev.lei.viewHaodel.ViewHolder;

import java.util.List;

public class PayTypeAdapter extends RecyclerCommonAdapter<PaymentsBean> {


    public PayTypeAdapter(Context context, List<PaymentsBean> list) {
        super(context, list, R.layout.adapter_payment);
    }

    @Override
    protected void convert(ViewHolder holder, PaymentsBean bean, int position) {
        TextView tvName = (TextView) holder.getView(R.id.tv_tools_name);
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        ImageView ivCheck = (ImageView) holder.getView(R.id.iv_checkbox);

        // A null or empty name becomes an empty label rather than reaching the view as null.
        String typeName = StringUtils.isEmpty(bean.getName()) ? "" : bean.getName();
        tvName.setText(typeName);
        // 支付方式(1-支付宝;2-微信支付)
        ivIcon.setImageResource(R.drawable.icon_my_wallat);
        if (bean.getPaymentId() == 1) {
            ivIcon.setImageResource(R.mipmap.iconzhifubao);
            tvName.setText(R.string.base_pay_type_al);
        }

        if (bean.getPaymentId() == 2) {
            ivIcon.setImageResource(R.mipmap.weixingzhifu);
            tvName.setText(R.string.base_pay_type_wx);
        }

        // The check icon follows the bean's flag on every bind, so a reused row never keeps
        // another row's check.
        ivCheck.setSelected(bean.is_selected());
        holder.itemView.setOnClickListener(v -> selectItem(position, v));
    }

    private void selectItem(int position, View v) {
        // For four methods and a tap at index 1 the flags become false, true, false, false; the
        // redraw then updates every check icon.
        for (int i = 0; i < dataList.size(); i++) {
            PaymentsBean payItemBean = dataList.get(i);
            payItemBean.set_selected(i == position);
        }
        notifyDataSetChanged();
    }

    public PaymentsBean getSelectedPayment() {
        // The first selected bean wins; with nothing selected or an empty list the result is null.
        for (int i = 0; i < dataList.size(); i++) {
            PaymentsBean bean = dataList.get(i);
            if (bean.is_selected()) {
                return bean;
            }
        }
        return null;
    }

    public void setData(List<PaymentsBean> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }
}
