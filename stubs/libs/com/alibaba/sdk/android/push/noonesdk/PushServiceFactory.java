// Stand-in for Aliyun push (not served; a host service): init is a no-op, nothing connects.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

public class PushServiceFactory {

    private PushServiceFactory() {
    }

    public static void init(Context context) {
    }
}
