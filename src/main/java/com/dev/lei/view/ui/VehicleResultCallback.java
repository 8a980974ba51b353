/*
 * Shows the server's message as a long toast after the plate request, on success and failure
 * alike; the error code and throwable are ignored.
 */
package com.dev.lei.view.ui;

import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.net.ResultCallback;

class VehicleResultCallback implements ResultCallback<Object> {
    final SetVehicleActivity activity;

    VehicleResultCallback(SetVehicleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg, Throwable throwable) {
        ToastUtils.showLong(msg);
    }

    @Override
    public void onSuccess(Object response, String msg) {
        ToastUtils.showLong(msg);
    }
}
