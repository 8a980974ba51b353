/*
 * Handles the result of a set-oil-circuit request: on success it waits 3000 ms on the activity's
 * handler and then re-runs initData to show the new state, and on error it hides the loading
 * dialog and shows the server message in a toast.
 */
package com.dev.lei.view.ui;

import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.net.ResultCallback;

class OilCtrlRetryCallback implements ResultCallback<Object> {

    private final OilCtrlActivity activity;

    OilCtrlRetryCallback(OilCtrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result, String md5) {

        activity.getHandler().postDelayed(this::refreshData, 3 * 1000L);

    }

    private void refreshData() {
        this.activity.initData();
    }

    @Override
    public void onError(int code, String errMsg, Throwable throwable) {
        this.activity.showLoadingDialog(false);
        ToastUtils.showShort(errMsg);
    }
}
