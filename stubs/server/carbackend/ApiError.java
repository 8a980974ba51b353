// An error reply of the car backend stand-in: the errcode and the Chinese message the app shows.
package carbackend;

class ApiError extends Exception {
    static final int PARAM = 100001;
    static final int UPLOAD_INVALID = 100002;
    static final int NOT_FOUND = 100404;
    static final int CAPTCHA_WRONG = 101001;
    static final int CAPTCHA_EXPIRED = 101002;
    static final int ACCOUNT_UNKNOWN = 103001;
    static final int PASSWORD_WRONG = 103002;
    static final int ACCOUNT_EXISTS = 103003;
    /** the phone named is not the logged-in account's */
    static final int MOBILE_MISMATCH = 103004;
    /** ChangePassword / ChangeMobile without a fresh VerifyPassword / VerifyMobile */
    static final int NOT_VERIFIED = 103005;
    static final int MOBILE_SAME = 103006;
    static final int PASSWORD_WEAK = 103007;
    /** the app answers this one with a captcha check of the login device (VerifyLoginDevice) */
    static final int NEW_DEVICE = 103010;
    /** the app answers this one with its bind-a-phone dialog (api/Weixin/Bind) */
    static final int WEIXIN_UNBOUND = 103012;
    static final int WEIXIN_BOUND = 103013;
    static final int DEVICE_UNKNOWN = 103020;
    static final int CAR_UNKNOWN = 104001;
    static final int PLATE_EXISTS = 104002;
    static final int TERMINAL_BOUND = 104003;
    static final int NO_GPS = 104004;
    /** no terminal of that kind and id on the car */
    static final int TERMINAL_UNKNOWN = 104005;
    /** the car already has its one terminal of that kind */
    static final int TERMINAL_PRESENT = 104006;
    static final int OWNER_SAME = 104007;
    static final int SERVICE_EXPIRED = 104010;
    static final int CAR_OFFLINE = 104011;
    /** an authorised account's grant does not include the function */
    static final int NO_PERMISSION = 104012;
    static final int NOTICE_UNKNOWN = 105001;
    static final int MESSAGE_UNKNOWN = 105002;
    static final int ALARM_UNKNOWN = 105003;
    static final int PACKAGE_UNKNOWN = 106001;
    static final int PAYMENT_UNSUPPORTED = 106002;
    static final int ORDER_UNKNOWN = 106003;
    static final int TRIP_UNKNOWN = 107001;
    static final int FENCE_UNKNOWN = 107002;
    static final int AUTHORIZE_UNKNOWN = 108001;
    /** the account already has a grant for the car */
    static final int AUTHORIZE_EXISTS = 108002;
    static final int AUTHORIZE_SELF = 108003;
    static final int SHARE_UNKNOWN = 108004;
    /** the car is already lent through a share that has not ended */
    static final int SHARE_EXISTS = 108005;
    static final int APN_UNKNOWN = 109001;
    static final int CLOCK_UNKNOWN = 109002;
    static final int VERSION_UNKNOWN = 109003;

    final int code;
    /** 200 for every errcode answer; 404 for a file that is not there */
    final int httpStatus;

    ApiError(int code, String message) {
        this(code, message, 200);
    }

    ApiError(int code, String message, int httpStatus) {
        super(message);
        this.code = code;
        this.httpStatus = httpStatus;
    }

    static ApiError missing(String name) {
        return new ApiError(PARAM, "参数错误：缺少" + name);
    }

    static ApiError invalid(String name) {
        return new ApiError(PARAM, "参数错误：" + name + "不正确");
    }
}
