package com.dev.lei.cn

import com.dev.lei.app.PayParamsFactory
import com.rennefen.zllib.pay.api.PayParams
import com.rennefen.zllib.pay.wx.WechatPayParams
import com.rennefen.zllib.pay.zfb.AlipayPayParams

/**
 * Pay params for the China build: Alipay and WeChat. PayPal and Fiuu keep the interface's
 * "not implemented", as no provider for them is registered here.
 */
class CnPayParamsFactory : PayParamsFactory {

    /**
     * The Alipay SDK has no sandbox switch here; the flag callers pass is handed to payV2 as its
     * show-loading flag.
     */
    override fun createAlipayParams(orderInfo: String, useSandbox: Boolean): PayParams {
        return AlipayPayParams(orderInfo, useSandbox)
    }

    /**
     * appName travels as the request's extData, which WeChat hands back with the result.
     */
    override fun createWechatParams(
        appId: String,
        partnerId: String,
        prepayId: String,
        nonceStr: String,
        timeStamp: String,
        sign: String,
        packageValue: String,
        appName: String?
    ): PayParams {
        return WechatPayParams(appId, partnerId, prepayId, nonceStr, timeStamp, sign, packageValue, appName)
    }
}
