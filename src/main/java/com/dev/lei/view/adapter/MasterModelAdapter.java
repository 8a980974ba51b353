package com.dev.lei.view.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarModel;

/**
 * Car models a control box can be set to; a tap hands the model to the subclass.
 */
public abstract class MasterModelAdapter extends BaseAdapter<CarModel, BaseViewHolder> {
    public MasterModelAdapter() {
        super(R.layout.view_item_main);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarModel item) {
        // The bean carries only the command value, so that is the row's label.
        helper.setText(R.id.tvTitle, item.getCmdValue());
        helper.setText(R.id.tvDesc, "");
        helper.setGone(R.id.ivIconL, true);
        helper.itemView.setOnClickListener(v -> onModelSelected(item));
    }

    protected abstract void onModelSelected(CarModel data);
}
