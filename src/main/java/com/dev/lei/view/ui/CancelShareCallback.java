/*
 * Handles the reply to cancelling a car share. Success returns the screen to picking an end time.
 * Failure shows the server message in a hint dialog.
 */
package com.dev.lei.view.ui;

import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;

class CancelShareCallback implements ResultCallback<Object> {
    final WxAuthorActivity activity;

    CancelShareCallback(WxAuthorActivity $activity) {
        activity = $activity;
    }

    @Override
    public void onError(int code, String msg, Throwable e) {
        DialogManager.getInstance().showHint(msg);
    }

    @Override
    public void onSuccess(Object result, String msg) {
        WxAuthorActivity.updateSharingState(activity, true);
    }
}
