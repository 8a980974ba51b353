/*
 * Binds renewal packages to selectable rows with a name and price. The bean's selection flag
 * drives the selected state of the row, title and price. A tap hands the bean to the abstract
 * onCheckedPackage hook, since the adapter itself never changes selection.
 */
package com.rennefen.zzservice.adapter;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.mode.bean.VasRenewPackageBean;
import com.rennefen.zzservice.R;

public abstract class ZZServicePayAdapter extends BaseQuickAdapter<VasRenewPackageBean, BaseViewHolder> {
    @Override
    protected void convert(@NonNull BaseViewHolder holder, VasRenewPackageBean bean) {


        LinearLayout llItem = holder.getView(R.id.ll_item);
        holder.setText(R.id.tv_title, bean.getName());
        holder.setText(R.id.tv_price, bean.getPrice());
        // Only a flag of 1 marks selection, and it is applied to all three views so their
        // selectors change together.
        llItem.setSelected(bean.getIsSelection() == 1);
        holder.getView(R.id.tv_title).setSelected(bean.getIsSelection() == 1);
        holder.getView(R.id.tv_price).setSelected(bean.getIsSelection() == 1);

        // The tap only reports the bean; updating isSelection and refreshing the list are left to
        // the subclass.
        llItem.setOnClickListener(
                v -> onCheckedPackage(bean)
        );
    }

    public ZZServicePayAdapter() {
        super(R.layout.zz_item_pay);
    }

    public abstract void onCheckedPackage(VasRenewPackageBean bean);

}
