package com.belvonix.lib_push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

/**
 * 推送入口：注册阿里云推送，把设备 id 交给应用。
 */
public class PushUtil {
    private static final String TAG = "PushUtil";

    public interface DeviceIdCallback {
        void onDeviceId(String deviceId);
    }

    private PushUtil() {
    }

    /**
     * Registers this device with the push service; PushServiceFactory.init must have run. Without
     * an appSecret the credentials come from the manifest meta-data. The device id is delivered
     * only after a successful registration; a failure is just logged.
     */
    public static void initInCtx(Context context, String appKey, String appSecret, DeviceIdCallback callback) {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        CommonCallback registerCallback = new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                String deviceId = pushService.getDeviceId();
                Log.d(TAG, "push register success, deviceId=" + deviceId);
                if (callback != null) {
                    callback.onDeviceId(deviceId);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e(TAG, "push register failed: " + errorCode + " " + errorMessage);
            }
        };
        if (TextUtils.isEmpty(appSecret)) {
            pushService.register(context, registerCallback);
        } else {
            pushService.register(context, appKey, appSecret, registerCallback);
        }
    }
}
