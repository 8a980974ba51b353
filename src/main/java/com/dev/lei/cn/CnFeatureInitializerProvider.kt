/*
 * Wires the China-specific features into the app's shared holders and registries when the
 * provider's onCreate runs. Setup happens only in the main process and covers maps, API URLs,
 * Alipay and WeChat pay, WeChat login and sharing, updates and push. The map type is saved to the
 * session first and then read back, so BAIDU is only a default. The query, insert, update, delete
 * and getType overrides do nothing and return null or zero.
 */
package com.dev.lei.cn

import android.app.ActivityManager
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Process
import com.blankj.utilcode.util.LogUtils
import com.dev.lei.app.MapManager
import com.dev.lei.app.MapProviderHolder
import com.dev.lei.app.MapProviderRegistry
import com.dev.lei.app.PayParamsManager
import com.dev.lei.app.PrivacyAgreementManager
import com.dev.lei.app.UpdateProviderHolder
import com.dev.lei.app.WxProviderRegistry
import com.dev.lei.net.ApiUrlHolder
import com.dev.lei.net.AppConfig
import com.dev.lei.utils.SessionManager
import com.rennefen.map.api.bean.MapType
import com.rennefen.map.baidu.BaiduMapProvider
import com.rennefen.zllib.pay.api.PayManager
import com.rennefen.zllib.pay.wx.WechatPayConfig
import com.rennefen.zllib.pay.wx.WechatPayProvider
import com.rennefen.zllib.pay.zfb.AlipayPayProvider

class CnFeatureInitializerProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // With no context there is nothing to set up, but returning true still reports the
        // provider as loaded.
        val app = context ?: return true

        LogUtils.e("CnFeatureInitializerProvider.onCreate package=${app.packageName}, process=${currentProcessName(app)}")
        // None of the registrations below happen in other processes of the same package.
        if (!isMainProcess(app)) {
            LogUtils.e("CnFeatureInitializerProvider skip init in non-main process")
            return true
        }
        LogUtils.e("CnFeatureInitializerProvider init start")

        // 初始化地图类型
        SessionManager.getInstance().initMapTypeIfAbsent(MapType.BAIDU)
        // This reads back whatever the session holds after the call above, so a previously saved
        // map type wins over BAIDU.
        val mapType = SessionManager.getInstance().getMapType(MapType.BAIDU)
        MapManager.setMapType(mapType)

        // 注册地图提供者
        MapProviderRegistry.registerProvider(BaiduMapProvider())
        MapProviderHolder.setProvider(MapKeyProviderImpl())

        // 初始化API URL
        ApiUrlHolder.setApiUrls(CnNetService())

        // 支付
        PayParamsManager.setFactory(CnPayParamsFactory())
        PayManager.register(AlipayPayProvider())
        // WeChat pay takes the same app id from AppConfig that CnWxProvider uses for login and
        // sharing, with debug logging turned on.
        PayManager.register(WechatPayProvider(WechatPayConfig(appId = AppConfig.getWxId(), debugLogEnabled = true)))

        // 微信登录/分享
        WxProviderRegistry.register(CnWxProvider())
        // 更新
        UpdateProviderHolder.setProvider(CnUpdateProvider())
        // 推送
        PrivacyAgreementManager.setProvider(CnPushProvider())

        LogUtils.e("CnFeatureInitializerProvider init done")
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    /**
     * The main process is the one whose name equals the package name, so a null name from the
     * lookup counts as not main.
     */
    private fun isMainProcess(context: Context): Boolean {
        return context.packageName == currentProcessName(context)
    }

    /**
     * From Android P the name comes from Application.getProcessName(). Before that it is found by
     * matching this pid among the running processes that ActivityManager reports, which gives null
     * when no entry matches.
     */
    private fun currentProcessName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }

        val pid = Process.myPid()
        val manager = context.getSystemService(android.content.Context.ACTIVITY_SERVICE) as? ActivityManager
        return manager?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }
}
