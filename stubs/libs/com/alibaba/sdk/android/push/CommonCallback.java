// Stand-in for Aliyun push's CommonCallback (not served; a host service): the result of a push service call.
package com.alibaba.sdk.android.push;

public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
