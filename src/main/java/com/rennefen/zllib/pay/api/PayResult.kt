package com.rennefen.zllib.pay.api

/**
 * 统一的支付结果对象。
 */
data class PayResult(
    val channel: PayChannel,
    val status: PayStatus,
    /** 渠道回传的错误码/原始状态码 */
    val code: String?,
    /** 人类可读的描述信息 */
    val message: String?,
    /** 订单/交易号（如有） */
    val orderId: String? = null,
    /** 渠道返回的原始数据对象 */
    val rawData: Any? = null,
)
