package com.dev.lei.net;

/**
 * Old configuration entry used by older screens; the values now come from AppConfig.
 */
public class NetConfig {

    /** 服务到期提醒提前量：30 天 */
    private static final long EXPIRE_ALERT_TIME = 30L * 24 * 60 * 60 * 1000;

    private NetConfig() {
    }

    /**
     * The WeChat app id: the wxapi callbacks hand it to WXAPIFactory.createWXAPI.
     */
    public static String getAppId() {
        return AppConfig.getWxId();
    }

    /**
     * Milliseconds before a service expiry from which the renew reminder applies.
     */
    public static long getExpireAlertTime() {
        return EXPIRE_ALERT_TIME;
    }

    /**
     * Device model name from a "2410" version reply, e.g. "ZL-BT02-8012HB-CCDDEE".
     */
    public static String parseVersion(String hex) {
        return AppConfig.getCarModelName(hex);
    }
}
