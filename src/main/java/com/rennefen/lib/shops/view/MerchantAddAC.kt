package com.rennefen.lib.shops.view

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.dev.lei.net.ResultCallback
import com.dev.lei.operate.DialogManager
import com.dev.lei.util.SystemImagePicker
import com.dev.lei.view.ui.BaseActivity
import com.rennefen.lib.shops.R
import com.rennefen.lib.shops.ZLShopEvent
import com.rennefen.lib.shops.bean.MercDetailItem
import com.rennefen.lib.shops.bean.MercPicItem
import com.rennefen.lib.shops.bean.MercUploadItem
import com.rennefen.lib.shops.bean.RegionItem
import com.rennefen.lib.shops.bean.ServiceItem
import com.rennefen.lib.shops.net.ApiShop
import com.rennefen.map.api.bean.MapPoi
import java.io.File

/**
 * 商户入驻申请. Opened with an existing merchant (id set) it edits that merchant and submits it
 * again (ReApply); with an empty item it is a new application (Apply).
 */
class MerchantAddAC : BaseActivity() {

    companion object {
        /**
         * The item is handed over through ZLShopEvent.mEditOrAddMercData rather than intent extras.
         */
        fun start(data: MercDetailItem) {
            ZLShopEvent.mEditOrAddMercData.value = data
            // A POI picked for an earlier form must not fill this one.
            ZLShopEvent.mSelectMapPoi.value = null
            ActivityUtils.startActivity(MerchantAddAC::class.java)
        }
    }

    private var mData = MercDetailItem()

    private lateinit var etName: EditText
    private lateinit var etPhone: EditText
    private lateinit var etTelephone: EditText
    private lateinit var etTime: EditText
    private lateinit var tvArea: TextView
    private lateinit var tvAddress: TextView

    private val mTypeAdapter = MerchantAddTypeAdapter()
    private lateinit var mPicAdapter: MerchantPicAdapter
    private lateinit var mImagePicker: SystemImagePicker
    private var mPopCity: PopCity? = null

    override fun setViewId() = R.layout.merc_add

    override fun initView() {
        mData = ZLShopEvent.mEditOrAddMercData.value ?: MercDetailItem()
        setTitle(getString(if (mData.id.isEmpty()) R.string.merc_enter else R.string.merc_edit))

        etName = getView(R.id.etName)
        etPhone = getView(R.id.etPhone)
        etTelephone = getView(R.id.etTelephone)
        etTime = getView(R.id.etTime)
        tvArea = getView(R.id.tvArea)
        tvAddress = getView(R.id.tvAddress)
        etName.setText(mData.name)
        etPhone.setText(mData.mobile)
        etTelephone.setText(mData.telephone)
        etTime.setText(mData.workTime)
        tvArea.text = mData.regionName
        tvAddress.text = mData.address

        val rvType = getView<RecyclerView>(R.id.rvType)
        rvType.adapter = mTypeAdapter
        rvType.layoutManager = GridLayoutManager(this, 3)

        mPicAdapter = object : MerchantPicAdapter() {
            override fun onClickSelPic() {
                mImagePicker.pick()
            }

            override fun onClickPic(isDel: Boolean, item: MercPicItem) {
                if (isDel) {
                    DialogManager.getInstance().showHintWithAction(getString(com.dev.lei.R.string.base_hint_delete_item)) { dialog, _ ->
                        dialog.dismiss()
                        mPicAdapter.remove(item)
                    }
                }
            }
        }
        val rvPic = getView<RecyclerView>(R.id.rvPic)
        rvPic.adapter = mPicAdapter
        rvPic.layoutManager = GridLayoutManager(this, 3)
        mPicAdapter.setList(initPics())

        // Registers an activity result, so it must be built during onCreate.
        mImagePicker = SystemImagePicker(this, 4f, 3f, 800, 600, "merc_pic",
            { file -> uploadPic(file) }, { e -> ToastUtils.showShort(e.message) })
    }

    /**
     * The merchant's uploaded pictures (comma-separated ids and URLs), then the add tile.
     */
    private fun initPics(): MutableList<MercPicItem> {
        val list = mutableListOf<MercPicItem>()
        val ids = mData.imageId.split(",")
        val urls = mData.imageUrl.split(",")
        ids.forEachIndexed { i, id ->
            if (id.isNotEmpty()) {
                list.add(MercPicItem(0).apply {
                    netId = id
                    netPath = urls.getOrElse(i) { "" }
                    path = netPath
                })
            }
        }
        list.add(MercPicItem(1))
        return list
    }

