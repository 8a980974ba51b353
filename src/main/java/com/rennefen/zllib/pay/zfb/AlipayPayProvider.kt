/*
 * Checks for the Alipay app with a package lookup and runs a payment through the Alipay SDK's
 * PayTask on a background thread. The SDK's result map is turned into a PayResult: resultStatus
 * goes through toPayStatus, memo becomes the message, and the whole map is kept as rawData. The
 * result is then posted to the callback on the main thread. pay requires request.params to be
 * AlipayPayParams.
 */
package com.rennefen.zllib.pay.zfb

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import com.alipay.sdk.app.PayTask
import com.rennefen.zllib.pay.api.PayCallback
import com.rennefen.zllib.pay.api.PayChannel
import com.rennefen.zllib.pay.api.PayException
import com.rennefen.zllib.pay.api.PayProvider
import com.rennefen.zllib.pay.api.PayRequest
import com.rennefen.zllib.pay.api.PayResult
import com.rennefen.zllib.pay.api.PayStatus
import kotlin.concurrent.thread

/**
 * Alipay payment provider.
 */
class AlipayPayProvider : PayProvider {

    override fun getChannel(): PayChannel = PayChannel.ALIPAY

    override fun isAvailable(context: Context): Boolean {
        return isPackageInstalled(context, ALIPAY_PACKAGE_NAME)
    }

    override fun pay(activity: Activity, request: PayRequest, callback: PayCallback) {
        // A wrong params type throws on the caller's thread before any thread starts, so the
        // callback is not invoked in that case.
        val params = request.params as? AlipayPayParams
            ?: throw PayException("Alipay requires AlipayPayParams.")

        // payV2 blocks until the SDK returns, so it runs on its own thread instead of the calling
        // one.
        thread(name = "alipay-pay") {
            val result = PayTask(activity).payV2(params.orderInfo, params.showLoading)
            // Either key may be absent from the map; a null status reaches toPayStatus and becomes
            // UNKNOWN.
            val resultStatus = result[KEY_RESULT_STATUS]
            val memo = result[KEY_MEMO]
            val payResult = PayResult(
                channel = channel,
                status = resultStatus.toPayStatus(),
                code = resultStatus,
                message = memo,
                orderId = request.orderId,
                rawData = result
            )
            // Posting through the shared main-looper handler makes onResult run on the main
            // thread, whichever thread called pay.
            mainHandler.post {
                callback.onResult(payResult)
            }
        }
    }

    /**
     * Example: "6004" gives PROCESSING, "5000" gives FAILED, and null or any code not listed here
     * gives UNKNOWN.
     */
    private fun String?.toPayStatus(): PayStatus {
        return when (this) {
            STATUS_SUCCESS -> PayStatus.SUCCESS
            STATUS_CANCELLED -> PayStatus.CANCELLED
            STATUS_PROCESSING,
            STATUS_UNKNOWN -> PayStatus.PROCESSING
            STATUS_FAILED,
            STATUS_DUPLICATE_REQUEST,
            STATUS_NETWORK_ERROR -> PayStatus.FAILED

            else -> PayStatus.UNKNOWN
        }
    }

    private fun isPackageInstalled(context: Context, packageName: String): Boolean {
        // getPackageInfo throws when the package is not installed; runCatching turns any throw
        // into false.
        return runCatching {
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        }.isSuccess
    }

    private companion object {
        const val ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone"

        const val KEY_RESULT_STATUS = "resultStatus"

        const val KEY_MEMO = "memo"

        const val STATUS_SUCCESS = "9000"

        const val STATUS_PROCESSING = "8000"

        const val STATUS_FAILED = "4000"

        const val STATUS_DUPLICATE_REQUEST = "5000"

        const val STATUS_CANCELLED = "6001"

        const val STATUS_NETWORK_ERROR = "6002"

        const val STATUS_UNKNOWN = "6004"

        val mainHandler = Handler(Looper.getMainLooper())
    }
}
