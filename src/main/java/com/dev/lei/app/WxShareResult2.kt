/*
 * Carries the outcome of a share attempt: success or cancel flags and an error text.
 */
package com.dev.lei.app

data class WxShareResult2(
    val isSuccess: Boolean,
    val isCancelled: Boolean,
    val errStr: String?
) {
    override fun toString(): String =
        "WxShareResult(isSuccess=$isSuccess, isCancelled=$isCancelled, errStr=$errStr)"
}
