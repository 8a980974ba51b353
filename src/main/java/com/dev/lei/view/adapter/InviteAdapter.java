package com.dev.lei.view.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.InviteItemBean;

/**
 * Users recommended by the current account, one row each.
 */
public class InviteAdapter extends BaseAdapter<InviteItemBean, BaseViewHolder> {
    public InviteAdapter() {
        super(R.layout.view_item_main);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteItemBean item) {
        // InviteItemBean has no fields yet, so the row only hides the icons it does not use.
        helper.setGone(R.id.ivIconL, true);
        helper.setGone(R.id.ivIconR, true);
    }
}
