/*
 * Sets up crash reporting, the update provider and the privacy-agreement flow when the app starts,
 * and can schedule a delayed re-send of the push id from an activity. init runs these three steps
 * in order. The push device id delivered by the privacy manager's callback is stored on the
 * SessionManager singleton and then sent with updatePushId. initFromActivity only posts a delayed
 * task to the shared main-thread handler, which re-sends whatever push id is stored by then.
 */
package com.dev.lei.services;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dev.lei.R;
import com.dev.lei.app.BaseMainApplication;
import com.dev.lei.app.PrivacyAgreementManager;
import com.dev.lei.app.UpdateProviderHolder;
import com.dev.lei.net.AppConfig;
import com.dev.lei.utils.SessionManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Method;

public class AppInitializer {

    private static void initBugly(Context context) {
        String buglyId = AppConfig.getBuglyId();
        // An empty or missing id skips crash reporting entirely.
        if (StringUtils.isEmpty(buglyId)) {
            return;
        }
        try {
            Class<?> crashReportClass = CrashReport.class;
            // The method is looked up and called by reflection. Any lookup or call failure lands
            // in the catch below and is only logged, so startup continues.
            Method initCrashReport = crashReportClass.getMethod(
                    "initCrashReport",
                    Context.class,
                    String.class,
                    boolean.class);
            initCrashReport.invoke(null, context.getApplicationContext(), buglyId, false);
        } catch (Throwable error) {
            LogUtils.e("Bugly init failed: " + error.getMessage());
        }
    }

    public static void initFromActivity(Activity activity) {
        try {
            refreshLater(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void init(Context context) {
        initBugly(context);
        // The cast requires the application context to be an Application instance.
        UpdateProviderHolder.init((Application) context.getApplicationContext());
        PrivacyAgreementManager.init(context,
                context.getString(R.string.app_name), deviceId -> {
                    LogUtils.e("push deviceId：" + deviceId);
                    SessionManager.getInstance().setPushId(deviceId);
                    SessionManager.getInstance().updatePushId();
                });
    }

    private static void refreshLater(Context context) {
        // The task runs 2000 ms later on the main thread.
        BaseMainApplication.mainHandler.postDelayed(() -> {
            if (context == null) {
                return;
            }
            SessionManager.getInstance().updatePushId();
        }, 2000);
    }
}
