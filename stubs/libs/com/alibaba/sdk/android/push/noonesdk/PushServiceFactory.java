// Stand-in for Aliyun push (not served; a host service): init is a no-op, nothing connects.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {

    private static final CloudPushService cloudPushService = new CloudPushService();

    private PushServiceFactory() {
    }

    public static CloudPushService getCloudPushService() {
        return cloudPushService;
    }

    public static void init(Context context) {
    }
}
