package com.dev.lei.services;

import android.content.ComponentName;
import android.os.Build;
import android.service.notification.NotificationListenerService;

import com.blankj.utilcode.util.LogUtils;

/**
 * Notification listener with no work of its own: while the user grants it notification access the
 * system keeps it bound, which keeps the process (and background BLE) alive.
 */
public class ZLNotificationListenerService extends NotificationListenerService {

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        LogUtils.d("notification listener connected");
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        LogUtils.d("notification listener disconnected");
        // 断开后请求系统重新绑定
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestRebind(new ComponentName(this, ZLNotificationListenerService.class));
        }
    }
}
