package com.dev.lei.view.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Common base of the app's multi-type list adapters; subclasses register a layout per item type
 * with addItemType.
 */
public abstract class BaseMultiItemAdapter<T extends MultiItemEntity, VH extends BaseViewHolder>
        extends BaseMultiItemQuickAdapter<T, VH> {

    public BaseMultiItemAdapter() {
        super();
    }

    public BaseMultiItemAdapter(List<T> data) {
        super(data);
    }
}
