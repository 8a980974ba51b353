/*
 * Handles the reply to creating a car share. Success stores the first returned share, switches to
 * the shared view and starts the WeChat share. Failure shows the message and keeps the
 * time-picking view.
 */
package com.dev.lei.view.ui;

import com.dev.lei.mode.bean.ShareAddBean;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;

import java.util.List;

class CreateShareCallback implements ResultCallback<List<ShareAddBean>> {
    final WxAuthorActivity activity;

    CreateShareCallback(WxAuthorActivity $activity) {
        activity = $activity;
    }

    @Override
    public void onSuccess(List<ShareAddBean> shareList, String msg) {
        // This must run before updateSharingState, because setSharing only fills the hint text
        // when shareInfo is already set.
        WxAuthorActivity.setShareInfo(activity, shareList.get(0));
        WxAuthorActivity.updateSharingState(activity, false);
        WxAuthorActivity.onShareCreated(activity);
    }

    @Override
    public void onError(int code, String msg, Throwable e) {
        DialogManager.getInstance().showHint(msg);

        WxAuthorActivity.updateSharingState(activity, true);
    }
}
