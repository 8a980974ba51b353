/*
 * Holds mini-program share fields; Java callers can leave out the three trailing defaulted ones
 * through @JvmOverloads.
 */
package com.rennefen.zllib.wx.api

data class WxMiniProgramShareParams @JvmOverloads constructor(
    val webpageUrl: String,
    val userName: String,
    val path: String,
    val title: String,
    val description: String? = null,
    val thumbData: ByteArray? = null,
    val miniProgramType: Int = 0,
)
