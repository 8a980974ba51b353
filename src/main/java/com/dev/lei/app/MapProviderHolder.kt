/*
 * Holds the app's MapProvider. Before setProvider is called, getMapKey returns an empty key and
 * releaseProvider does nothing.
 */
package com.dev.lei.app

import com.rennefen.map.api.bean.MapType

object MapProviderHolder {
    private var provider: MapProvider? = null

    @JvmStatic
    fun setProvider(provider: MapProvider) {
        this.provider = provider
    }

    @JvmStatic
    fun getMapKey(type: MapType): String {
        return provider?.getMapUrl(type).orEmpty()
    }

    @JvmStatic
    fun releaseProvider() {
        provider?.clearCache()
    }
}
