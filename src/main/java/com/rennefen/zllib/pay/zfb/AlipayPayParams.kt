package com.rennefen.zllib.pay.zfb

import com.rennefen.zllib.pay.api.PayParams

/**
 * Alipay SDK payment parameters.
 *
 * @property orderInfo The order info string passed to the Alipay SDK
 * @property showLoading Whether to show Alipay SDK loading
 */
data class AlipayPayParams(
    val orderInfo: String,
    val showLoading: Boolean = true
) : PayParams
