package com.dev.lei.mode.bean;

/**
 * Login result. actionType 0 finishes login, 1 offers binding, 2 forces binding.
 */
public class LoginBean {
    private String access_token;
    private String token_type;
    private int actionType;
    private String mobile;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public int getActionType() {
        return actionType;
    }

    public String getMobile() {
        return mobile;
    }
}
