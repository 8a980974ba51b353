/*
 * Shows a merchant's public detail page with the name, service labels, contact lines, address and
 * a picture pager. start stores the MerchantItem in ZLShopEvent.mDetailItem, and onStart fetches
 * its detail through ApiShop each time the screen becomes visible. The first returned record fills
 * the views. Tapping a phone line dials that number, and tapping the address opens a map chooser
 * at the record's coordinates.
 */
package com.rennefen.lib.shops.view

import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PhoneUtils
import com.dev.lei.net.ResultCallback
import com.dev.lei.operate.DialogManager
import com.dev.lei.view.ui.BaseActivity
import com.dev.lei.view.widget.RecycleViewPager
import com.donkingliang.labels.LabelsView
import com.rennefen.lib.shops.R
import com.rennefen.lib.shops.ZLShopEvent
import com.rennefen.lib.shops.bean.MercDetailItem
import com.rennefen.lib.shops.bean.MerchantItem
import com.rennefen.lib.shops.net.ApiShop

class MercMainDetailAC : BaseActivity() {

    companion object {
        fun start(data: MerchantItem) {
            ZLShopEvent.mDetailItem.value = data
            ActivityUtils.startActivity(MercMainDetailAC::class.java)
        }
    }

    private var mDetailData: MercDetailItem? = null

    private var rvPic: RecycleViewPager? = null
    private val mAdapter = MercMainDetailPicAdapter()


    override fun setViewId() = R.layout.merc_main_detail

    override fun initData() {
    }

    override fun initEvent() {
    }

    override fun initView() {
        rvPic = getView(R.id.rvPic)
        // The pager is bound only once, here; each later fetch replaces only the adapter's list.
        rvPic?.bindAdapter(mAdapter)
    }

    override fun onStart() {
        super.onStart()
        val value = ZLShopEvent.mDetailItem.value
        if (null != value) {
            getDetail(value)
        }
    }

    private fun showDetail(data: MercDetailItem) {
        mDetailData = data
        getView<TextView>(R.id.tvTitle).text = data.name
        // Service names are split on commas and empty parts are kept, so an empty serviceItemName
        // gives one empty label.
        getView<LabelsView>(R.id.labels).setLabels(data.serviceItemName.split(","))

        val s1 = getString(R.string.merc_time)
        val s2 = getString(R.string.merc_phone)
        val s3 = getString(R.string.merc_telephone)
        val s4 = getString(R.string.merc_area)
        val s5 = getString(R.string.merc_address)

        val tvTime = getView<TextView>(R.id.tvTime)
        val tvPhone = getView<TextView>(R.id.tvPhone)
        val tvTelephone = getView<TextView>(R.id.tvTel)
        val tvArea = getView<TextView>(R.id.tvArea)
        val tvAddress = getView<TextView>(R.id.tvAddress)
        // Each line is built as "<label> : <value>", so an empty value still shows its label and
        // the colon.
        tvTime.text = "$s1 : ${data.workTime}"
        tvPhone.text = "$s2 : ${data.mobile}"
        tvTelephone.text = "$s3 : ${data.telephone}"
        tvArea.text = "$s4 : ${data.regionName}"
        tvAddress.text = "$s5 : ${data.address}"

        // Listeners are set again on each showDetail, so after a reload they use the latest
        // record's numbers and address.
        tvPhone.setOnClickListener { PhoneUtils.dial(data.mobile) }
        tvTelephone.setOnClickListener { PhoneUtils.dial(data.telephone) }
        tvAddress.setOnClickListener {
            DialogManager.getInstance().showMapChooser(this, data.address, data.lat, data.lng)
        }

        // split(",") on "" returns [""], so empty entries are dropped.
        val pics = data.imageUrl.split(",").filter { it.isNotEmpty() }
        mAdapter.setList(pics.toMutableList())
    }

    // 获取详情
    private fun getDetail(data: MerchantItem) {
        showLoadingDialog(true)
        ApiShop.getInstance().getMyMercDetail(data.id, object : ResultCallback<List<MercDetailItem>> {
            override fun onSuccess(t: List<MercDetailItem>, msg: String) {
                showLoadingDialog(false)
                // Only the first record is used; an empty list leaves the views as they were.
                val detail = t.firstOrNull()
                if (null != detail) showDetail(detail)
            }

            // The loading dialog is closed on the error path as well as the success path, so it
            // does not stay open after a request returns.
            override fun onError(code: Int, endUserTip: String, throwable: Throwable) {
                showLoadingDialog(false)
                DialogManager.getInstance().showErrorHint(code, endUserTip)
            }
        })
    }
}
