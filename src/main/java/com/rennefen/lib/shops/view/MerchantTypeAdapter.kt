/*
 * Shows service types as toggles stored in each ServiceItem's checked flag and returns the checked
 * ones through getSelectedTypes.
 */
package com.rennefen.lib.shops.view

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennefen.lib.shops.R
import com.rennefen.lib.shops.bean.ServiceItem

class MerchantTypeAdapter : BaseQuickAdapter<ServiceItem, BaseViewHolder>(R.layout.merc_item_service_type) {

    override fun convert(holder: BaseViewHolder, item: ServiceItem) {
        val tvType = holder.getView<TextView>(R.id.tv_name)
        tvType.text = item.name
        tvType.isSelected = item.checked
        tvType.setOnClickListener {
            item.checked = !item.checked
            // Rebinds only this row, at its position in the data, so that convert redraws the
            // selected state from the flag.
            notifyItemChanged(getItemPosition(item))
        }
    }

    /**
     * Returns the checked items in list order, or an empty list.
     */
    fun getSelectedTypes(): List<ServiceItem> {
        val list = mutableListOf<ServiceItem>()
        data.forEach {
            if (it.checked) {
                list.add(it)
            }
        }
        return list
    }
}
