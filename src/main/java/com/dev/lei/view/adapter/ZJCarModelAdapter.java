package com.dev.lei.view.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.ZJCarModel;

/**
 * One level of the car model / host version tree. Screens override either onItemClick or
 * onModelSelected; by default a tap reaches onModelSelected.
 */
public abstract class ZJCarModelAdapter extends BaseAdapter<ZJCarModel, BaseViewHolder> {
    public ZJCarModelAdapter() {
        super(R.layout.view_item_main);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZJCarModel item) {
        helper.setText(R.id.tvTitle, item.getName());
        helper.setText(R.id.tvDesc, "");
        helper.setGone(R.id.ivIconL, true);
        // Only a final version (_type 0) ends the walk, so the others get the arrow.
        helper.setGone(R.id.ivIconR, item.get_type() == 0);
        helper.itemView.setOnClickListener(v -> onItemClick(item));
    }

    public void onItemClick(ZJCarModel zjCarModel) {
        onModelSelected(zjCarModel);
    }

    public void onModelSelected(ZJCarModel zjCarModel) {
    }
}
