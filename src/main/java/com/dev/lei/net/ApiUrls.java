/*
 * Supplies relative request paths for service packages, captcha, service orders, order queries and
 * user registration.
 */
package com.dev.lei.net;

public interface ApiUrls {

    String getServicePackageListPath();  // 查询服务套餐包列表

    String getSendCaptchaPath();

    String getServiceOrderAddPath();
    String getCarServiceQueryPath(); // 查询订单具体信息

    String getUserSendCaptchaPath();
    String  register();
}
