package com.rennefen.zllib.wx.api

/**
 * WeChat open platform app config.
 */
data class WxConfig @JvmOverloads constructor(
    val appId: String,
    val checkSignature: Boolean = true
)
