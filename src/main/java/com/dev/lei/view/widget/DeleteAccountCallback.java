/*
 * Handles the server's answer to an account deletion request. On success it shows the server
 * message in a hint dialog, and confirming that hint logs out and exits. On error it shows the
 * message as a long toast.
 */
package com.dev.lei.view.widget;

import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.utils.SessionManager;

class DeleteAccountCallback implements ResultCallback<Object> {
    final DeleteAccountDialog owner;

    DeleteAccountCallback(final DeleteAccountDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onSuccess(Object result, String successMsg) {
        // Logout happens only when the user confirms the hint, not as soon as the request
        // succeeds.
        DialogManager.getInstance().showHintWithAction(successMsg, (dialogInterface, i) -> {
            SessionManager.getInstance().logoutAndExit();
        });
    }

    @Override
    public void onError(int errorCode, String errorMsg, Throwable exception) {
        ToastUtils.showLong(errorMsg);
    }
}
