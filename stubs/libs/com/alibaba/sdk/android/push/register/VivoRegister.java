// Stand-in for Aliyun push's vivo channel (not served; a host service): registration is a no-op.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class VivoRegister {

    private VivoRegister() {
    }

    public static void register(Context context) {
    }
}
