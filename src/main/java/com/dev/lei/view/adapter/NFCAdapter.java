package com.dev.lei.view.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.NfcBean;

/**
 * NFC cards stored in the terminal, by card number. Clicks go through the adapter's item click
 * listener, so the row sets none of its own.
 */
public class NFCAdapter extends BaseAdapter<NfcBean, BaseViewHolder> {
    public NFCAdapter() {
        super(R.layout.view_item_main);
    }

    @Override
    protected void convert(BaseViewHolder helper, NfcBean item) {
        helper.setText(R.id.tvTitle, item.getCardNumber());
        helper.setText(R.id.tvDesc, "");
        helper.setGone(R.id.ivIconL, true);
        helper.setGone(R.id.ivIconR, true);
    }
}
