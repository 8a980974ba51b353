/*
 * Shows the owner's view of one merchant's details and lets them go on to edit it. start stores
 * the chosen MerchantItem in ZLShopEvent.mDetailItem, and onStart reads it back and requests the
 * detail from ApiShop. The first returned record fills the status, the text fields, the audit
 * remark and the picture grid. The confirm button passes that loaded record to MerchantAddAC.
 */
package com.rennefen.lib.shops.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.dev.lei.net.ResultCallback
import com.dev.lei.operate.DialogManager
import com.dev.lei.view.ui.BaseActivity
import com.rennefen.lib.shops.R
import com.rennefen.lib.shops.ZLShopEvent
import com.rennefen.lib.shops.bean.MercDetailItem
import com.rennefen.lib.shops.bean.MerchantItem
import com.rennefen.lib.shops.net.ApiShop

class MercDetailAC : BaseActivity() {

    companion object {
        /**
         * The item travels through shared LiveData rather than the intent, so onStart loads
         * whatever value the LiveData holds when it runs.
         */
        fun start(data: MerchantItem) {
            ZLShopEvent.mDetailItem.value = data
            ActivityUtils.startActivity(MercDetailAC::class.java)
        }
    }

    /**
     * Null until a fetch succeeds; until then onConfirm does nothing.
     */
    private var mDetailData: MercDetailItem? = null

    private var rvPic: RecyclerView? = null
    private val mAdapter = MercDetailPicAdapter()


    override fun setViewId() = R.layout.merc_detail

    override fun initData() {
    }

    override fun initEvent() {
    }

    override fun initView() {
        rvPic = getView(R.id.rvPic)
        rvPic?.adapter = mAdapter
        rvPic?.layoutManager = GridLayoutManager(this, 3)

        getView<TextView>(R.id.tvConfirm)?.setOnClickListener { onConfirm() }
    }

    fun onConfirm() {
        if (null != mDetailData) {
            MerchantAddAC.start(mDetailData!!)
        }
    }

    /**
     * Because the fetch happens in onStart, the detail is reloaded each time the screen becomes
     * visible again, for example on return from MerchantAddAC.
     */
    override fun onStart() {
        super.onStart()
        val value = ZLShopEvent.mDetailItem.value
        if (null != value) {
            getDetail(value)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showDetail(data: MercDetailItem) {
        mDetailData = data
        val tvStat1 = getView<TextView>(R.id.tvStat1)
        val tvStat2 = getView<TextView>(R.id.tvStat2)
        val ss = data.state
        // State 1 selects tvStat1 and shows the waiting text. State 2 shows the state2 text in red
        // and state 3 shows the state1 text in green, each with its own icon. Any other state
        // blanks tvStat1 and keeps the default icon. Every state except 2 and 3 leaves tvStat2's
        // text as it was.
        tvStat1.isSelected = ss == 1

        var icon = R.drawable.merc_state2_0
        tvStat1.text = ""
        if (ss == 1) tvStat1.text = getString(R.string.merc_state_wait)
        else if (ss == 2) {
            icon = R.drawable.merc_state2_2
            tvStat2.text = getString(R.string.merc_state2)
            tvStat2.setTextColor(Color.RED)
        } else if (ss == 3) {
            icon = R.drawable.merc_state2_1
            tvStat2.text = getString(R.string.merc_state1)
            tvStat2.setTextColor(Color.GREEN)
        }
        val drawable = AppCompatResources.getDrawable(this, icon)
        tvStat2.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)

        getView<TextView>(R.id.etName).text = data.name
        getView<TextView>(R.id.etPhone).text = data.mobile
        getView<TextView>(R.id.etTelephone).text = data.telephone
        getView<TextView>(R.id.etTime).text = data.workTime
        getView<TextView>(R.id.etService).text = data.serviceItemName

        getView<TextView>(R.id.tvArea).text = data.regionName
        getView<TextView>(R.id.tvAddress).text = data.address

        val tvRemark = getView<TextView>(R.id.tvRemark)
        tvRemark.text = getString(R.string.merc_refuse_title) + ":" + data.auditRemark
        // The remark line is shown only when auditRemark has at least one character.
        tvRemark.visibility = if (data.auditRemark.length > 0) View.VISIBLE else View.GONE

        // Comma-separated URLs: "a,b" gives ["a","b"]. An empty string gives one empty entry,
        // which is dropped along with any other empty entries.
        val pics = data.imageUrl.split(",").filter { it.isNotEmpty() }
        mAdapter.setList(pics.toMutableList())
    }

    // 获取详情
    private fun getDetail(data: MerchantItem) {
        showLoadingDialog(true)
        ApiShop.getInstance().getMyMercDetail(data.id, object : ResultCallback<List<MercDetailItem>> {
            override fun onSuccess(t: List<MercDetailItem>, msg: String) {
                showLoadingDialog(false)
                // Only the first record is shown; an empty list leaves the screen unchanged and
                // shows no message.
                val detail = t.firstOrNull()
                if (null != detail) showDetail(detail)
            }

            override fun onError(code: Int, endUserTip: String, throwable: Throwable) {
                showLoadingDialog(false)
                DialogManager.getInstance().showErrorHint(code, endUserTip)
            }
        })
    }
}