    override fun createObserver() {
        // The POI chosen in MercAddressSelectAC.
        ZLShopEvent.mSelectMapPoi.observe(this, MerchantAddACObserver { poi ->
            if (poi is MapPoi) {
                mData.address = poi.address.ifEmpty { poi.name }
                mData.lat = poi.lat.toString()
                mData.lng = poi.lng.toString()
                tvAddress.text = mData.address
            }
        })
    }

    override fun initEvent() {
        tvArea.setOnClickListener { showCityPop() }
        tvAddress.setOnClickListener { MercAddressSelectAC.start() }
        getView<TextView>(R.id.tvConfirm).setOnClickListener { onSubmit() }
    }

    override fun initData() {
        // Fresh items rather than the list cached in ZLShopEvent, whose checked flags belong to the
        // filter popup.
        ApiShop.getInstance().merchantServiceList(object : ResultCallback<List<ServiceItem>> {
            override fun onSuccess(data: List<ServiceItem>?, msg: String?) {
                val list = data ?: return
                val ids = mData.serviceItemId.split(",")
                list.forEach { it.checked = ids.contains(it.serviceItemId) }
                mTypeAdapter.setList(list)
            }

            override fun onError(code: Int, msg: String?, e: Throwable?) {
                DialogManager.getInstance().showErrorHint(code, msg)
            }
        })
    }

    private fun showCityPop() {
        if (mPopCity == null) {
            mPopCity = object : PopCity(this, false) {
                override fun onSelectOk(region1: RegionItem?, region2: RegionItem?, region3: RegionItem?) {
                    if (region1 == null || region2 == null || region3 == null) return
                    mData.regionId = region3.regionId.toString()
                    mData.regionName = region1.name + "·" + region2.name + "·" + region3.name
                    tvArea.text = mData.regionName
                }
            }
        }
        mPopCity?.show(tvArea)
    }

    /**
     * Uploads one picked picture; the server's id and URL take its place in the list, before the
     * add tile.
     */
    private fun uploadPic(file: File) {
        showLoadingDialog(true)
        ApiShop.getInstance().uploadPic(listOf(file), object : ResultCallback<List<MercUploadItem>> {
            override fun onSuccess(data: List<MercUploadItem>?, msg: String?) {
                showLoadingDialog(false)
                data?.forEach {
                    val pic = MercPicItem(0)
                    pic.netId = it.imageId
                    pic.netPath = it.imageUrl
                    pic.path = it.imageUrl
                    mPicAdapter.addData(mPicAdapter.data.size - 1, pic)
                }
            }

            override fun onError(code: Int, msg: String?, e: Throwable?) {
                showLoadingDialog(false)
                DialogManager.getInstance().showErrorHint(code, msg)
            }
        })
    }

    private fun onSubmit() {
        mData.name = etName.text.toString().trim()
        mData.mobile = etPhone.text.toString().trim()
        mData.telephone = etTelephone.text.toString().trim()
        mData.workTime = etTime.text.toString().trim()
        val types = mTypeAdapter.getSelectedItems()
        // The add tile has no netId.
        val pics = mPicAdapter.data.filter { it.netId.isNotEmpty() }
        val hint = when {
            mData.name.isEmpty() -> R.string.merc_input_name
            mData.mobile.isEmpty() -> R.string.merc_input_phone
            mData.regionId.isEmpty() -> R.string.merc_select_area
            mData.address.isEmpty() -> R.string.merc_select_address
            types.isEmpty() -> R.string.merc_select_service
            pics.isEmpty() -> R.string.merc_add_pic
            else -> 0
        }
        if (hint != 0) {
            ToastUtils.showShort(hint)
            return
        }
        mData.serviceItemId = types.joinToString(",") { it.serviceItemId }
        mData.serviceItemName = types.joinToString(",") { it.name }
        mData.imageId = pics.joinToString(",") { it.netId }
        mData.imageUrl = pics.joinToString(",") { it.netPath }

        showLoadingDialog(true)
        ApiShop.getInstance().apply(mData.id.isNotEmpty(), mData, object : ResultCallback<Any> {
            override fun onSuccess(data: Any?, msg: String?) {
                showLoadingDialog(false)
                ToastUtils.showShort(R.string.merc_submit_ok)
                // Back to my merchants, closing the screens opened on the way here.
                MerchantManagerAC.start()
                finish()
            }

            override fun onError(code: Int, msg: String?, e: Throwable?) {
                showLoadingDialog(false)
                DialogManager.getInstance().showErrorHint(code, msg)
            }
        })
    }
}
