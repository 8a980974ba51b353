/*
 * Handles the reply to the login-password check. Either way it hides the activity's loading
 * dialog, then shows the error text as a long toast or runs the pending unbind through runOperate.
 */
package com.dev.lei.view.ui;

import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.net.ResultCallback;

class OperateCallback implements ResultCallback<Object> {

    final TerminalOperateActivity activity;

    OperateCallback(final TerminalOperateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMsg, Throwable throwable) {
        activity.showLoadingDialog(false);
        ToastUtils.showLong(errMsg);
    }

    @Override
    public void onSuccess(Object data, String msg) {
        activity.showLoadingDialog(false);
        // do operate
        TerminalOperateActivity.runOperate(activity);
    }

}
