/*
 * Gives a static entry point for payment parameters. setFactory registers one PayParamsFactory,
 * and each create...2 method passes its arguments unchanged to it. A factory must be registered
 * before any create call, or getFactory throws IllegalStateException. A later setFactory replaces
 * the earlier factory, and @JvmStatic lets Java call these as static methods.
 */
package com.dev.lei.app

import com.rennefen.zllib.pay.api.PayParams

object PayParamsManager {
    private var factory: PayParamsFactory? = null

    @JvmStatic
    fun setFactory(factory: PayParamsFactory) {
        this.factory = factory
    }

    @JvmStatic
    fun createAlipayParams2(orderInfo: String, useSandbox: Boolean): PayParams {
        return getFactory().createAlipayParams(orderInfo, useSandbox)
    }

    /**
     * The null default is passed to the factory explicitly. A factory that does not override
     * PayPal still throws UnsupportedOperationException.
     */
    @JvmStatic
    fun createPaypalParams2(paymentUrl: String, returnScheme: String? = null): PayParams {
        return getFactory().createPaypalParams(paymentUrl, returnScheme)
    }

    /**
     * Repeats the factory's country and channel defaults, because every argument is passed to the
     * factory explicitly.
     */
    @JvmStatic
    fun createFiuuParams2(
        amount: Double,
        description: String,
        currencyCode: String,
        username: String,
        password: String,
        merchantId: String,
        appName: String,
        verificationKey: String,
        orderId: String,
        country: String = "MY",
        channel: String = "multi"
    ): PayParams {
        return getFactory().createFiuuParams(
            amount,
            description,
            currencyCode,
            username,
            password,
            merchantId,
            appName,
            verificationKey,
            orderId,
            country,
            channel
        )
    }

    @JvmStatic
    fun createWechatParams2(
        appId: String,
        partnerId: String,
        prepayId: String,
        nonceStr: String,
        timeStamp: String,
        sign: String,
        packageValue: String,
        appName: String?
    ): PayParams {
        return getFactory().createWechatParams(
            appId,
            partnerId,
            prepayId,
            nonceStr,
            timeStamp,
            sign,
            packageValue,
            appName
        )
    }

    private fun getFactory(): PayParamsFactory {
        return factory ?: throw IllegalStateException("Pay params factory not registered")
    }
}
