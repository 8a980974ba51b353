/*
 * Keeps one process-wide `ThirdPartySdk` instance: `register` stores it, replacing any earlier
 * one, and `get` returns it.
 */
package com.dev.lei.app

import com.blankj.utilcode.util.LogUtils

object WxProviderRegistry {
    private var provider: ThirdPartySdk? = null

    @JvmStatic
    fun register(provider: ThirdPartySdk) {
        this.provider = provider
        LogUtils.e("WxProviderRegistry.register provider=${provider::class.java.name}")
    }

    @JvmStatic
    fun get(): ThirdPartySdk {
        val p = provider
        LogUtils.e("WxProviderRegistry.get provider=${p?.javaClass?.name ?: "null"}")
        // Calling `get` before any `register` throws instead of returning null.
        return p ?: throw IllegalStateException("Wx provider not registered")
    }
}
