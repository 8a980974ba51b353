/*
 * Shows contacts as brand rows, each with a Glide-loaded icon, a name and an index header;
 * hideIndexes turns every header off and redraws the whole list.
 */
package com.dev.lei.view.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.app.BaseMainApplication;
import com.dev.lei.mode.bean.ContactBean;

public class BrandPickAdapter extends BaseAdapter<ContactBean, BaseViewHolder> {

    public BrandPickAdapter() {
        super(R.layout.adapter_car_brand);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactBean item) {
        ImageView ivCarIcon = helper.getView(R.id.iv_car_icon);
        Glide.with(BaseMainApplication.instance).load(item.getCarIcon()).into(ivCarIcon);
        // The index header is gone when the item asks not to show it or when its index is empty,
        // so an item with showIndex true but index "" still shows no header.
        helper.setGone(R.id.lin_index, !item.isShowIndex()|| StringUtils.isEmpty(item.getIndex()));
        helper.setText(R.id.tv_car_number, item.getName());
        helper.setText(R.id.index, item.getIndex());
    }

    public void hideIndexes() {
        for (ContactBean i : getData()) {
            i.setShowIndex(false);

        }
        notifyDataSetChanged();
    }
}
