/*
 * Keeps one process-wide IWXAPI plus one pending login callback and one pending share callback,
 * and sends WeChat login and mini program share requests through them. ensureApi creates the API
 * lazily, taking the config from initialize or, failing that, a manifest appId; createApi caches
 * it for reuse. dispatchResponse picks a callback by response type, invokes it once and clears it.
 * release drops both callbacks and detaches the API, so the next call builds a new one.
 */
package com.rennefen.zllib.wx.api

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlin.jvm.JvmStatic

/**
 * WeChat API manager.
 *
 * The appId comes from [initialize] or, if it was not called, from the manifest
 * meta-data [META_DATA_APP_ID].
 */
object WxApiManager {

    const val META_DATA_APP_ID = "com.rennefen.zllib.wx.api.APP_ID"

    /**
     * Set only by createApi; null before first use and after release.
     */
    private var wxApi: IWXAPI? = null
    /**
     * Kept from initialize so ensureApi can rebuild after release with the same settings instead
     * of reading the manifest.
     */
    private var config: WxConfig? = null
    /**
     * Only one pending callback of each kind exists; a second login before the first response
     * replaces the earlier callback, which then never fires.
     */
    private var loginCallback: WxLoginCallback? = null
    private var shareCallback: WxShareCallback? = null

    @Synchronized
    private fun ensureApi(context: Context): IWXAPI {
        // An existing instance is always reused; a new config only takes effect through
        // initialize, which builds a fresh instance.
        wxApi?.let { return it }

        // Without initialize, the manifest appId is used with signature checking on, and a blank
        // value throws WxException.
        val wxConfig = config ?: WxConfig(
            appId = readAppIdFromManifest(context),
            checkSignature = true
        )
        return createApi(context.applicationContext, wxConfig)
    }

    @JvmStatic
    @Synchronized
    fun initialize(context: Context, config: WxConfig): IWXAPI {
        WxApiManager.config = config
        // The old instance is detached before createApi overwrites wxApi with the new one.
        wxApi?.detach()
        return createApi(context.applicationContext, config)
    }

    @JvmStatic
    fun isWxInstalled(context: Context): Boolean {
        return ensureApi(context).isWXAppInstalled
    }

    @JvmStatic
    fun isMiniProgramSupported(context: Context): Boolean {
        // Minimum WeChat support API level for mini program sharing
        return ensureApi(context).getWXAppSupportAPI() >= 620756993
    }

    /**
     * WeChat login by authorization code.
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun login(
        context: Context,
        scope: String = "snsapi_userinfo",
        state: String = "wx_login",
        callback: WxLoginCallback
    ): Boolean {
        val wxApi = ensureApi(context)
        // Throws WxException when WeChat is missing, before the callback is stored.
        ensureWxInstalled(wxApi)
        // Stored before sending because the reply arrives later through dispatchResponse; it is
        // cleared again if sendReq fails so no stale callback remains.
        loginCallback = callback
        val req = SendAuth.Req().apply {
            this.scope = scope
            this.state = state
        }
        if (!wxApi.sendReq(req)) {
            loginCallback = null
            throw WxException("Failed to send WeChat login request.")
        }
        return true
    }

    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun shareMiniProgram(
        context: Context,
        params: WxMiniProgramShareParams,
        shareCallback: WxShareCallback? = null
    ): Boolean {
        val wxApi = ensureApi(context)
        ensureWxInstalled(wxApi)

        // Minimum WeChat support API level for mini program sharing
        if (wxApi.getWXAppSupportAPI() < 620756993) {
            throw WxException("Current WeChat version does not support mini program share.")
        }

        // Passing null clears any earlier share callback.
        this.shareCallback = shareCallback
        val miniProgram = WXMiniProgramObject().apply {
            this.webpageUrl = params.webpageUrl
            this.userName = params.userName
            this.path = params.path
            this.miniprogramType = params.miniProgramType
        }

        val wxMessage = WXMediaMessage(miniProgram).apply {
            this.title = params.title
            this.description = params.description
            this.thumbData = params.thumbData
        }

        val req = SendMessageToWX.Req().apply {
            // The timestamp-based transaction comes back in the response and is passed on as
            // WxShareResult.transaction.
            this.transaction = "miniProgram_${System.currentTimeMillis()}"
            this.message = wxMessage
            // Only the chat-session scene is used.
            this.scene = SendMessageToWX.Req.WXSceneSession
        }
        if (!wxApi.sendReq(req)) {
            this.shareCallback = null
            throw WxException("Failed to send WeChat mini program share request.")
        }
        return true
    }

    @JvmStatic
    @Synchronized
    fun handleIntent(context: Context, intent: Intent?, handler: IWXAPIEventHandler): Boolean {
        // A null intent returns false without creating the API.
        if (intent == null) return false
        return ensureApi(context).handleIntent(intent, handler)
    }

    @JvmStatic
    @Synchronized
    fun dispatchResponse(resp: BaseResp) {
        // Response types other than login and message sending are ignored.
        when (resp.type) {
            ConstantsAPI.COMMAND_SENDAUTH -> dispatchLoginResponse(resp)
            ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> dispatchShareResponse(resp)
        }
    }

    @JvmStatic
    @Synchronized
    fun release() {
        loginCallback = null
        shareCallback = null
        wxApi?.detach()
        wxApi = null
    }

    private fun createApi(context: Context, config: WxConfig): IWXAPI {
        val api = WXAPIFactory.createWXAPI(context, config.appId, config.checkSignature)
        api.registerApp(config.appId)
        wxApi = api
        return api
    }

    private fun ensureWxInstalled(wxApi: IWXAPI) {
        if (!wxApi.isWXAppInstalled) {
            throw WxException("WeChat is not installed.")
        }
    }

    private fun dispatchLoginResponse(resp: BaseResp) {
        // For a response that is not SendAuth.Resp, the auth fields are null, while errCode and
        // errStr still come from the base response.
        val authResp = resp as? SendAuth.Resp
        loginCallback?.onResult(
            WxLoginResult(
                errCode = resp.errCode,
                errStr = resp.errStr,
                code = authResp?.code,
                state = authResp?.state,
                lang = authResp?.lang,
                country = authResp?.country
            )
        )
        // Cleared after delivery so each login callback fires at most once.
        loginCallback = null
    }

    private fun dispatchShareResponse(resp: BaseResp) {
        shareCallback?.onResult(
            WxShareResult(
                errCode = resp.errCode,
                errStr = resp.errStr,
                transaction = resp.transaction
            )
        )
        shareCallback = null
    }

    private fun readAppIdFromManifest(context: Context): String {
        val appInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        // A missing meta-data bundle or key yields an empty string, which fails the isBlank check
        // below.
        val appId = appInfo.metaData?.getString(META_DATA_APP_ID).orEmpty()
        if (appId.isBlank()) {
            throw WxException(
                "Missing WeChat appId. Call initialize() or add manifest meta-data " +
                        "$META_DATA_APP_ID."
            )
        }
        return appId
    }
}
