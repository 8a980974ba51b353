/*
 * Runs WeChat payments through the Tencent OpenSDK and hands each result back to the caller's
 * PayCallback. pay checks the params type and WeChat support, stores the order id and callback in
 * companion state, and then sends a PayReq. The result comes back later through handleIntent and
 * dispatchPayResponse, which maps the error code, clears that state and invokes the callback. The
 * IWXAPI, the pending callback and the order id are shared by every provider instance, so only one
 * payment can be pending, and release resets all three.
 */
package com.rennefen.zllib.pay.wx

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mm.opensdk.utils.ILog
import com.rennefen.zllib.pay.api.PayCallback
import com.rennefen.zllib.pay.api.PayChannel
import com.rennefen.zllib.pay.api.PayException
import com.rennefen.zllib.pay.api.PayProvider
import com.rennefen.zllib.pay.api.PayRequest
import com.rennefen.zllib.pay.api.PayResult
import com.rennefen.zllib.pay.api.PayStatus

class WechatPayProvider(
    private val config: WechatPayConfig
) : PayProvider {

    override fun getChannel(): PayChannel = PayChannel.WECHAT

    override fun isAvailable(context: Context): Boolean {
        // The API is created with this config only on first use. If handleIntent created it
        // earlier from the manifest, that instance is reused and this config is ignored.
        val api = ensureApi(context, config)
        return api.isWXAppInstalled && api.wxAppSupportAPI >= Build.PAY_SUPPORTED_SDK_INT
    }

    override fun pay(activity: Activity, request: PayRequest, callback: PayCallback) {
        // Any other PayParams type fails here with an exception, not through the callback.
        val params = request.params as? WechatPayParams
            ?: throw PayException("Wechat pay requires WechatPayParams.")

        val api = ensureApi(activity, config)
        if (!api.isWXAppInstalled) {
            throw PayException("WeChat is not installed.")
        }
        if (api.wxAppSupportAPI < Build.PAY_SUPPORTED_SDK_INT) {
            throw PayException("Current WeChat version does not support pay.")
        }

        // The state is stored before sendReq so the response can find it. A payment already
        // pending loses its callback here, and that callback is never invoked.
        currentOrderId = request.orderId
        currentCallback = callback
        val isSent = api.sendReq(params.toPayReq())
        // When sending fails, the state is cleared so no later response reaches this callback. The
        // caller learns of the failure only from the exception.
        if (!isSent) {
            currentCallback = null
            currentOrderId = null
            throw PayException("Failed to send WeChat pay request.")
        }
    }

    companion object {
        const val META_DATA_APP_ID = "com.rennefen.zllib.pay.wx.APP_ID"

        /**
         * Created once by ensureApi and set back to null only by release.
         */
        private var wxApi: IWXAPI? = null

        private var currentCallback: PayCallback? = null

        private var currentOrderId: String? = null

        /**
         * Forwards SDK log lines to android.util.Log, turning a null message into an empty string.
         */
        private val logcat = object : ILog {
            override fun v(tag: String?, msg: String?) { Log.v(tag, msg.orEmpty()) }
            override fun d(tag: String?, msg: String?) { Log.d(tag, msg.orEmpty()) }
            override fun i(tag: String?, msg: String?) { Log.i(tag, msg.orEmpty()) }
            override fun w(tag: String?, msg: String?) { Log.w(tag, msg.orEmpty()) }
            override fun e(tag: String?, msg: String?) { Log.e(tag, msg.orEmpty()) }
        }

        // Lazily creates and registers the shared API; without a config the appId comes from the manifest.
        @Synchronized
        private fun ensureApi(
            context: Context,
            config: WechatPayConfig? = null
        ): IWXAPI {
            // Once an API exists it is returned as is, so a different config passed later has no
            // effect until release.
            wxApi?.let { return it }

            // The no-config case is the one handleIntent reaches.
            val resolvedConfig = config ?: WechatPayConfig(
                appId = readAppIdFromManifest(context),
                checkSignature = true
            )
            return WXAPIFactory.createWXAPI(
                context.applicationContext,
                resolvedConfig.appId,
                resolvedConfig.checkSignature
            ).also { createdApi ->
                if (resolvedConfig.debugLogEnabled) {
                    createdApi.setLogImpl(logcat)
                }
                // The API is cached only after registerApp, so it is registered before any other
                // caller can obtain it.
                createdApi.registerApp(resolvedConfig.appId)
                wxApi = createdApi
            }
        }

        private fun readAppIdFromManifest(context: Context): String {
            val applicationInfo = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            // A missing meta-data bundle, a missing key and a blank value all throw. For example,
            // a value of "   " is blank and throws.
            return applicationInfo.metaData
                ?.getString(META_DATA_APP_ID)
                .orEmpty()
                .ifBlank {
                    throw PayException(
                        "Missing WeChat appId. Register WechatPayProvider or add manifest meta-data $META_DATA_APP_ID."
                    )
                }
        }

        private fun WechatPayParams.toPayReq(): PayReq = PayReq().also { req ->
            req.appId = appId
            req.partnerId = partnerId
            req.prepayId = prepayId
            req.nonceStr = nonceStr
            req.timeStamp = timeStamp
            req.packageValue = packageValue
            req.sign = sign
            req.extData = extData
        }

        /**
         * ERR_OK maps to SUCCESS and ERR_USER_CANCEL to CANCELLED; any code not listed here, such
         * as ERR_COMM, maps to UNKNOWN.
         */
        private fun Int.toPayStatus(): PayStatus {
            return when (this) {
                BaseResp.ErrCode.ERR_OK -> PayStatus.SUCCESS
                BaseResp.ErrCode.ERR_USER_CANCEL -> PayStatus.CANCELLED
                BaseResp.ErrCode.ERR_SENT_FAILED,
                BaseResp.ErrCode.ERR_AUTH_DENIED,
                BaseResp.ErrCode.ERR_UNSUPPORT -> PayStatus.FAILED
                else -> PayStatus.UNKNOWN
            }
        }

        @Synchronized
        fun dispatchPayResponse(resp: BaseResp) {
            // Responses to other commands are ignored and leave the pending payment in place.
            if (resp.type != ConstantsAPI.COMMAND_PAY_BY_WX) {
                return
            }

            // If no payment is pending, orderId is null and the result goes to no one.
            val payResult = PayResult(
                channel = PayChannel.WECHAT,
                status = resp.errCode.toPayStatus(),
                code = resp.errCode.toString(),
                message = resp.errStr,
                orderId = currentOrderId,
                rawData = resp
            )

            // The state is cleared before onResult, so a repeated response finds no callback and
            // is dropped.
            val callback = currentCallback
            currentCallback = null
            currentOrderId = null
            callback?.onResult(payResult)
        }

        @Synchronized
        fun handleIntent(
            context: Context,
            intent: Intent?,
            handler: IWXAPIEventHandler
        ): Boolean {
            // A null intent returns false without creating the API.
            if (intent == null) {
                return false
            }
            return ensureApi(context).handleIntent(intent, handler)
        }

        @Synchronized
        fun release() {
            // A pending callback is dropped without ever being called.
            currentCallback = null
            currentOrderId = null
            // After detach the API is set to null, so the next ensureApi call creates and
            // registers a new one.
            wxApi?.detach()
            wxApi = null
        }
    }
}
