package com.dev.lei.app

import android.app.Application

/**
 * 更新提供者持有者
 */
object UpdateProviderHolder {
    /**
     * Null until setProvider is called; checkUpdate and init do nothing before then.
     */
    private var provider: UpdateSdk? = null

    /**
     * 检查更新
     *
     * @param manual 是否为手动检查
     */
    @JvmStatic
    fun checkUpdate(manual: Boolean) {
        provider?.checkUpdate(manual)
    }

    /**
     * 初始化更新SDK
     *
     * @param app 应用
     */
    @JvmStatic
    fun init(app: Application) {
        provider?.init(app)
    }

    /**
     * 设置更新提供者
     *
     * @param updateSdk 更新SDK
     */
    @JvmStatic
    fun setProvider(updateSdk: UpdateSdk) {
        provider = updateSdk
    }
}
