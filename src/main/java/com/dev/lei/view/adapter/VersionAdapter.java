package com.dev.lei.view.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.VersionBean;

/**
 * Firmware versions offered for a BLE device's OTA; a tap selects one and hands it to the subclass.
 */
public abstract class VersionAdapter extends BaseAdapter<VersionBean, BaseViewHolder> {
    private VersionBean selected;

    public VersionAdapter() {
        super(R.layout.view_item_main);
    }

    @Override
    protected void convert(BaseViewHolder helper, VersionBean item) {
        // The bean carries only the download url, so the row shows the file name from it.
        String url = item.getUrl() == null ? "" : item.getUrl();
        helper.setText(R.id.tvTitle, url.substring(url.lastIndexOf('/') + 1));
        helper.setText(R.id.tvDesc, "");
        helper.setGone(R.id.ivIconL, true);
        // The right icon marks the picked version.
        helper.setGone(R.id.ivIconR, item != selected);
        helper.itemView.setOnClickListener(v -> {
            selected = item;
            notifyDataSetChanged();
            onVersionSelected(item);
        });
    }

    public abstract void onVersionSelected(VersionBean versionBean);
}
