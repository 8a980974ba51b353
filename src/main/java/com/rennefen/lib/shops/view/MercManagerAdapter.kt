/*
 * Binds one merchant row for the management list: the name, a status badge whose background and
 * text are picked from the item's numeric state, and a row tap that opens MercDetailAC for that
 * merchant.
 */
package com.rennefen.lib.shops.view

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dev.lei.view.adapter.BaseAdapter
import com.rennefen.lib.shops.R
import com.rennefen.lib.shops.bean.MerchantItem

class MercManagerAdapter : BaseAdapter<MerchantItem, BaseViewHolder>(R.layout.merc_manager_item) {

    override fun convert(holder: BaseViewHolder, item: MerchantItem) {
        holder.setText(R.id.tvName, item.name)

        // These defaults apply to every state other than 3 and 2, so 0, 1 or any unknown value
        // shows the state0 badge.
        var res = R.drawable.mer_state_0
        var str = R.string.merc_state0
        if (item.state == 3) {
            res = R.drawable.mer_state_1
            str = R.string.merc_state1

        } else if (item.state == 2) {
            res = R.drawable.mer_state_2
            str = R.string.merc_state2
        }
        val tvState = holder.getView<TextView>(R.id.tvState)
        tvState.setBackgroundResource(res)
        tvState.setText(str)

        holder.getView<View>(R.id.rlItem).setOnClickListener { MercDetailAC.start(item) }
    }
}
