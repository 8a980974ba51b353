package com.dev.lei.mode.bean;

/**
 * Message types. The app lists groups as 100 汽车资讯, 104 系统消息, 105 优惠提醒 and 102 操作记录,
 * while the server numbers them 1 to 4.
 */
public interface NoticeType {

    /**
     * Turns an app type back into the server's dataType: 100 -> 1, 104 -> 2, 105 -> 3, 102 -> 4.
     * Any other value is sent as it is.
     */
    static int getApiType(int type) {
        switch (type) {
            case 100:
                return 1;
            case 104:
                return 2;
            case 105:
                return 3;
            case 102:
                return 4;
            default:
                return type;
        }
    }
}
