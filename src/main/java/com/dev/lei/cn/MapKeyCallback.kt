/*
 * Stores the result of the map key request made by MapKeyProviderImpl.clearCache, and errors
 * change nothing.
 */
package com.dev.lei.cn

import com.dev.lei.mode.bean.response.MapKeyBean
import com.dev.lei.net.ResultCallback
import com.dev.lei.utils.SessionManager

/**
 * 地图密钥回调
 */
class MapKeyCallback : ResultCallback<List<MapKeyBean>> {

    override fun onSuccess(data: List<MapKeyBean>?, msg: String?) {
        // The time is stamped before the list is checked, so an empty list or a non-Baidu first
        // entry still renews the age of any key already stored.
        SessionManager.getInstance().mapKeyTime = System.currentTimeMillis()

        val mapKeyBean = data?.firstOrNull()
        if (mapKeyBean != null && "1" == mapKeyBean.mapType) {
            SessionManager.getInstance().setBaiduMapKey(mapKeyBean.mapKey)
        }
    }

    override fun onError(code: Int, msg: String?, data: Throwable?) {
        // 错误时不做任何操作
    }
}
