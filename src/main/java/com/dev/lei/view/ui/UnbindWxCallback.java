/*
 * Handles the reply to unbinding WeChat from the account. Both outcomes close the loading dialog
 * and toast the message, and success also hides the WeChat row.
 */
package com.dev.lei.view.ui;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.net.ResultCallback;

class UnbindWxCallback implements ResultCallback<Object> {
    final UserInfoActivity activity;

    UnbindWxCallback(UserInfoActivity $activity) {
        activity = $activity;
    }

    @Override
    public void onError(int code, String msg, Throwable e) {
        activity.showLoadingDialog(false);
        // The numeric code is appended straight after the message text, with no separator.
        ToastUtils.showLong(msg + code);
    }

    @Override
    public void onSuccess(Object result, String msg) {
        activity.wxItem.setVisibility(View.GONE);
        activity.showLoadingDialog(false);
        ToastUtils.showLong(msg);

    }
}
