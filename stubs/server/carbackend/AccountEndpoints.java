// Account endpoints of the car backend stand-in: captchas, register, login, login devices, password and phone changes, logout, closing.
package carbackend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class AccountEndpoints {
    /** DeleteAccountDialog's fixed confirmation: the user confirmed in the app, no SMS was sent */
    static final String QUIT_CONFIRM_CAPTCHA = "0000000";
    static final String QUIT_CONFIRM_SMS_ID = "00000000-0000-0000-0000-000000000000";
    static final int PASSWORD_MIN = 6;

    private final Store store;

    AccountEndpoints(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.route("POST", "api/Common/SendCaptcha", false, this::sendCaptcha);
        server.route("POST", "api/User/SendCaptcha", false, this::sendUserCaptcha);
        server.route("POST", "api/User/register", false, this::registerAccount);
        server.route("POST", "api/User/login", false, this::login);
        server.route("POST", "api/User/VerifyLoginDevice", false, this::verifyLoginDevice);
        server.route("GET", "api/User/GetLoginDeviceList", true, this::loginDeviceList);
        server.route("POST", "api/User/DeleteLoginDevice", true, this::deleteLoginDevice);
        server.route("POST", "api/User/ResetPassword", false, this::resetPassword);
        server.route("POST", "api/User/VerifyPassword", true, this::verifyPassword);
        server.route("POST", "api/User/ChangePassword", true, this::changePassword);
        server.route("POST", "api/User/VerifyMobile", true, this::verifyMobile);
        server.route("POST", "api/User/ChangeMobile", true, this::changeMobile);
        server.route("POST", "api/User/Logout", true, this::logout);
        server.route("POST", "api/User/Quit", true, this::quit);
    }

    /** mobile, areaCode, sendMode ("0" SMS, else voice), appId -> [CaptchaBean]; any phone. */
    private Reply sendCaptcha(ApiRequest r) throws ApiError {
        return send(r.required("mobile"), r.get("sendMode"));
    }

    /** Same body as sendCaptcha, for an existing account (password reset, device check). */
    private Reply sendUserCaptcha(ApiRequest r) throws ApiError {
        String mobile = r.required("mobile");
        store.account(mobile);
        return send(mobile, r.get("sendMode"));
    }

    private Reply send(String mobile, String sendMode) {
        Store.Captcha c = store.newCaptcha(mobile);
        boolean voice = sendMode != null && !"0".equals(sendMode);
        // no SMS here: the code goes to stdout, and tests read it through BackendServer.lastCaptcha
        System.out.println("[captcha] " + (voice ? "voice" : "sms") + " to " + mobile + ": " + c.code + " (smsId " + c.smsId + ")");
        JsonObject bean = new JsonObject();
        bean.addProperty("smsId", c.smsId);
        return Reply.ok("验证码已发送", bean);
    }

    /** mobile, password, captcha, smsId, optional email and serialNo (the device becomes known). */
    private Reply registerAccount(ApiRequest r) throws ApiError {
        String mobile = r.required("mobile");
        String password = r.required("password");
        String captcha = r.required("captcha");
        if (store.accounts.containsKey(mobile)) {
            throw new ApiError(ApiError.ACCOUNT_EXISTS, "该手机号已注册");
        }
        store.useCaptcha(mobile, r.get("smsId"), captcha);
        Account a = new Account(mobile, r.get("email"), password);
        a.rememberDevice(r);
        store.accounts.put(mobile, a);
        return Reply.ok("注册成功");
    }

    /**
     * mobile, password, serialNo (+ appId, version, osType, osVersion, modelNo) -> [LoginBean].
     * The first device an account logs in on becomes its own; another device the account has not
     * verified on gets NEW_DEVICE.
     */
    private Reply login(ApiRequest r) throws ApiError {
        String mobile = r.required("mobile");
        String password = r.required("password");
        Account a = store.account(mobile);
        if (!a.password.equals(password)) {
            throw new ApiError(ApiError.PASSWORD_WRONG, "密码错误");
        }
        if (!a.devices.isEmpty() && !a.knowsDevice(r.get("serialNo"))) {
            throw new ApiError(ApiError.NEW_DEVICE, "当前设备未登录过该账号，请验证手机号");
        }
        a.rememberDevice(r);
        return Reply.ok("登录成功", loginBean(store, a));
    }

    /** The app's LoginBean: a new session of the account, nothing left to bind (actionType 0). */
    static JsonObject loginBean(Store store, Account a) {
        JsonObject bean = new JsonObject();
        bean.addProperty("mobile", a.mobile);
        bean.addProperty("access_token", store.newToken(a));
        bean.addProperty("token_type", "Bearer");
        bean.addProperty("actionType", 0);
        return bean;
    }

    /** mobile, captcha, smsId, serialNo (+ device fields as in login): the device becomes known. */
    private Reply verifyLoginDevice(ApiRequest r) throws ApiError {
        String mobile = r.required("mobile");
        String captcha = r.required("captcha");
        r.required("serialNo");
        Account a = store.account(mobile);
        store.useCaptcha(mobile, r.get("smsId"), captcha);
        a.rememberDevice(r);
        return Reply.ok("验证成功");
    }

    /** -> [LoginDevice] of the account, the latest login first. */
    private Reply loginDeviceList(ApiRequest r) {
        List<Object> list = new ArrayList<>();
        for (Account.Device d : r.account().devices.values()) {
            list.add(0, d.bean());
        }
        return Reply.list("获取成功", list);
    }

    /** id (a LoginDevice id): the device is forgotten, so logging in on it needs VerifyLoginDevice again. */
    private Reply deleteLoginDevice(ApiRequest r) throws ApiError {
        String id = r.required("id");
        if (r.account().devices.remove(id) == null) {
            throw new ApiError(ApiError.DEVICE_UNKNOWN, "登录设备不存在");
        }
        return Reply.ok("删除成功");
    }

    /** mobile, captcha, smsId, password (forgotten password; also the forced bind after a WeChat login). */
    private Reply resetPassword(ApiRequest r) throws ApiError {
        String mobile = r.required("mobile");
        String captcha = r.required("captcha");
        String password = newPassword(r);
        Account a = store.account(mobile);
        store.useCaptcha(mobile, r.get("smsId"), captcha);
        a.password = password;
        return Reply.ok("密码重置成功，请使用新密码登录");
    }

    /** password: the login password of the account; lets one ChangePassword through for a while. */
    private Reply verifyPassword(ApiRequest r) throws ApiError {
        String password = r.get("password");
        if (password == null || password.isEmpty()) throw ApiError.missing("password");
        Account a = r.account();
        if (a.password == null || !a.password.equals(password)) {
            throw new ApiError(ApiError.PASSWORD_WRONG, "密码错误");
        }
        a.passwordVerifiedAt = System.currentTimeMillis();
        return Reply.ok("验证成功");
    }

    /** password (the new one); needs a VerifyPassword of the old one first. */
    private Reply changePassword(ApiRequest r) throws ApiError {
        String password = newPassword(r);
        Account a = r.account();
        if (!Account.fresh(a.passwordVerifiedAt)) {
            throw new ApiError(ApiError.NOT_VERIFIED, "请先验证原密码");
        }
        a.password = password;
        a.passwordVerifiedAt = 0;
        return Reply.ok("密码修改成功，请重新登录");
    }

    /** mobile (the account's own), captcha, smsId: step one of a phone change. */
    private Reply verifyMobile(ApiRequest r) throws ApiError {
        String mobile = r.required("mobile");
        String captcha = r.required("captcha");
        Account a = r.account();
        if (!mobile.equals(a.mobile)) {
            throw new ApiError(ApiError.MOBILE_MISMATCH, "手机号与当前账号不一致");
        }
        store.useCaptcha(mobile, r.get("smsId"), captcha);
        a.mobileVerifiedAt = System.currentTimeMillis();
        return Reply.ok("验证成功");
    }

    /**
     * mobile (the new phone), captcha sent to it, smsId, optional password: the account moves to
     * the new phone with its cars; needs a VerifyMobile of the old phone first.
     */
    private Reply changeMobile(ApiRequest r) throws ApiError {
        String mobile = r.required("mobile");
        String captcha = r.required("captcha");
        Account a = r.account();
        if (mobile.equals(a.mobile)) {
            throw new ApiError(ApiError.MOBILE_SAME, "新手机号与原手机号相同");
        }
        if (store.accounts.containsKey(mobile)) {
            throw new ApiError(ApiError.ACCOUNT_EXISTS, "该手机号已注册");
        }
        if (!Account.fresh(a.mobileVerifiedAt)) {
            throw new ApiError(ApiError.NOT_VERIFIED, "请先验证原手机号");
        }
        String password = r.get("password");
        if (password != null && !password.isEmpty()) password = newPassword(r);
        store.useCaptcha(mobile, r.get("smsId"), captcha);
        store.changeMobile(a, mobile);
        if (password != null && !password.isEmpty()) a.password = password;
        a.mobileVerifiedAt = 0;
        return Reply.ok("手机号修改成功，请重新登录");
    }

    /** The token of the request stops working. */
    private Reply logout(ApiRequest r) {
        store.tokens.remove(r.token);
        return Reply.ok("已退出登录");
    }

    /**
     * mobile (the account's own), captcha, smsId: the account, its sessions and its cars are
     * deleted. The captcha is the phone's latest code, or the app's fixed in-app confirmation.
     */
    private Reply quit(ApiRequest r) throws ApiError {
        String mobile = r.required("mobile");
        String captcha = r.required("captcha");
        String smsId = r.get("smsId");
        Account a = r.account();
        if (!mobile.equals(a.mobile)) {
            throw new ApiError(ApiError.MOBILE_MISMATCH, "手机号与当前账号不一致");
        }
        if (!(QUIT_CONFIRM_CAPTCHA.equals(captcha) && QUIT_CONFIRM_SMS_ID.equals(smsId))) {
            store.useCaptcha(mobile, smsId, captcha);
        }
        store.deleteAccount(a);
        return Reply.ok("账号已注销");
    }

    private static String newPassword(ApiRequest r) throws ApiError {
        String password = r.get("password");
        if (password == null || password.isEmpty()) throw ApiError.missing("password");
        if (password.length() < PASSWORD_MIN) {
            throw new ApiError(ApiError.PASSWORD_WEAK, "密码长度不能少于" + PASSWORD_MIN + "位");
        }
        return password;
    }
}
