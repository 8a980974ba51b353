/*
 * Binds a picture grid that mixes an add tile with picture tiles. Each view type has its own
 * layout registered in init, and taps go to subclass hooks: onClickSelPic for the add tile and
 * onClickPic for pictures.
 */
package com.rennefen.lib.shops.view

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dev.lei.util.GlideUtil
import com.dev.lei.view.adapter.BaseMultiItemAdapter
import com.rennefen.lib.shops.R
import com.rennefen.lib.shops.bean.MercPicItem

abstract class MerchantPicAdapter : BaseMultiItemAdapter<MercPicItem, BaseViewHolder>() {
    private val TYPE_ADD = 1
    private var TYPE_ITEM = 0

    init {
        addItemType(TYPE_ADD, R.layout.merc_item_add)
        addItemType(TYPE_ITEM, R.layout.merc_item_add_pic)
    }

    override fun convert(holder: BaseViewHolder, item: MercPicItem) {
        // The add tile gets only a click handler; nothing from the item is shown on it.
        if (holder.itemViewType == TYPE_ADD) {
            holder.itemView.setOnClickListener { onClickSelPic() }
            return
        }
        val ivDel = holder.getView<ImageView>(R.id.ivDel)
        val ivPic = holder.getView<ImageView>(R.id.ivPic)

        GlideUtil.loadPic(item.path, ivPic)

        // isDel is true for the delete icon and false for the picture itself.
        ivDel.setOnClickListener { onClickPic(true, item) }

        ivPic.setOnClickListener { onClickPic(false, item) }
    }

    abstract fun onClickSelPic()

    abstract fun onClickPic(isDel: Boolean, item: MercPicItem)
}
