package com.rennefen.zllib.pay.wx

/**
 * Only the first config to reach the shared API takes effect, because the API is cached.
 */
data class WechatPayConfig(
    val appId: String,
    val checkSignature: Boolean = true
)
