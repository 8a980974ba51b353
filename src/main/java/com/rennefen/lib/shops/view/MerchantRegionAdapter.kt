/*
 * Lists the regions for one level of a region picker and marks the rows that match any of the
 * three chosen levels; setSelectId pushes those choices in.
 */
package com.rennefen.lib.shops.view

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennefen.lib.shops.R
import com.rennefen.lib.shops.bean.RegionItem

class MerchantRegionAdapter : BaseQuickAdapter<RegionItem, BaseViewHolder>(R.layout.merc_item_region) {

    private var level1: RegionItem? = null
    private var level2: RegionItem? = null
    private var level3: RegionItem? = null

    override fun convert(holder: BaseViewHolder, item: RegionItem) {
        // Matching is by regionId, so a row is checked if its id equals the chosen id at any
        // level.
        val selected =
            (level1 != null && level1?.regionId == item.regionId)
                    || (level2 != null && level2?.regionId == item.regionId)
                    || (level3 != null && level3?.regionId == item.regionId)
        holder.setGone(R.id.iv_checked, !selected)

        holder.setText(R.id.tv_name, item.name)
    }


    /**
     * Replaces all three choices, with null clearing a level, and then redraws every row.
     */
    fun setSelectId(first: RegionItem?, second: RegionItem?, third: RegionItem?) {
        level1 = first
        level2 = second
        level3 = third
        notifyDataSetChanged()
    }
}
