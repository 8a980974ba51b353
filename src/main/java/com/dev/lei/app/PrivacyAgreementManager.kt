/*
 * Forwards agreement-gated SDK initialization to the registered SdkInitializer. Before setProvider
 * is called, init does nothing and the callback is never called.
 */
package com.dev.lei.app

import android.content.Context

object PrivacyAgreementManager {

    private var provider: SdkInitializer? = null

    @JvmStatic
    fun setProvider(provider: SdkInitializer) {
        this.provider = provider
    }

    @JvmStatic
    fun init(context: Context, appName: String, callback: TokenCallback) {
        provider?.initWithAgreement(context, appName, callback)
    }
}
