package com.rennefen.zllib.wx.api

data class WxShareResult(
    val errCode: Int,
    val errStr: String?,
    val transaction: String?
) {
    /**
     * Unlike login, success depends only on errCode; transaction may be null.
     */
    val isSuccess: Boolean
        get() = errCode == 0

    // -2 is the error code reported when the user cancels
    val isCancelled: Boolean
        get() = errCode == -2
}
