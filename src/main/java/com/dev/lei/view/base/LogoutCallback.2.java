package com.dev.lei.view.base;

import com.dev.lei.net.ResultCallback;
import com.dev.lei.utils.SessionManager;

/**
 * Logs out and exits on both success and error, so a failed request never leaves the user signed
 * in.
 */
class LogoutCallback implements ResultCallback<Object> {
    final BaseMineFragment fragment;

    LogoutCallback(BaseMineFragment baseminefragment) {
        fragment = baseminefragment;
    }

    @Override // com.dev.lei.net.ResultCallback<T>
    public void onError(int i, String s, Throwable it) {
        SessionManager.getInstance().logoutAndExit();
    }

    @Override // com.dev.lei.net.ResultCallback<T>
    public void onSuccess(Object result, String msg) {
        SessionManager.getInstance().logoutAndExit();
    }
}
