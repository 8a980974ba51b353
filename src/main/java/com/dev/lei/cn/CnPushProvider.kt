/*
 * Sets up Alibaba push by initializing the push service and then registering the Huawei, Vivo,
 * Xiaomi and Oppo channels, using keys from string resources. PushUtil is initialized last, and
 * each token it reports is passed to the caller's callback.
 */
package com.dev.lei.cn

import android.app.Application
import android.content.Context
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.alibaba.sdk.android.push.register.MiPushRegister
import com.alibaba.sdk.android.push.register.OppoRegister
import com.alibaba.sdk.android.push.register.VivoRegister
import com.dev.lei.R
import com.dev.lei.app.SdkInitializer
import com.dev.lei.app.TokenCallback
import com.belvonix.lib_push.PushUtil
import app.limits.AppLimits

class CnPushProvider : SdkInitializer {

    override fun initWithAgreement(context: Context, appName: String, callback: TokenCallback) {
        // The vendor registrations take an Application, so the application context is cast to one.
        val app = context.applicationContext as Application
        AppLimits.pushType = 12

        PushServiceFactory.init(app)
        HuaWeiRegister.register(app)
        VivoRegister.register(app)
        MiPushRegister.register(app, app.getString(R.string.xiaomi_id), app.getString(R.string.xiaomi_key))
        OppoRegister.register(app, app.getString(R.string.oppo_key), app.getString(R.string.oppo_secret))

        PushUtil.initInCtx(context, appName, "") { token ->
            callback.onToken(token!!)
        }
    }
}
