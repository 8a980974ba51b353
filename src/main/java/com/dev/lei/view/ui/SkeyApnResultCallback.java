/*
 * Shows the server's message as a short toast whether setting the APN succeeds or fails; the error
 * code and throwable are not shown.
 */
package com.dev.lei.view.ui;

import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.net.ResultCallback;

class SkeyApnResultCallback implements ResultCallback<Object> {
    final SetSkeyApnActivity activity;

    SkeyApnResultCallback(SetSkeyApnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg, Throwable throwable) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onSuccess(Object response, String msg) {
        ToastUtils.showShort(msg);
    }
}
