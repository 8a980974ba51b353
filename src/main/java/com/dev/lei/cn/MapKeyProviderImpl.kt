/*
 * Serves the Baidu map key from SessionManager; getMapUrl returns an empty string when no key is
 * stored or for other map types. Despite its name, clearCache deletes nothing and only refetches
 * the key when it is missing or stale.
 */
package com.dev.lei.cn

import com.blankj.utilcode.util.StringUtils
import com.dev.lei.app.MapProvider
import com.dev.lei.net.ApiClient
import com.dev.lei.utils.SessionManager
import com.rennefen.map.api.bean.MapType

/**
 * 地图密钥提供者实现
 */
class MapKeyProviderImpl : MapProvider {

    companion object {
        /** 百度地图类型标识 */
        private const val MAP_TYPE_BAIDU = "1"

        /** 缓存时间（毫秒） */
        private const val CACHE_DURATION_MS = 24 * 60 * 60 * 1000L
    }

    override fun getMapUrl(mapType: MapType): String {
        return when (mapType) {
            MapType.BAIDU -> SessionManager.getInstance().baiduMapKey ?: ""
            else -> ""
        }
    }

    override fun clearCache() {
        val mapKey = SessionManager.getInstance().baiduMapKey
        val mapKeyTime = SessionManager.getInstance().mapKeyTime
        // CACHE_DURATION_MS is 24 × 60 × 60 × 1000 = 86,400,000 ms, so a key saved 23 hours ago
        // (82,800,000 ms) is still valid, as is one exactly 24 hours old.
        val isCacheValid = !StringUtils.isEmpty(mapKey) &&
                System.currentTimeMillis() - mapKeyTime <= CACHE_DURATION_MS

        // Refetches only when the key is empty or older than a day; fetched 25 hours ago,
        // getMapKey runs.
        if (isCacheValid) return

        ApiClient.getInstance().getMapKey(MapKeyCallback())
    }
}
