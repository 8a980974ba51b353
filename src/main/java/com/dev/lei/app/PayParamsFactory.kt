/*
 * Defines how payment parameter objects are built for each payment channel, used through
 * PayParamsManager. Implementations must supply Alipay and WeChat. PayPal and Fiuu have default
 * bodies that throw UnsupportedOperationException, so an implementation overrides only the ones it
 * supports.
 */
package com.dev.lei.app

import com.rennefen.zllib.pay.api.PayParams

interface PayParamsFactory {
    fun createAlipayParams(orderInfo: String, useSandbox: Boolean): PayParams

    fun createPaypalParams(paymentUrl: String, returnScheme: String? = null): PayParams {
        throw UnsupportedOperationException("PayPal params factory is not implemented.")
    }

    /**
     * When the caller omits them, country defaults to "MY" and channel to "multi".
     */
    fun createFiuuParams(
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
        throw UnsupportedOperationException("Fiuu params factory is not implemented.")
    }

    fun createWechatParams(
        appId: String,
        partnerId: String,
        prepayId: String,
        nonceStr: String,
        timeStamp: String,
        sign: String,
        packageValue: String,
        appName: String?
    ): PayParams
}
