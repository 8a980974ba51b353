package com.dev.lei.mode.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One shop in the service shop list. item_type is the list row type; the list sets 11 on every
 * shop it receives.
 */
public class ShopListBean implements MultiItemEntity {
    private int item_type;

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    @Override
    public int getItemType() {
        return item_type;
    }
}
