// Stand-in for Tencent Bugly (native crash-report host service): init is a no-op; no testJavaCrash, so the test screen reports Bugly as absent.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private CrashReport() {
    }

    // Called by reflection from AppInitializer.
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
