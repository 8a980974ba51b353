// Account endpoints of the car backend stand-in: captchas, register, login and login-device checks.
package carbackend;

import com.google.gson.JsonObject;

class AccountEndpoints {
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
        JsonObject bean = new JsonObject();
        bean.addProperty("mobile", a.mobile);
        bean.addProperty("access_token", store.newToken(a));
        bean.addProperty("token_type", "Bearer");
        bean.addProperty("actionType", 0);
        return Reply.ok("登录成功", bean);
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
}
