// Stand-in for Aliyun push's OPPO channel (not served; a host service): registration is a no-op.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class OppoRegister {

    private OppoRegister() {
    }

    public static void register(Context context, String appKey, String appSecret) {
    }
}
