package com.dev.lei.view.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.ControlBoxVersion;

/**
 * Program versions of a control box; a tap hands the version to the subclass.
 */
public abstract class ControlBoxVersionAdapter extends BaseAdapter<ControlBoxVersion, BaseViewHolder> {
    public ControlBoxVersionAdapter() {
        super(R.layout.view_item_main);
    }

    @Override
    protected void convert(BaseViewHolder helper, ControlBoxVersion item) {
        // The bean carries only its id, so the id is what the row shows.
        helper.setText(R.id.tvTitle, item.getId());
        helper.setText(R.id.tvDesc, "");
        helper.setGone(R.id.ivIconL, true);
        helper.itemView.setOnClickListener(v -> onVersionSelected(item));
    }

    protected abstract void onVersionSelected(ControlBoxVersion versionVO);
}
