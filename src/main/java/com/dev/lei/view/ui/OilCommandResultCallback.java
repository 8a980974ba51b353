/*
 * Last step of the oil-circuit chain, built by OilCommandCallback once the password is accepted;
 * it reads that callback's activity and dialog. Both outcomes hide loading. An error toasts the
 * message with its code, e.g. "timeout(500)", and keeps the dialog open, while success toasts and
 * dismisses it.
 */
package com.dev.lei.view.ui;

import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.net.ResultCallback;

class OilCommandResultCallback implements ResultCallback<Object> {
    final OilCommandCallback commandCallback;

    OilCommandResultCallback(final OilCommandCallback commandCallback) {
        this.commandCallback = commandCallback;
    }

    @Override public void onError(int code, String msg, Throwable t) {
        commandCallback.activity.showLoadingDialog(false);
        ToastUtils.showLong(msg + "(" + code + ")");
    }

    @Override public void onSuccess(Object obj, String msg) {
        commandCallback.activity.showLoadingDialog(false);
        ToastUtils.showLong(msg);
        commandCallback.dialog.dismiss();
    }
}
