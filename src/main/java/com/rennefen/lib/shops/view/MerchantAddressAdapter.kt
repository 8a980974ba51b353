/*
 * Lists map POIs with single selection: the tapped POI is remembered, the list is redrawn so that
 * only that row shows the icon, and the subclass is told through onClickItem.
 */
package com.rennefen.lib.shops.view

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dev.lei.view.adapter.BaseAdapter
import com.rennefen.lib.shops.R
import com.rennefen.map.api.bean.MapPoi

abstract class MerchantAddressAdapter :
    BaseAdapter<MapPoi, BaseViewHolder>(R.layout.merc_item_address) {

    private var selectItem: MapPoi? = null

    override fun convert(holder: BaseViewHolder, item: MapPoi) {
        holder.setGone(R.id.ivIcon, selectItem != item)
        holder.setText(R.id.tvTitle, item.name)
        holder.setText(R.id.tvDesc, item.address)

        holder.itemView.setOnClickListener {
            selectItem = item
            notifyDataSetChanged()
            onClickItem(item)
        }
    }

    abstract fun onClickItem(poi: MapPoi)

    /**
     * Null until the first row tap.
     */
    fun getSelectItem() = selectItem
}
