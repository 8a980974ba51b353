/*
 * Keeps one PayProvider per PayChannel and forwards availability checks and payments to the
 * provider registered for a channel. Register, unregister and clear are synchronized, but the
 * lookups in isAvailable and pay are not. Asking about or paying through an unregistered channel
 * throws PayException; it does not return false or call the callback.
 */
package com.rennefen.zllib.pay.api

import android.app.Activity
import android.content.Context
import java.util.LinkedHashMap

/**
 * 付费注册与调用入口 通过各个渠道的[PayProvider]接口进行交易
 *
 */
object PayManager {
    /** 已注册的渠道提供者 */
    private val providers = LinkedHashMap<PayChannel, PayProvider>()

    /**
     * 注册一个渠道
     */
    @JvmStatic
    @Synchronized
    fun register(provider: PayProvider) {
        // A second provider for the same channel replaces the first and keeps the first one's
        // insertion position.
        providers[provider.getChannel()] = provider
    }

    /**
     * 移除注册的渠道提供者
     */
    @JvmStatic
    @Synchronized
    fun unregister(channel: PayChannel) {
        // Removing a channel that was never registered changes nothing.
        providers.remove(channel)
    }

    /**
     * 清空所有注册渠道
     */
    @JvmStatic
    @Synchronized
    fun clear() {
        providers.clear()
    }

    /**
     * This throws instead of returning null, so isAvailable throws for unknown channels too.
     */
    private fun getProvider(channel: PayChannel): PayProvider {
        val provider = providers[channel]
            ?: throw PayException("Pay provider is not registered: $channel")
        return provider
    }

    /**
     * 可用性判断
     */
    @JvmStatic
    fun isAvailable(
        context: Context,
        channel: PayChannel,
    ): Boolean = getProvider(channel).isAvailable(context)

    /**
     * 发起支付 交易结果通过回调[PayCallback]进行通知
     *
     * @param activity 发起支付的页面
     * @param request  支付请求（渠道+参数）
     * @param callback 回调
     */
    @JvmStatic
    fun pay(
        activity: Activity,
        request: PayRequest,
        callback: PayCallback,
    ) {
        // The provider is picked from request.channel and reports the result through the callback.
        getProvider(request.channel).pay(activity, request, callback)
    }
}
