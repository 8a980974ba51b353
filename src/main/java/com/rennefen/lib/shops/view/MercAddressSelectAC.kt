/*
 * Lets the user pick a nearby place on a map and hands it back to the caller. Once the map is
 * attached, a location fix sets the search center and the default keyword and runs a nearby search
 * that fills the list. Ending a map move or editing the search text runs that search again with
 * the new center or keyword. Confirming publishes the adapter's selected item to
 * ZLShopEvent.mSelectMapPoi and closes the screen.
 */
package com.rennefen.lib.shops.view

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.dev.lei.app.LiveDataStore
import com.dev.lei.app.LocationManager2
import com.dev.lei.app.MapBootstrap
import com.dev.lei.app.MapManager
import com.dev.lei.operate.DialogManager
import com.dev.lei.view.ui.BaseActivity
import com.rennefen.lib.shops.R
import com.rennefen.lib.shops.ZLShopEvent
import com.rennefen.lib.shops.bean.MercPicItem
import com.rennefen.map.api.bean.LatLon
import com.rennefen.map.api.bean.MapPoi
import com.rennefen.map.api.i.ILocationProvider
import com.rennefen.map.api.i.IMapEngine
import com.rennefen.map.api.i.IMapMoveListener

class MercAddressSelectAC : BaseActivity() {

    companion object {
        fun start() = ActivityUtils.startActivity(MercAddressSelectAC::class.java)
    }

    private var mapEngine: IMapEngine? = null
    private lateinit var mLocationProvider: ILocationProvider
    /**
     * Center of every nearby search and of the marker; it is set by the location fix, by the end
     * of a map move and by a tapped row.
     */
    var mPoint = LatLon(0.0, 0.0)

    /**
     * Search keyword; it stays empty until the location fix or a text change sets it, and empty
     * input is replaced by the default keyword.
     */
    private var mKey = ""

    private lateinit var mAdapter: MerchantAddressAdapter
    private var rvList: RecyclerView? = null

    private lateinit var adapterPic: MerchantPicAdapter

    override fun setViewId() = R.layout.merc_address_select

    override fun initData() {
    }

    private fun initMap(container: ViewGroup) {
        MapBootstrap.initMap(Utils.getApp(), MapManager.getCurrentMapType())
        mapEngine = MapManager.createMapEngine(this)
        // Setup runs inside the attach callback, so the location provider is assigned only after
        // the map is attached, which is why onDestroy checks isInitialized.
        mapEngine?.attach(container, this) {
            mapEngine?.setZoom(17.0f)
            mLocationProvider = LocationManager2.getLocationProvider()
            // A failed or null fix is ignored with no retry, so the list stays empty until the map
            // is moved or text is typed.
            mLocationProvider.setListener { ok, loc ->
                if (!ok || loc == null) return@setListener
                LiveDataStore.location.value = loc
                mPoint = loc.point
                mKey = getString(R.string.merc_def_key)
                queryPoiList()
            }
            mLocationProvider.startOnce()
            mapEngine?.setMapMoveListener(object : IMapMoveListener {
                override fun onMoveStart() {}
                override fun onMoving() {}
                override fun onMoveEnd(center: LatLon, zoom: Float) {
                    mPoint = center
                    queryPoiList()
                }
            })
        }
    }

    /**
     * Recenters the camera and moves the one marker kept under the fixed id "icon_loc", then
     * searches around mPoint with mKey and replaces the whole list with the results. mAdapter must
     * already be assigned.
     */
    fun queryPoiList() {
        mapEngine?.moveCamera(mPoint)
        mapEngine?.addOrUpdateMarker("icon_loc", mPoint, R.drawable.merc_location, 0.5f, 1.0f)
        val query = MapManager.getPoiSearcher()
        query.searchNearby(mPoint.lat, mPoint.lng, mKey, 200000) { list ->
            mAdapter.setList(list)
        }
    }

    override fun initView() {
        // Code 1 confirms the choice; with no selected item nothing happens and the screen stays
        // open. Any other code closes the screen without publishing.
        setTitleAndRightBtn(getString(R.string.merc_shop_address), getString(com.dev.lei.R.string.base_confirm)) { code, _ ->
            if (1 == code) {
                val select = mAdapter.getSelectItem()
                if (null != select) {
                    ZLShopEvent.mSelectMapPoi.value = select
                    finish()
                }
            } else finish()
        }
        rvList = findViewById(R.id.rvList)
        mAdapter = object : MerchantAddressAdapter() {
            // A tapped row moves the camera and marker but does not search again, so the list
            // keeps its current rows.
            override fun onClickItem(item: MapPoi) {
                mPoint = LatLon(item.lat, item.lng)
                mapEngine?.moveCamera(mPoint)
                mapEngine?.addOrUpdateMarker("icon_loc", mPoint, R.drawable.merc_location, 0.5f, 1.0f)
            }
        }
        rvList?.adapter = mAdapter
        rvList?.layoutManager = LinearLayoutManager(this)
        val container: ViewGroup = getView(R.id.flMap)
        // Called after mAdapter is assigned, because the location callback set up here calls
        // queryPoiList, which writes to mAdapter.
        initMap(container)

        adapterPic = object : MerchantPicAdapter() {
            override fun onClickSelPic() {
            }

            override fun onClickPic(isDel: Boolean, data: MercPicItem) {
                if (isDel) {
                    DialogManager.getInstance().showHintWithAction(getString(com.dev.lei.R.string.base_hint_delete_item)
                    ) { _, which -> }
                }
            }
        }

        val etSearch: EditText? = findViewById(R.id.etSearch)
        etSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Null or empty text falls back to the default keyword, and every edit triggers a
                // new search.
                mKey = s?.toString()?.takeIf { it.isNotEmpty() } ?: getString(R.string.merc_def_key)
                queryPoiList()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun initEvent() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the listener keeps a late fix from calling back into the destroyed activity.
        // The map is detached before it is released, and the field is nulled so that later
        // mapEngine?. calls do nothing.
        if (::mLocationProvider.isInitialized) mLocationProvider.setListener(null)
        mapEngine?.detach()
        mapEngine?.release()
        mapEngine = null
    }
}
