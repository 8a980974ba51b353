// Stand-in for Aliyun push's CloudPushService (not served; a host service): registration succeeds at once with a
// device id made in this process; nothing connects, so a notification arrives only when a run hands one to
// deliverNotification.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CloudPushService {

    private final String deviceId = UUID.randomUUID().toString().replace("-", "");
    private Context registered;

    public void register(Context context, CommonCallback callback) {
        registered = context.getApplicationContext();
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

    /** The push server sends a notification to this device: the registered app's MessageReceiver gets it. */
    public void deliverNotification(String title, String summary, Map<String, String> extraMap) {
        if (registered == null) {
            return;
        }
        registered.sendBroadcast(new Intent(MessageReceiver.ACTION_RECEIVE).setPackage(registered.getPackageName())
                .putExtra(MessageReceiver.EXTRA_TITLE, title)
                .putExtra(MessageReceiver.EXTRA_SUMMARY, summary)
                .putExtra(MessageReceiver.EXTRA_MAP, new HashMap<>(extraMap)));
    }
}
