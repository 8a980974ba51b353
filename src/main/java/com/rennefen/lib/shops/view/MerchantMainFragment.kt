/*
 * Shows the nearby merchant list with a header for filtering by region and by service type, and a
 * button for entering a new merchant. Every load and every filter change goes through getListData,
 * which puts the current location into the shared MerchantParam and sends it to ApiShop. The
 * results go to onRefreshOrMoreComplete. The region and type popups write their choice into that
 * same MerchantParam before reloading, so the filters accumulate across loads.
 */
package com.rennefen.lib.shops.view

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dev.lei.app.LiveDataStore
import com.dev.lei.net.ResultCallback
import com.dev.lei.view.fragment.BaseListFragment
import com.rennefen.lib.shops.R
import com.rennefen.lib.shops.bean.MercDetailItem
import com.rennefen.lib.shops.bean.MerchantItem
import com.rennefen.lib.shops.bean.MerchantParam
import com.rennefen.lib.shops.bean.RegionItem
import com.rennefen.lib.shops.bean.ServiceItem
import com.rennefen.lib.shops.net.ApiShop

class MerchantMainFragment : BaseListFragment<MerchantItem>() {

    private var tvArea: TextView? = null
    private var tvType: TextView? = null
    private var mPopCity: PopCity? = null
    private var mPopType: MercPopType? = null

    /**
     * Holds the location, region and service filters between requests; each field keeps its value
     * until a later selection overwrites it.
     */
    private var mParam = MerchantParam()

    override fun onLoadData() {
        getListData()
    }

    override fun initData() {
    }

    override fun findViews(view: View?) {
        super.findViews(view)
        initHeader()
        // Only index 1 from the title bar callback opens the merchant manager screen.
        setTitleAndRightBtn(getString(R.string.merc_title_merchant), R.drawable.merchant_manager, false) { index, s ->
            if(index == 1) {
                MerchantManagerAC.start()
            }
        }
    }

    override fun initAdapter(): BaseQuickAdapter<MerchantItem, BaseViewHolder>? {
        val adapter = MerchantAdapter()
        // Tapping a row opens the detail screen for the merchant at that position in the adapter
        // data.
        adapter.setOnItemClickListener { _, _, position ->
            MercMainDetailAC.start(adapter.data[position])
        }
        return adapter
    }

    private fun getListData() {
        // If no location is known, the previous lat and lng stay in mParam, so the request reuses
        // them or sends them unset.
        LiveDataStore.location.value?.let {
            mParam.lat = it.point.lat.toString()
            mParam.lng = it.point.lng.toString()
        }


        ApiShop.getInstance().getMerchantList(mParam, object : ResultCallback<List<MerchantItem>> {
            override fun onSuccess(result: List<MerchantItem>, msg: String) {
                onRefreshOrMoreComplete(true, msg, result)
                error_page.hide()
            }

            override fun onError(code: Int, msg: String, e: Throwable) {
                onRefreshOrMoreComplete(false, msg, null)
                error_page.hide()
            }

        })
    }


    private fun initHeader() {
        setBgColor(resources.getColor(R.color.merc_page_bg, null))
        val header = layoutInflater.inflate(R.layout.merc_header_enter, null)
        // The header is added only if mAdapter is already set when this runs.
        mAdapter?.addHeaderView(header)
        tvArea = header.findViewById(R.id.tvArea)
        tvType = header.findViewById(R.id.tvType)

        tvArea?.setOnClickListener { v -> showCityPop(v) }
        tvType?.setOnClickListener { v -> showTypePop(v) }
        header.findViewById<TextView>(R.id.btnEnter)?.setOnClickListener {
            MerchantAddAC.start(MercDetailItem())
        }
        // The type popup is built once here, while the city popup is built on first use in
        // showCityPop and then reused.
        mPopType = object : MercPopType(requireContext()) {
            override fun onSelectOk(items: MutableList<ServiceItem>) {
                var idStr = ""
                var codeStr = ""
                items.forEach {
                    idStr += it.serviceItemId + ","
                    codeStr += it.name + "·"
                }
                // Drops the trailing separator: ids "3" and "7" build "3,7," and then "3,7". An
                // empty selection leaves both strings empty, which clears the type filter and
                // shows the placeholder text.
                if (idStr.isNotEmpty()) {
                    idStr = idStr.substring(0, idStr.length - 1)
                }
                if (codeStr.isNotEmpty()) {
                    codeStr = codeStr.substring(0, codeStr.length - 1)
                }
                mParam.serviceItemId = idStr
                tvType?.text = if (codeStr.isEmpty()) getString(R.string.merc_please_select) else codeStr
                getListData()
            }
        }
    }

    private fun showCityPop(view: View) {
        if (mPopCity == null) {
            mPopCity = object : PopCity(requireContext(), true) {
                override fun onSelectOk(region1: RegionItem?, region2: RegionItem?, region3: RegionItem?) {
                    // A region filter is set only when all three levels are chosen, and it uses
                    // the third level's id; otherwise the filter is cleared.
                    if (region1 != null && region2 != null && region3 != null) {
                        tvArea?.text = region1.name + "·" + region2.name + "·" + region3.name
                        mParam.regionId = region3.regionId.toString()
                    } else {
                        tvArea?.text = getString(R.string.merc_please_select)
                        mParam.regionId = ""
                    }
                    getListData()
                }
            }
        }
        mPopCity?.show(view)
    }

    private fun showTypePop(v: View) {
        mPopType?.show(v)
    }
}
