package com.rennefen.lib.shops.view

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dev.lei.util.GlideUtil
import com.dev.lei.view.adapter.BaseAdapter
import com.rennefen.lib.shops.R

/**
 * Picture URLs of a merchant detail, shown as grid tiles.
 */
class MercDetailPicAdapter : BaseAdapter<String, BaseViewHolder>(R.layout.merc_item_detail_pic) {

    override fun convert(holder: BaseViewHolder, item: String) {
        GlideUtil.loadPic(item, holder.getView<ImageView>(R.id.ivPic))
    }
}
