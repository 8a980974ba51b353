/*
 * Logout result handler used by the settings activity and the mine fragment; it keeps whichever
 * owner it was built with. On success and on error alike it calls SessionManager.logoutAndExit, so
 * a failed server call still runs the same local logout.
 */
package com.dev.lei.view.base;

import com.dev.lei.net.ResultCallback;
import com.dev.lei.utils.SessionManager;

class LogoutCallback implements ResultCallback<Object> {
    private final BaseCommonSetAC activity;
    final BaseMineFragment fragment;
    LogoutCallback(BaseCommonSetAC activity) {
        this.activity = activity;
        fragment = null;
    }

    LogoutCallback(BaseMineFragment baseminefragment) {
        activity = null;
        fragment = baseminefragment;
    }
    @Override
    public void onSuccess(Object data, String message) {
        SessionManager.getInstance().logoutAndExit();
    }
    @Override
    public void onError(int code, String msg, Throwable throwable) {
        SessionManager.getInstance().logoutAndExit();
    }
}
