package com.dev.lei.view.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.ShopListBean;

import java.util.List;

/**
 * Service shops near the user. The list tags every shop with item type 11 before adding it.
 */
public class ServiceAdapter extends BaseMultiItemAdapter<ShopListBean, BaseViewHolder> {
    private static final int TYPE_SHOP = 11;

    public ServiceAdapter(List<ShopListBean> data) {
        super(data);
        addItemType(TYPE_SHOP, R.layout.view_item_main);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopListBean item) {
        // ShopListBean has no display fields yet, so the row only hides the left icon.
        helper.setGone(R.id.ivIconL, true);
    }
}
