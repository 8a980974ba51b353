package com.rennefen.zllib.pay.wx

/**
 * Only the first config to reach the shared API takes effect, because the API is cached.
 */
data class WechatPayConfig(
    val appId: String,
    val checkSignature: Boolean = true,
    /** When set, the WeChat SDK's own log goes to logcat. */
    val debugLogEnabled: Boolean = false
)
