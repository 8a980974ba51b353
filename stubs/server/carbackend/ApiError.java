// An error reply of the car backend stand-in: the errcode and the Chinese message the app shows.
package carbackend;

class ApiError extends Exception {
    static final int PARAM = 100001;
    static final int CAPTCHA_WRONG = 101001;
    static final int CAPTCHA_EXPIRED = 101002;
    static final int ACCOUNT_UNKNOWN = 103001;
    static final int PASSWORD_WRONG = 103002;
    static final int ACCOUNT_EXISTS = 103003;
    /** the app answers this one with a captcha check of the login device (VerifyLoginDevice) */
    static final int NEW_DEVICE = 103010;
    static final int CAR_UNKNOWN = 104001;
    static final int PLATE_EXISTS = 104002;
    static final int TERMINAL_BOUND = 104003;
    static final int NO_GPS = 104004;
    static final int SERVICE_EXPIRED = 104010;

    final int code;

    ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    static ApiError missing(String name) {
        return new ApiError(PARAM, "参数错误：缺少" + name);
    }
}
