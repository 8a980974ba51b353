package com.dev.lei.view.adapter;

import android.content.Context;

import com.dev.lei.viewHaodel.RecyclerCommonAdapter;
import com.dev.lei.viewHaodel.ViewHolder;

import java.util.List;

/**
 * List of navigation apps for the map chooser dialog; the caller binds each row in bindView.
 */
public abstract class MapChooserAdapter<T> extends RecyclerCommonAdapter<T> {
    public MapChooserAdapter(Context context, List<T> list, int layoutId) {
        super(context, list, layoutId);
    }

    public abstract void bindView(ViewHolder holder, T item, int position);

    @Override
    protected void convert(ViewHolder holder, T bean, int position) {
        bindView(holder, bean, position);
    }
}
