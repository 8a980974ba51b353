// WeChat sign-in endpoints of the car backend stand-in: no WeChat behind it, so each code stands for the WeChat user a run named for it, else a new one; binding and unbinding an openId work.
package carbackend;

class WeixinEndpoints {
    private final Store store;

    WeixinEndpoints(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.route("POST", "api/Weixin/AuthCode", false, this::authCode);
        server.route("POST", "api/Weixin/Login", false, this::login);
        server.route("POST", "api/Weixin/Bind", false, this::bind);
        server.route("POST", "api/Weixin/Unbind", true, this::unbind);
    }

    /** appId, wxCode -> [WXCodeBean] of the WeChat user kept for that code: the one a run named, else a new one. */
    private Reply authCode(ApiRequest r) throws ApiError {
        return Reply.ok("授权成功", store.weixinUsers.computeIfAbsent(r.required("wxCode"),
                code -> new Store.WeixinUser("o" + store.randomHex(12), "u" + store.randomHex(12))));
    }

    /**
     * openId, unionId, wxAppId, appId, appVersion, osType, osVersion, phoneModel, phoneSerialNo
     * -> [LoginBean] of the account bound to that openId, else WEIXIN_UNBOUND (the app then asks
     * for a phone to bind).
     */
    private Reply login(ApiRequest r) throws ApiError {
        String openId = r.required("openId");
        Account a = store.accountByWeixin(openId);
        if (a == null) {
            throw new ApiError(ApiError.WEIXIN_UNBOUND, "该微信未绑定账号，请绑定手机号");
        }
        rememberDevice(a, r);
        return Reply.ok("登录成功", AccountEndpoints.loginBean(store, a));
    }

    /**
     * The Login fields plus mobile, captcha, smsId, avatar, nickname -> [LoginBean]: the
     * registered phone's account gets the openId (and the WeChat nickname and avatar where it has
     * none) and is logged in.
     */
    private Reply bind(ApiRequest r) throws ApiError {
        String openId = r.required("openId");
        String mobile = r.required("mobile");
        String captcha = r.required("captcha");
        Account a = store.accounts.get(mobile);
        if (a == null) {
            throw new ApiError(ApiError.ACCOUNT_UNKNOWN, "该手机号未注册，请先注册");
        }
        Account holder = store.accountByWeixin(openId);
        if (holder != null && holder != a) {
            throw new ApiError(ApiError.WEIXIN_BOUND, "该微信已绑定其他账号");
        }
        if (a.weixinOpenId != null && !a.weixinOpenId.equals(openId)) {
            throw new ApiError(ApiError.WEIXIN_BOUND, "该账号已绑定其他微信");
        }
        store.useCaptcha(mobile, r.get("smsId"), captcha);
        a.weixinOpenId = openId;
        String nickname = r.get("nickname");
        if ((a.nickname == null || a.nickname.isEmpty()) && nickname != null) a.nickname = nickname;
        String avatar = r.get("avatar");
        if (a.avatar.isEmpty() && avatar != null) a.avatar = avatar;
        rememberDevice(a, r);
        return Reply.ok("绑定成功", AccountEndpoints.loginBean(store, a));
    }

    /** The logged-in account's WeChat is unbound. */
    private Reply unbind(ApiRequest r) throws ApiError {
        Account a = r.account();
        if (a.weixinOpenId == null) {
            throw new ApiError(ApiError.WEIXIN_UNBOUND, "当前账号未绑定微信");
        }
        a.weixinOpenId = null;
        return Reply.ok("解绑成功");
    }

    private static void rememberDevice(Account a, ApiRequest r) {
        a.rememberDevice(r.get("phoneSerialNo"), r.get("phoneModel"), r.get("osType"), r.get("osVersion"), r.get("appId"),
                r.get("appVersion"));
    }
}
