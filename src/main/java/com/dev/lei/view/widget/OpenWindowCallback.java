/*
 * Result handler for AirPopBase's downWindow request. Either outcome hides the owner's loading
 * dialog; success reports onWindowChanged(false) and toasts the message, and failure toasts the
 * message plus the code.
 */
package com.dev.lei.view.widget;

import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.net.ResultCallback;

class OpenWindowCallback implements ResultCallback<Object> {
    final AirPopBase owner;

    OpenWindowCallback(final AirPopBase base) {
        owner = base;
    }

    @Override
    public void onSuccess(Object data, String msg) {
        owner.dismissLoading();
        owner.onWindowChanged(false);
        ToastUtils.showLong(msg);
    }

    @Override
    public void onError(int code, String msg, Throwable error) {
        owner.dismissLoading();
        ToastUtils.showLong(msg + code);
    }
}
