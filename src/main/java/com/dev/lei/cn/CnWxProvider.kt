/*
 * Provides WeChat login, customer-service chat and mini-program sharing through WxApiManager. Each
 * method initializes WxApiManager with the app id from AppConfig itself, so no earlier call is
 * needed. Login and sharing map the library's results into WxLoginResult2 or WxShareResult2 and
 * pass them to the caller's callback or listener. Customer-service chat is the one synchronous
 * method: it returns whether the request was sent.
 */
package com.dev.lei.cn

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.dev.lei.app.LoginCallback
import com.dev.lei.app.ShareListener
import com.dev.lei.app.ThirdPartySdk
import com.dev.lei.app.WxLoginResult2
import com.dev.lei.app.WxShareResult2
import com.dev.lei.net.AppConfig
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.rennefen.zllib.wx.api.WxApiManager
import com.rennefen.zllib.wx.api.WxConfig
import com.rennefen.zllib.wx.api.WxMiniProgramShareParams
import com.rennefen.zllib.wx.api.WxThumbUtil

class CnWxProvider : ThirdPartySdk {

    override fun login(context: Context, scope: String, state: String, callback: LoginCallback) {
        LogUtils.e("CnWxProvider.login start scope=$scope, state=$state, pkg=${context.packageName}")
        WxApiManager.initialize(context, WxConfig(AppConfig.getWxId()))
        // The result arrives in the lambda. The log shows only whether a code exists, while the
        // code itself is passed on in WxLoginResult2.
        WxApiManager.login(context, scope, state) { result ->
            LogUtils.e("CnWxProvider.login result success=${result.isSuccess}, cancelled=${result.isCancelled}, errStr=${result.errStr}, hasCode=${!result.code.isNullOrEmpty()}")
            callback.onResult(
                WxLoginResult2(
                    isSuccess = result.isSuccess,
                    isCancelled = result.isCancelled,
                    errStr = result.errStr,
                    code = result.code
                )
            )
        }
    }

    override fun openCustomerServiceChat(context: Context, corpId: String, url: String): Boolean {
        LogUtils.e("CnWxProvider.openCustomerServiceChat corpId=$corpId, url=$url")
        // The API object returned by initialize is kept because the install and version checks
        // below read from it.
        val api = WxApiManager.initialize(context, WxConfig(AppConfig.getWxId()))
        if (!api.isWXAppInstalled) {
            LogUtils.e("CnWxProvider.openCustomerServiceChat fail: wx not installed")
            return false
        }

        // 打开微信客服所需的最低微信 API 版本
        val minSupportApi = 671090490
        // An installed WeChat that reports an API level below the minimum also makes the method
        // return false without sending anything.
        if (api.wxAppSupportAPI < minSupportApi) {
            LogUtils.e("CnWxProvider.openCustomerServiceChat fail: api not supported, support=${api.wxAppSupportAPI}")
            return false
        }

        val req = WXOpenCustomerServiceChat.Req().apply {
            this.corpId = corpId
            this.url = url
        }

        val result = api.sendReq(req)
        LogUtils.e("CnWxProvider.openCustomerServiceChat sendReq=$result")
        return result
    }

    override fun shareMiniProgram(
        context: Context,
        webpageUrl: String,
        userName: String,
        path: String,
        title: String,
        description: String,
        thumbRes: Int,
        listener: ShareListener?
    ) {
        LogUtils.e("CnWxProvider.shareMiniProgram start userName=$userName, path=$path")
        WxApiManager.initialize(context, WxConfig(AppConfig.getWxId()))
        // The thumbnail bytes are built from the drawable resource id in thumbRes before the share
        // parameters.
        val thumb = WxThumbUtil.resourceToThumbData(context, thumbRes)
        // With a null listener the share is still sent, and its result is dropped.
        WxApiManager.shareMiniProgram(
            context,
            WxMiniProgramShareParams(
                webpageUrl = webpageUrl,
                userName = userName,
                path = path,
                title = title,
                description = description,
                thumbData = thumb
            )
        ) { result ->
            listener?.onShare(
                WxShareResult2(
                    isSuccess = result.isSuccess,
                    isCancelled = result.isCancelled,
                    errStr = result.errStr
                )
            )
        }
    }
}
