package com.dev.lei.view.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.StartTimeBean;

/**
 * Grid of engine start times. The screen keeps the selection in the beans and rebinds; the
 * selected cell is drawn through the view's selected state.
 */
public class StartTimeAdapter extends BaseAdapter<StartTimeBean, BaseViewHolder> {

    public StartTimeAdapter() {
        super(R.layout.item_start_time);
    }

    @Override
    protected void convert(BaseViewHolder holder, StartTimeBean item) {
        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(item.getText());
        tvTime.setSelected(item.isSelected());
    }
}
