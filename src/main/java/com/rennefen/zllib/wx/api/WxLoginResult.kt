package com.rennefen.zllib.wx.api

data class WxLoginResult(
    val errCode: Int,
    val errStr: String?,
    val code: String?,
    val state: String?,
    val lang: String?,
    val country: String?
) {
    /**
     * A zero errCode alone is not success; a non-blank code is also required.
     */
    val isSuccess: Boolean
        get() = errCode == 0 && !code.isNullOrBlank()

    // -2 is the error code reported when the user cancels
    val isCancelled: Boolean
        get() = errCode == -2
}
