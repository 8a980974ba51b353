// Stand-in for Aliyun push's Xiaomi channel (not served; a host service): registration is a no-op.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {

    private MiPushRegister() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
