/*
 * Shows the merchants returned by ApiShop.getMyMercList and renders them with MercManagerAdapter;
 * the screen is opened through the companion start.
 */
package com.rennefen.lib.shops.view

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dev.lei.net.ResultCallback
import com.dev.lei.view.ui.BaseListActivity
import com.rennefen.lib.shops.bean.MerchantItem
import com.rennefen.lib.shops.net.ApiShop
import com.rennefen.lib.shops.R

class MerchantManagerAC : BaseListActivity<MerchantItem>() {

    override fun init() {
        setBgColor(resources.getColor(R.color.merc_page_bg, null))
        setTitle(getString(R.string.merc_manager))
    }

    override fun onLoadData() {
        ApiShop.getInstance().getMyMercList(object : ResultCallback<List<MerchantItem>> {
            override fun onSuccess(result: List<MerchantItem>, msg: String) {
                onRefreshOrMoreComplete(true, msg, result)
            }

            override fun onError(code: Int, msg: String, e: Throwable) {
                // An error completes the load with an empty list rather than null.
                onRefreshOrMoreComplete(false, msg, mutableListOf())
            }

        })
    }

    override fun initAdapter(): BaseQuickAdapter<MerchantItem, BaseViewHolder>? {
        return MercManagerAdapter()
    }

    companion object {

        fun start() {
            // Launches from the top activity; if there is none, nothing is started.
            val activity = ActivityUtils.getTopActivity()
            if (activity != null) {
                val intent = Intent(activity, MerchantManagerAC::class.java)
                // With CLEAR_TOP and SINGLE_TOP, an existing instance in the task is brought
                // forward and the activities above it are cleared, instead of a second copy being
                // stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                ActivityUtils.startActivity(intent)
            }
        }
    }
}
