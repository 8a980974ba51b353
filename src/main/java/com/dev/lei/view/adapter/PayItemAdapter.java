/*
 * Shows purchasable service packages as a single-choice list. The selected flag lives on each
 * bean, a row tap rewrites the flags of every bean and redraws, and getSelectedItem reads the
 * choice back.
 */
package com.dev.lei.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.PayItemBean;
import com.dev.lei.view.widget.SlantedTextView;
import com.dev.lei.viewHaodel.RecyclerCommonAdapter;
import com.dev.lei.viewHaodel.ViewHolder;

import java.util.List;

public class PayItemAdapter extends RecyclerCommonAdapter<PayItemBean.ServicePackagesBean> {
    public PayItemAdapter(Context context, List<PayItemBean.ServicePackagesBean> list) {
        super(context, list, R.layout.item_payment_item);
    }

    @Override
    protected void convert(ViewHolder holder, PayItemBean.ServicePackagesBean bean, int position) {
        TextView tvname = (TextView) holder.getView(R.id.tvServerName);
        TextView tvPrice = (TextView) holder.getView(R.id.tvServerPrice);
        SlantedTextView slantedTextView = (SlantedTextView) holder.getView(R.id.st_recommend);
        RelativeLayout llPayPackage = (RelativeLayout) holder.getView(R.id.rl_pay_item);

        tvname.setText(bean.getName());
        // A null or empty currency code becomes "", so a price of 30 shows as "30 " with a
        // trailing space; with "USD" it shows "30 USD".
        String currency = StringUtils.isEmpty(bean.getCurrencyCode()) ? "" : bean.getCurrencyCode();
        tvPrice.setText(bean.getPrice() + " " + currency);

        llPayPackage.setSelected(bean.isSelected());
        // The recommendation tag is hidden on every bind.
        slantedTextView.setVisibility(View.GONE);
        llPayPackage.setOnClickListener(v -> {
            selectItem(position, tvname, tvPrice, v);
        });
    }

    private void selectItem(int position, TextView tvname, TextView tvPrice, View v) {
        // Exactly the tapped index ends selected and all others are cleared. tvname and tvPrice
        // keep only the last iteration's value, so they end selected only when position is the
        // last index: with three packages, tapping index 2 selects them, tapping index 0 leaves
        // them clear.
        for (int i = 0; i < dataList.size(); i++) {
            PayItemBean.ServicePackagesBean payItemBean = dataList.get(i);
            payItemBean.setSelected(i == position);
            tvname.setSelected(i == position);
            tvPrice.setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    public PayItemBean.ServicePackagesBean getSelectedItem() {
        // Returns the first selected bean, or null when the list is empty or nothing has been
        // tapped yet.
        for (int i = 0; i < dataList.size(); i++) {
            PayItemBean.ServicePackagesBean bean = dataList.get(i);
            if (bean.isSelected()) {
                return bean;
            }
        }
        return null;
    }

    public void setData(List<PayItemBean.ServicePackagesBean> list) {
        // The list reference is replaced, not copied, and the redraw follows at once.
        this.dataList = list;
        notifyDataSetChanged();
    }
}
