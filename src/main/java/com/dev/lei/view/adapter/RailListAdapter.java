/*
 * Lists geofences with a localized title and their longitude, latitude and radius, and leaves what
 * a tap or long press does to a subclass through onRailAction.
 */
package com.dev.lei.view.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.RailBean;

public abstract class RailListAdapter extends BaseQuickAdapter<RailBean, BaseViewHolder> {
    public RailListAdapter() {
        super(R.layout.item_rail);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RailBean bean) {
        String title = getContext().getString(R.string.base_wl_title) + ":" + bean.getName();
        String desc = "Longitude:" + bean.getLng() + " Latitude:" + bean.getLat() + " Radius:" + bean.getRadius();
        holder.setText(R.id.tv_title, title);
        holder.setText(R.id.tv_desc, desc);
        View view = holder.getView(R.id.rl_item);
        // The long-click handler returns true and consumes the event, so a long press reaches
        // onRailAction once, with longPress true, and no plain click follows.
        view.setOnLongClickListener(v -> onLongClick(bean, v));
        view.setOnClickListener(v -> onItemClick(bean, v));
    }

    private boolean onLongClick(RailBean bean, View v) {
        onRailAction(true, bean);
        return true;
    }

    private void onItemClick(RailBean bean, View v) {
        onRailAction(false, bean);
    }

    /**
     * Called with longPress false for a tap and true for a long press, always with the bean bound
     * to that row.
     */
    public abstract void onRailAction(boolean longPress, RailBean bean);
}
