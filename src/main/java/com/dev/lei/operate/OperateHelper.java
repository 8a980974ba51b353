package com.dev.lei.operate;

import com.dev.lei.utils.SessionManager;

/**
 * Tells the service pages whether the session they load data for is ready.
 */
public class OperateHelper {
    private static OperateHelper instance;

    private OperateHelper() {
    }

    public static OperateHelper getInstance() {
        if (instance == null)
            instance = new OperateHelper();
        return instance;
    }

    /**
     * Logged in with the user loaded, so requests carry the account.
     */
    public boolean isInitialized() {
        SessionManager session = SessionManager.getInstance();
        return session.isLogin() && session.getUser() != null;
    }
}
