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
    static final int WEIXIN_AUTH_FAILED = 103011;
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
    static final int NOTICE_UNKNOWN = 105001;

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
