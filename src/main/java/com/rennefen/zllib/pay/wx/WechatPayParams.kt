/*
 * Carries the fields of one WeChat payment order; WechatPayProvider copies each one into an SDK
 * PayReq before sending it.
 */
package com.rennefen.zllib.pay.wx

import com.rennefen.zllib.pay.api.PayParams

data class WechatPayParams(
    val appId: String,
    val partnerId: String,
    val prepayId: String,
    val nonceStr: String,
    val timeStamp: String,
    val sign: String,
    val packageValue: String = "Sign=WXPay",
    val extData: String? = null
) : PayParams
