/*
 * Maps each map type to its registered IMapProvider. Registering another provider of the same type
 * replaces the first, and looking up an unregistered type throws IllegalStateException.
 */
package com.dev.lei.app

import com.rennefen.map.api.bean.MapType
import com.rennefen.map.api.i.IMapProvider

object MapProviderRegistry {
    private val providers = mutableMapOf<MapType, IMapProvider>()

    fun registerProvider(provider: IMapProvider) {
        providers[provider.getType()] = provider
    }

    fun getProvider(type: MapType): IMapProvider {
        return providers[type]
            ?: throw IllegalStateException("Map provider not registered: $type")
    }
}
