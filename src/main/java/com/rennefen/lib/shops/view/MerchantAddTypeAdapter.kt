/*
 * Shows service types as toggle chips and collects the checked ones. The checked flag lives on
 * each ServiceItem, so a selection survives rebinding and getSelectedItems reads it back from the
 * adapter data.
 */
package com.rennefen.lib.shops.view

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dev.lei.view.adapter.BaseAdapter
import com.rennefen.lib.shops.R
import com.rennefen.lib.shops.bean.ServiceItem

class MerchantAddTypeAdapter: BaseAdapter<ServiceItem, BaseViewHolder>(R.layout.merc_type_add) {

    override fun convert(holder: BaseViewHolder, item: ServiceItem) {
        val tvType = holder.getView<TextView>(R.id.tv_name)
        tvType.text = item.name
        tvType.isSelected = item.checked
        // A tap flips the item's flag and updates only this view's selected state, without
        // notifying the adapter.
        tvType.setOnClickListener {
            item.checked = !item.checked
            tvType.isSelected = item.checked
        }
    }

    /**
     * Returns the checked items in list order, or an empty list if none are checked.
     */
    fun getSelectedItems(): List<ServiceItem> {
        val list = mutableListOf<ServiceItem>()
        data.forEach {
            if (it.checked) {
                list.add(it)
            }
        }
        return list
    }
}
