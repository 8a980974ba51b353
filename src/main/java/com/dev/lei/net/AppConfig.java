/*
 * Central app settings exposed as static calls. Most getters read a string resource through the
 * application context from Utils.getApp(). The feature flags return true only when their resource
 * is exactly "1", so any other value, empty included, gives false. A few getters return fixed
 * values, and getFaqUrl builds on getBaseUrl and getAppId.
 */
package com.dev.lei.net;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarType;

public class AppConfig {

    // 常量定义
    public static final String PRODUCT_ID = "YOUR_PRODUCT_ID";
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";

    // 网络配置
    public static final int TIMEOUT_SECONDS = 30;

    // FAQ 路径（相对路径）
    public static final String FAQ_INDEX_PATH = "App/Faq/Index/";

    public static boolean debugEnabled = false;

    public static String getAppId() {
        return Utils.getApp().getString(R.string.app_id_51);
    }

    public static String getBaseUrl() {
        // An empty resource falls back to the fixed URL below, and the chosen base is logged on
        // every call.
        String b = Utils.getApp().getString(R.string.zl_service);
        if(StringUtils.isEmpty(b)){
            b = "https://service.example:9000/";
        }
        LogUtils.d("base:"+ b);
        return b;
    }

    public static String getBuglyId() {
        return Utils.getApp().getResources().getString(R.string.bugly_id);
    }

    public static String getProductId() {
        return "YOUR_SERVICE_PRODUCT_ID";
    }

    // 派生配置项
    public static String getFaqUrl() {
        return getBaseUrl() + FAQ_INDEX_PATH + getAppId();
    }

    public static String getAppListUrl() {
        return Utils.getApp().getString(R.string.url_list_app);
    }

    public static String getThirdListUrl() {
        return Utils.getApp().getString(R.string.url_list_third);
    }

    public static long getTokenExpireMillis() {
        // 1728000000 ms is 20 days (20 × 86400000).
        return 1728000000L;
    }

    public static String getQqId() {
        return Utils.getApp().getString(R.string.qq_id);
    }

    public static String getQqServer() {
        return Utils.getApp().getString(R.string.qq_ser);
    }

    public static String getWxId() {
        return Utils.getApp().getString(R.string.wx_id);
    }

    public static String getReservedValue() {
        return "";
    }

    /**
     * @return 用户协议地址
     */
    public static String getUserAgreementUrl(){
        return Utils.getApp().getString(R.string.url_user);
    }

    /**
     * @return 隐私协议地址
     */
    public static String getPrivacyUrl(){
        return Utils.getApp().getString(R.string.url_ys);
    }

    public static boolean isHsModeEnabled(){
        return "1".equals( Utils.getApp().getString(R.string.zl_need_hs_mode));
    }

    public static boolean isSpecialCarType() {
        return  CarType.isCar9() ||  CarType.isCar32();
    }

    /**
     * Reads mac as hex: byte 2 (characters 4-5) picks a prefix from carNames and characters 6-11
     * become the suffix. Example: "AABB02CCDDEE" gives index 2 and "ZL-BT02-8012HB-CCDDEE";
     * indexes 0 and 5 give just "CCDDEE"; 0x10 gives "16-CCDDEE". A mac under 12 characters, or
     * null (the exception is caught), gives "".
     */
    public static String getCarModelName(String mac){
        String n = "";
        String[] carNames = {"", "QH-DK01-8012HA-", "ZL-BT02-8012HB-", "QH-DK02-8018-", "QH-DK03-8018-", "", "QH-DK05-8018-"};
        try {
            if (mac.length() >= 12) {
                byte[] mByte = ConvertUtils.hexString2Bytes(mac);
                String x = mac.substring(6, 12);
                int index = mByte[2] & 0xff;
                if (index < 7) {
                    n = carNames[index] + x;
                } else {
                    n = index + "-" + x;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return n;
    }

    public static boolean isChangePhoneRequired(){
        return "1".equals( Utils.getApp().getString(R.string.zl_need_change_phone));
    }

    public static boolean isMileageUnitNeeded(){
        return "1".equals( Utils.getApp().getString(R.string.zl_need_unit_mileage));
    }
    public static boolean isTempUnitNeeded(){
        return "1".equals( Utils.getApp().getString(R.string.zl_need_unit_temp));
    }

    public static boolean isWxJcSupported(){
        return "1".equals( Utils.getApp().getString(R.string.support_wx_jc));
    }
}
