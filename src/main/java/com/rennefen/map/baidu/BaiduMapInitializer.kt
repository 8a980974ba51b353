/*
 * Records privacy consent with Baidu's map and location SDKs, initializes the map SDK and sets its
 * coordinate type to BD09LL. initOk becomes true only when every step finishes without an
 * exception, and setMapKey passes the same key to both SDKs.
 */
package com.rennefen.map.baidu

import android.content.Context
import android.util.Log
import com.baidu.location.LocationClient
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.rennefen.map.api.i.IMapInitializer

class BaiduMapInitializer : IMapInitializer {
    var initOk = false

    override fun initOk(): Boolean {
        return this.initOk
    }

    override fun initWithAgreement(ctx: Context) {
        // An exception is only printed and leaves initOk false, so callers must check initOk().
        try {
            SDKInitializer.setAgreePrivacy(ctx.applicationContext, true)
            LocationClient.setAgreePrivacy(true)
            SDKInitializer.initialize(ctx.applicationContext)
            SDKInitializer.setCoordType(CoordType.BD09LL)
            Log.d("initWithAgreement", "baidu")
            this.initOk = true
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    override fun setMapKey(key: String) {
        SDKInitializer.setApiKey(key)
        LocationClient.setKey(key)
    }
}
