// Stand-in for Aliyun push's Huawei channel (not served; a host service): registration is a no-op.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

public class HuaWeiRegister {

    private HuaWeiRegister() {
    }

    public static void register(Application application) {
    }
}
