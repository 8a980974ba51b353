/*
 * Carries the outcome of a login attempt: success or cancel flags, an error text and a returned
 * code.
 */
package com.dev.lei.app

data class WxLoginResult2(
    val isSuccess: Boolean,
    val isCancelled: Boolean,
    val errStr: String?,
    val code: String?
) {
    override fun toString(): String =
        "WxLoginResult(isSuccess=$isSuccess, isCancelled=$isCancelled, errStr=$errStr, code=$code)"
}
