package com.rennefen.zllib.pay.api

/**
 * 支付请求（供外部调用 [PayManager.pay]）
 */
data class PayRequest(
    val channel: PayChannel,
    val orderId: String?,
    val params: PayParams,
)
