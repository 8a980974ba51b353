/*
 * Result handler for AirPopBase's upWindow request. Either outcome hides the owner's loading
 * dialog; success reports onWindowChanged(true) and toasts the message, and failure toasts the
 * message plus the code.
 */
package com.dev.lei.view.widget;

import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.net.ResultCallback;

class CloseWindowCallback implements ResultCallback<Object> {
    final AirPopBase owner;

    CloseWindowCallback(final AirPopBase base) {
        owner = base;
    }

    @Override
    public void onSuccess(Object data, String msg) {
        owner.dismissLoading();
        owner.onWindowChanged(true);
        ToastUtils.showLong(msg);
    }

    @Override
    public void onError(int code, String msg, Throwable error) {
        owner.dismissLoading();
        ToastUtils.showLong(msg + code);
    }
}
