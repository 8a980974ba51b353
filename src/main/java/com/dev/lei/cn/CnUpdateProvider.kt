/*
 * Backs the update holder with XUpdate: init sets up the library, and checkUpdate sends a GET
 * request through CnUpdateHttpService on any network.
 */
package com.dev.lei.cn

import android.app.Application
import com.dev.lei.app.BaseMainApplication
import com.dev.lei.app.UpdateSdk
import com.xuexiang.xupdate.XUpdate

class CnUpdateProvider : UpdateSdk {
    override fun init(app: Application) {
        XUpdate.get().init(app)
    }

    override fun checkUpdate(manual: Boolean) {
        XUpdate.newBuild(BaseMainApplication.getAppContext(), "update")
            .updateHttpService(CnUpdateHttpService(manual))
            .isGet(true)
            .isWifiOnly(false)
            .update()
    }
}
