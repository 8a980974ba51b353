/*
 * Binds a merchant card for the main list with a picture loaded through GlideUtil, the title,
 * service labels, working time, a distance string formatted by MerUtil, and the address.
 */
package com.rennefen.lib.shops.view

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dev.lei.util.GlideUtil
import com.dev.lei.view.adapter.BaseAdapter
import com.donkingliang.labels.LabelsView
import com.rennefen.lib.shops.MerUtil
import com.rennefen.lib.shops.R
import com.rennefen.lib.shops.bean.MerchantItem

class MerchantAdapter : BaseAdapter<MerchantItem, BaseViewHolder>(R.layout.merc_item_main) {

    override fun convert(holder: BaseViewHolder, item: MerchantItem) {
        GlideUtil.loadPic(item.imageUrl, holder.getView<ImageView>(R.id.iv_icon))
        holder.setText(R.id.tvTitle, item.name)
        // Labels come from splitting serviceItemName on commas, so "a,b" gives two labels.
        holder.getView<LabelsView>(R.id.labels)
            .setLabels(item.serviceItemName.split(","))
        holder.setText(R.id.tv_time, item.workTime)
        // The value from getDistanceStr is turned into text with toString before it is set.
        holder.setText(R.id.tv_distance, MerUtil.getDistanceStr(item.distance).toString())
        holder.setText(R.id.tv_address, item.address)
    }
}
