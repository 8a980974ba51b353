// Stand-in for Aliyun push's CloudPushService (not served; a host service): registration succeeds at once with a
// device id made in this process; nothing connects, so no message ever arrives.
package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.UUID;

public class CloudPushService {

    private final String deviceId = UUID.randomUUID().toString().replace("-", "");

    public void register(Context context, CommonCallback callback) {
        if (callback != null) {
            callback.onSuccess("success");
        }
    }

    public void register(Context context, String appKey, String appSecret, CommonCallback callback) {
        register(context, callback);
    }

    public String getDeviceId() {
        return deviceId;
    }
}
