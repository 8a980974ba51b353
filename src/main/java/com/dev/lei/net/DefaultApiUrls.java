/*
 * Standard ApiUrls with fixed relative paths that have no leading slash, so they resolve beneath a
 * base URL ending in "/"; ApiUrlHolder uses it until another set is installed.
 */
package com.dev.lei.net;

public class DefaultApiUrls implements ApiUrls {


    @Override
    public String getServicePackageListPath() {
        return "api/Device/GetServicePackageList";
    }

    @Override
    public String getSendCaptchaPath() {
        return "api/Common/SendCaptcha";
    }

    @Override
    public String getServiceOrderAddPath() {
        return "api/Device/ServiceOrder/Add";
    }

    @Override
    public String getCarServiceQueryPath() {
        return "api/Order/CarService/Query";
    }

    @Override
    public String getUserSendCaptchaPath() {
        return "api/User/SendCaptcha";
    }

    @Override
    public String register() {
        return "api/User/register";
    }
}
