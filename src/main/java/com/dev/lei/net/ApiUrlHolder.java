/*
 * Holds the app-wide ApiUrls, which stays DefaultApiUrls until setApiUrls replaces it; a null
 * argument is ignored, so getApiUrls never returns null.
 */
package com.dev.lei.net;

public class ApiUrlHolder {
    private static ApiUrls apiUrls = new DefaultApiUrls();

    public static void setApiUrls(ApiUrls apiUrls) {
        if (apiUrls != null) {
            ApiUrlHolder.apiUrls = apiUrls;
        }
    }

    public static ApiUrls getApiUrls() {
        return apiUrls;
    }
}
