/*
 * Provides the shared login screen logic that concrete login activities extend by supplying the
 * account field and refreshing the login button. Password login and WeChat login both end in
 * handleLoginResult, which saves the session user and then finishes the screen or asks the user to
 * bind an account. WeChat login runs as a chain: provider callback, then code exchange for
 * openId/unionId, then a WeChat login request, with a bind-and-login dialog for one server error.
 * A password login rejected as a new device asks for an SMS code, verifies the device and retries
 * doLogin with the same password. The agreement flag is toggled by tapping the agreement text and
 * gates both login paths, while nameBeforeLogin links doLogin to saveLoginUser across the
 * asynchronous request.
 */
package com.dev.lei.view.base;

import android.os.Build;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.app.BaseMainApplication;
import com.dev.lei.app.LanguageManager;
import com.dev.lei.app.WxLoginResult2;
import com.dev.lei.app.WxProviderRegistry;
import com.dev.lei.mode.bean.AccountType;
import com.dev.lei.mode.bean.LoginBean;
import com.dev.lei.mode.bean.User;
import com.dev.lei.mode.bean.WXCodeBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.AppConfig;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.services.AppLockMonitor;
import com.dev.lei.util.ClickControl;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.utils.DeviceUuidFactory;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.BaseActivity;
import com.dev.lei.view.ui.HtmlActivity;
import com.dev.lei.view.widget.AlertDialog;
import com.dev.lei.view.widget.PasswordDialog;
import app.lock.CooldownHelper;
import account.AccountLoginHelper;

import java.util.HashMap;
import java.util.List;
import com.dev.lei.net.ErrorCodes;

/**
 * 登录页面基类
 * 功能：提供通用的登录功能，支持微信登录和账号密码登录
 */
public abstract class BaseLoginAC extends BaseActivity {

    /** 协议勾选状态 */
    protected boolean agreementChecked = false;

    /** Stored account name from before the typed account was written, used by saveLoginUser. */
    private String nameBeforeLogin;

    @Override
    protected void initView() {
        // Runs the cooldown-limited update check each time the login view is built.
        CooldownHelper.checkUpdateWithCooldown(false, true);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the login screen exits the whole app through SessionManager instead of returning
        // to a previous screen, and returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SessionManager.getInstance().exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        // Pre-fills the account field from the stored session user; with no stored user the field
        // is left as the subclass set it.
        User user = SessionManager.getInstance().getUser();
        if (user != null) {
            fillAccount(user.getName());
        }
    }

    @Override
    protected void showTokenInvalidDialog(String res) {
    }

    @Override
    protected void initEvent() {
    }

    // ========================================================================
    // 登录核心方法
    // ========================================================================

    /**
     * 执行登录
     * @param password 密码
     */
    protected void doLogin(String password) {
        // The agreement check comes first, so an unchecked box shows only the agreement toast even
        // when the account or password is also empty.
        if (!agreementChecked) {
            ToastUtils.showLong(getString(R.string.base_login_hint_agreement_protocol));
            return;
        }
        BaseMainApplication.debugMode = false;
        final String account = getAccount();

        if (TextUtils.isEmpty(account)) {
            showToast(getString(R.string.base_hint_input_account));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.base_hint_input_password));
            return;
        }
        // The fast-click guard runs after validation, so repeated taps on empty fields still show
        // their hints, but a second tap in quick succession cannot send a duplicate login request.
        if (ClickControl.isFastClick()) return;
        // The typed account is stored before the request; the name held before it is kept so
        // saveLoginUser compares the resolved account against the previous user's name.
        if (nameBeforeLogin == null) {
            nameBeforeLogin = SessionManager.getInstance().getUser().getName();
        }
        // Writing the typed account into the session user before the request means the stored name
        // already holds the new account while the call is in flight.
        SessionManager.getInstance().getUser().setName(account);

        showLoadingDialog(true);
        // Both callbacks close the loading dialog first. Success goes on to save the session and
        // route by action type, and failure is routed by error code, with the password passed
        // along for a possible retry.
        ApiClient.getInstance().loginByPassword(account, password, this, new ResultCallback<List<LoginBean>>() {
            @Override
            public void onSuccess(List<LoginBean> result, String res) {
                showLoadingDialog(false);
                handleLoginResult(result);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                showLoadingDialog(false);
                handleLoginError(code, msg, password);
            }
        });
    }

    // ========================================================================
    // 协议弹窗相关
    // ========================================================================

    /**
     * 设置协议文本（带点击事件）
     */
    protected void setupAgreementText(TextView tvAgreement) {
        // Tapping anywhere on the agreement text toggles the agreed state, and the two clickable
        // spans inside it open the documents.
        tvAgreement.setOnClickListener(this::toggleAgreement);
        tvAgreement.setSelected(true);
        // 高亮部分单独设置颜色
        String       userAgreement = getResources().getString(R.string.base_tip1);
        String       protoName = getResources().getString(R.string.base_title_syxy);
        String       protoName2 = getResources().getString(R.string.base_add);
        String       protoName3 = getResources().getString(R.string.base_title_yszc);
        // The text reads tip, then the user agreement title in double angle brackets, then the
        // joining word, then the privacy title in double angle brackets. Only the titles are
        // coloured and clickable, not the bracket characters.
        String content  = userAgreement+"<<" +protoName +">>" + protoName2+"<<"+protoName3+">>";
        SpannableString spannableString = new SpannableString(content);

        // 隐私政策点击
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                HtmlActivity.startFromTop(
                        BaseLoginAC.this.getResources().getString(R.string.base_title_yszc), AppConfig.getPrivacyUrl());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // 用户使用协议点击
        ClickableSpan userTermsClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                HtmlActivity.startFromTop(
                        BaseLoginAC.this.getResources().getString(R.string.base_title_syxy), AppConfig.getUserAgreementUrl());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // indexOf finds the first match of the title. For example, with a 5-character tip and a
        // 4-character agreement title, the agreement title starts at 5 + 2 = 7 and its span covers
        // 7 to 11. If a title also appeared earlier in the tip, the span would land on that
        // earlier copy.
        int privacyStart = content.indexOf(protoName3);
        int privacyEnd = privacyStart + protoName3.length();
        // 从资源文件读取颜色
        int highlightColor1 = getResources().getColor(R.color.login_agreement_color, null);
        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(highlightColor1);
        spannableString.setSpan(privacyClickableSpan, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan3, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The user agreement span is found the same way as the privacy span, and both use the same
        // colour resource.
        int userTermsStart = content.indexOf(protoName);
        int userTermsEnd = userTermsStart + protoName.length();
        spannableString.setSpan(userTermsClickableSpan, userTermsStart, userTermsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 颜色2：用户使用协议
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.login_agreement_color, null));
        spannableString.setSpan(colorSpan2, userTermsStart, userTermsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes a ClickableSpan respond to taps. Without it the titles
        // would only be coloured and every tap would fall through to toggleAgreement.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // ===================== 使用TextView显示带颜色的可点击文本 =====================
        tvAgreement.setText(spannableString);

    }

    // 切换协议勾选状态
    private void toggleAgreement(View view) {
        // Each tap flips the flag, and the subclass's updateLoginButton reflects the new state.
        agreementChecked = !agreementChecked;
        updateLoginButton();
    }

    // ========================================================================
    // 抽象方法 - 子类实现
    // ========================================================================

    /**
     * 获取账号（由子类实现）
     */
    public abstract String getAccount();

    /**
     * 填充账号（由子类实现）
     */
    public abstract void fillAccount(String account);

    // ========================================================================
    // 微信登录相关
    // ========================================================================

    protected void startWxLogin() {
        // Only the agreement state and account are logged here; the authorisation code is never
        // logged.
        LogUtils.e("WxLogin start activity=" + getClass().getSimpleName()
                + ", isAgreement=" + agreementChecked
                + ", account=" + getAccount());
        if (!agreementChecked) {
            ToastUtils.showLong(getString(R.string.base_login_hint_agreement_protocol));
            return;
        }

        showLoadingDialog(true);
        try {
            LogUtils.e("WxLogin call provider scope=" + "snsapi_userinfo"
                    + ", state=" + "wx_login");
            // The provider answers asynchronously through onWxLoginResult. The loading dialog
            // stays open across the whole chain until a success or failure branch closes it.
            WxProviderRegistry.get().login(this, "snsapi_userinfo", "wx_login", this::onWxLoginResult);
        } catch (RuntimeException e) {
            // A RuntimeException thrown while starting the provider call closes the loading
            // dialog, and its message is shown to the user.
            LogUtils.e("WxLogin exception:" + e.getMessage());
            showLoadingDialog(false);
            ToastUtils.showLong(e.getMessage());
        }
    }

    private void onWxLoginResult(WxLoginResult2 pResp) {
        // 授权码不写入日志，只记录是否存在
        LogUtils.e("WxLogin callback success=" + pResp.isSuccess()
                + ", cancelled=" + pResp.isCancelled()
                + ", errStr=" + pResp.getErrStr()
                + ", code=" + (TextUtils.isEmpty(pResp.getCode()) ? "" : "***"));
        // A cancelled login only closes the loading dialog silently. Any other failure shows the
        // provider's error text, or the generic failure string when that text is empty.
        if (pResp.isSuccess()) {
            requestWxAccessToken(pResp.getCode());
        } else {
            showLoadingDialog(false);
            if (!pResp.isCancelled()) {
                String errStr = TextUtils.isEmpty(pResp.getErrStr())
                        ? getString(R.string.base_hint_operate_fail)
                        : pResp.getErrStr();
                ToastUtils.showLong(errStr);
            }
        }
    }

    private void requestWxAccessToken(String code) {
        // An empty code ends the chain here with the generic failure toast, so no exchange request
        // is made.
        if (TextUtils.isEmpty(code)) {
            showLoadingDialog(false);
            ToastUtils.showLong(R.string.base_hint_operate_fail);
            return;
        }
        ApiClient.getInstance().getWeixinAuthCode(code, new ResultCallback<List<WXCodeBean>>() {
            @Override
            public void onSuccess(List<WXCodeBean> result, String res) {
                // Only the first element of the exchange result is used, and an empty or null list
                // is treated as failure.
                if (result != null && !result.isEmpty()) {
                    WXCodeBean item = result.get(0);
                    wxLoginRequest(item);
                } else {
                    showLoadingDialog(false);
                    ToastUtils.showLong(R.string.base_hint_operate_fail);
                }
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                showLoadingDialog(false);
                ToastUtils.showLong(msg + code);
            }
        });
    }

    /**
     * Builds the WeChat login request from device and app details plus the openId and unionId
     * taken from the exchange result.
     */
    private void wxLoginRequest(WXCodeBean item) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", AppConfig.getAppId());
        // The version is sent as name and code joined by a dot; for example, name 2.1 with code 15
        // gives "2.1.15".
        params.put("appVersion", AppUtils.getAppVersionName() + "." + AppUtils.getAppVersionCode());
        params.put("osType", "1");
        params.put("osVersion", "" + Build.VERSION.SDK_INT);
        params.put("phoneModel", Build.MODEL);
        // The device UUID is concatenated with an empty string so that a null value becomes the
        // text "null" rather than a missing entry.
        params.put("phoneSerialNo", "" + new DeviceUuidFactory(this).getDeviceUuid());
        params.put("openId", item.getOpenId());
        params.put("unionId", item.getUnionId());
        params.put("wxAppId", AppConfig.getWxId());

        ApiClient.getInstance().weixinLogin(params, new ResultCallback<List<LoginBean>>() {
            @Override
            public void onSuccess(List<LoginBean> result, String res) {
                showLoadingDialog(false);
                handleLoginResult(result);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                showLoadingDialog(false);
                // Only error code 103012 leads to binding. The avatar and nickname are added to
                // the same params map, so the bind request also carries the openId, unionId and
                // device fields. Any other error shows the message followed by the code.
                if (code == 103012) {
                    params.put("avatar", item.getAvatar());
                    params.put("nickname", item.getNickname());
                    showBindAndLoginDialog(params);
                } else {
                    ToastUtils.showLong(msg + code);
                }
            }
        });
    }

    // ========================================================================
    // 通用弹窗相关
    // ========================================================================

    private void showBindAndLoginDialog(HashMap<String, String> params) {
        // The dialog is put into bind-account mode, and its confirm button calls bindAndLogin with
        // this map.
        final PasswordDialog pwdDialog = new PasswordDialog(this);
        pwdDialog.showBindAccountMode();
        pwdDialog.setConfirmText(getString(R.string.base_login_bind_and_login));
        pwdDialog.setConfirmListener(v -> bindAndLogin(pwdDialog, params, v));
        pwdDialog.show();
    }

    /**
     * Sends the WeChat identity fields with the typed mobile number and SMS code, and a successful
     * bind is treated as a full login.
     */
    private void bindAndLogin(PasswordDialog pwdDialog, HashMap<String, String> params, View v1) {
        final String account = pwdDialog.getAccountText();
        String verifyCode = pwdDialog.getVerifyCode();
        if (StringUtils.isEmpty(verifyCode)) {
            ToastUtils.showShort(R.string.base_hint_input_verify_code);
            return;
        }
        // Only the verify code is checked before this point, so the mobile value is sent as typed.
        // The smsId comes from the last SMS request recorded in SessionManager.
        params.put("mobile", account);
        params.put("captcha", verifyCode);
        params.put("smsId", SessionManager.getInstance().getLastSmsId());

        showLoadingDialog(true);
        ApiClient.getInstance().bindWeixin(params, new ResultCallback<List<LoginBean>>() {
            @Override
            public void onSuccess(List<LoginBean> result, String res) {
                showLoadingDialog(false);
                handleLoginResult(result);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                showLoadingDialog(false);
                ToastUtils.showLong(msg + code);
            }
        });
    }

    void dialPhone(String number) {
        PhoneUtils.dial(number);
    }

    /**
     * Shared by password login, WeChat login and WeChat binding, and expects a list with at least
     * one element. Action type 0 finishes login; 1 shows the optional bind dialog and 2 the
     * mandatory one; any other value saves the user and leaves the screen open.
     */
    public void handleLoginResult(List<LoginBean> data) {
        LoginBean loginBean = data.get(0);
        saveLoginUser(data.get(0));
        // Saving the user happens before routing, so the token is stored even when a bind dialog
        // follows.
        SessionManager.getInstance().setTerLogin(false);
        if (loginBean.getActionType() == 0) {
            finishLogin();
        } else if (loginBean.getActionType() == 1) {
            showBindDialog(false);
        } else if (loginBean.getActionType() == 2) {
            showBindDialog(true);
        }
    }

    /**
     * Writes the resolved account and the token into the session user and persists it. The
     * previous account name is used to decide whether the selected car still belongs to this user.
     */
    private void saveLoginUser(LoginBean loginBean) {
        User user = SessionManager.getInstance().getUser();
        // After a password login the name saved in doLogin is used, because the stored name was
        // already overwritten with the typed account. After a WeChat login the stored name has not
        // been changed.
        String name = nameBeforeLogin != null ? nameBeforeLogin : user.getName();
        // Clearing the field lets the next doLogin capture a fresh previous name. Until a success
        // reaches here, failed attempts keep the first captured value.
        nameBeforeLogin = null;
        String account = getAccount();
        // A non-empty mobile from the server overrides the typed account. For example, typing an
        // email while the server returns a phone number stores the phone number as the name.
        if (!StringUtils.isEmpty(loginBean.getMobile())) {
            account = loginBean.getMobile();
        }
        // Switching accounts clears the current car, so the new user never starts with the
        // previous user's vehicle. For example, a previous name of "A" and a resolved account of
        // "B" clears it.
        if (!account.equals(name)) {
            SessionManager.getInstance().setCurrentCar(null);
        }
        user.setName(account);
        user.setLogin(true);
        user.setAccess_token(loginBean.getAccess_token());
        user.setToken_type(loginBean.getToken_type());
        user.setActionType(loginBean.getActionType());
        SessionManager.getInstance().saveUser();
    }

    /**
     * isMust true is the mandatory bind, which also asks for a new password; false asks only to
     * bind a phone. Both forms can still be skipped with the cancel button.
     */
    private void showBindDialog(boolean isMust) {
        // The session is marked logged out while the dialog is open, and skipBinding marks it
        // logged in again.
        SessionManager.getInstance().setLogin(false);
        final PasswordDialog pwdDialog = new PasswordDialog(this);
        pwdDialog.setCancelable(false);
        String subTitle = isMust ? getString(R.string.base_hint_bind_account) : getString(R.string.base_hint_bind_phone);
        // Email accounts get an email input limited to 64 characters, and phone accounts a numeric
        // input limited to 11.
        String inputHint = getAccountType() == AccountType.EMAIL ? getString(R.string.base_hint_input_email) : getString(R.string.base_login_account);
        pwdDialog.setAccountType(getAccountType())
                .setTitleText(getString(R.string.base_hint))
                .setHintMessage(subTitle)
                .setInputHints(inputHint, getString(R.string.base_hint_input_verify_code))
                .setInputType(getAccountType() == AccountType.EMAIL ? InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS : InputType.TYPE_CLASS_NUMBER)
                .setMaxLength(getAccountType() == AccountType.EMAIL ? 64 : 11)
                .setPasswordVisible(isMust, R.string.base_hint_input_new_password)
                .setVerifyCodeVisible(true)
                .setCancelButton(R.string.base_skip, this::skipBinding)
                .setConfirmListener(v -> submitBindAccount(pwdDialog, isMust, v))
                .show();
    }

    /**
     * Skipping marks the session logged in and sets the ter-login flag, which handleLoginResult
     * had just cleared, and then finishes login without binding.
     */
    private void skipBinding(View view) {
        SessionManager.getInstance().setLogin(true);
        SessionManager.getInstance().setTerLogin(true);
        finishLogin();
    }

    /**
     * Uploads the current language, records the login time for the app lock monitor, notifies the
     * account helper and closes the screen. Every successful path that leaves the login screen
     * goes through here.
     */
    private void finishLogin() {
        LanguageManager.getInstance().uploadLanguage(LanguageManager.getInstance().getCurrentLocale(), false);
        AppLockMonitor.recordLoginTime(System.currentTimeMillis());
        AccountLoginHelper.getInstance().onLoginSuccess(this);
        finish();
    }

    /**
     * Checks, in order, the account format for the account type, then the password (at least 6
     * characters, only for the mandatory bind), then a non-empty verify code. The first failed
     * check shows its toast and sends nothing.
     */
    private void submitBindAccount(PasswordDialog pwdDialog, boolean isMust, View view) {
        String account = pwdDialog.getAccountText();
        if (getAccountType() == AccountType.EMAIL && !AppUtil.isEmail(account)) {
            ToastUtils.showShort(R.string.base_hint_input_valid_email);
            return;
        }
        if (getAccountType() == AccountType.PHONE && !RegexUtils.isMobileSimple(account)) {
            ToastUtils.showShort(R.string.base_login_account);
            return;
        }
        String password = pwdDialog.getPasswordText();
        // For example, a 5-character password is rejected only when isMust is true. In the
        // optional bind the password is not checked, though it is still passed to changeMobile.
        if (isMust && (StringUtils.isEmpty(password) || password.length() < 6)) {
            ToastUtils.showShort(R.string.base_hint_password_verify);
            return;
        }
        String verifyCode = pwdDialog.getVerifyCode();
        if (StringUtils.isEmpty(verifyCode)) {
            ToastUtils.showShort(R.string.base_hint_input_verify_code);
            return;
        }
        // The mandatory bind resets the account password and the optional bind changes the mobile;
        // both success paths do the same follow-up steps.
        if (isMust) {
            ApiClient.getInstance().resetAccountPassword(verifyCode, account, password, new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object result, String res) {
                    // On success the device is also verified for the new account, the account
                    // field and session name are updated, and the car is cleared. The dialog is
                    // dismissed without calling finishLogin, so the user stays on this screen.
                    bindWxAccount(account, verifyCode);
                    fillAccount(account);
                    SessionManager.getInstance().getUser().setName(account);
                    SessionManager.getInstance().setCurrentCar(null);
                    ToastUtils.showShort(res);
                    pwdDialog.dismiss();
                }

                @Override
                public void onError(int code, String msg, Throwable e) {
                    ToastUtils.showShort(msg);
                }
            });
        } else {
            ApiClient.getInstance().changeMobile(verifyCode, account, password, new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object result, String res) {
                    bindWxAccount(account, verifyCode);
                    fillAccount(account);
                    SessionManager.getInstance().getUser().setName(account);
                    SessionManager.getInstance().setCurrentCar(null);
                    ToastUtils.showShort(res);
                    pwdDialog.dismiss();
                }

                @Override
                public void onError(int code, String msg, Throwable e) {
                    ToastUtils.showShort(msg);
                }
            });
        }
    }

    /**
     * Defaults to phone accounts; a subclass overrides this to switch validation, hints and input
     * type to email.
     */
    protected AccountType getAccountType() {
        return AccountType.PHONE;
    }

    /**
     * Called after each agreement toggle so the subclass can enable or restyle its login button.
     */
    public abstract void updateLoginButton();

    /**
     * Verifies the device for the newly bound account using the smsId kept in SPUtils under
     * key_last_sms_id.
     */
    private void bindWxAccount(String account, String verifyCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", account);
        params.put("appId", AppConfig.getAppId());
        params.put("version", AppUtils.getAppVersionName());
        params.put("osType", "1");
        params.put("osVersion", "" + Build.VERSION.SDK_INT);
        params.put("modelNo", Build.MODEL);
        params.put("serialNo", "" + new DeviceUuidFactory(this).getDeviceUuid());
        params.put("captcha", verifyCode);
        params.put("smsId", SPUtils.getInstance().getString("key_last_sms_id"));

        // Success is silent; a failed bind is shown to the user.
        ApiClient.getInstance().verifyLoginDevice(params, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result, String res) {
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                ToastUtils.showLong(msg + code);
            }
        });
    }

    /**
     * Shown when the password login is rejected as a new device; the password is kept so the login
     * can be retried after verification.
     */
    private void showBindPhoneDialog(final String password) {
        SessionManager.getInstance().setLogin(false);
        // The login answer can arrive after the activity is closing, and showing a dialog then
        // would attach it to a dead window.
        if (isFinishing() || isDestroyed()) return;
        final String account = getAccount();
        final PasswordDialog pwdDialog = new PasswordDialog(this);
        pwdDialog.setAccountType(getAccountType())
                .showVerifyCodeMode(account, this::dialPhone)
                .setConfirmListener(v -> submitBindPhone(pwdDialog, account, password, v))
                .show();
    }

    /**
     * Verifies the new device with the SMS code and the account that was typed when the dialog
     * opened, not whatever the field holds now.
     */
    private void submitBindPhone(PasswordDialog pwdDialog, String account, String password, View v) {
        String verifyCode = pwdDialog.getVerifyCode();
        if (StringUtils.isEmpty(verifyCode)) {
            ToastUtils.showShort(R.string.base_hint_input_verify_code);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", account);
        params.put("appId", AppConfig.getAppId());
        params.put("version", AppUtils.getAppVersionName());
        params.put("osType", "1");
        params.put("osVersion", "" + Build.VERSION.SDK_INT);
        params.put("modelNo", Build.MODEL);
        params.put("serialNo", "" + new DeviceUuidFactory(this).getDeviceUuid());
        params.put("captcha", verifyCode);
        params.put("smsId", SessionManager.getInstance().getLastSmsId());

        ApiClient.getInstance().verifyLoginDevice(params, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result, String res) {
                pwdDialog.dismiss();
                // A successful verification starts the login again from doLogin. This goes through
                // its checks again, and nameBeforeLogin is still set from the first attempt.
                doLogin(password);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                pwdDialog.dismiss();
                new AlertDialog.Builder(BaseLoginAC.this)
                        .setTitle(R.string.base_hint)
                        .setMessage(msg)
                        .setPositiveButton(R.string.base_confirm, (dialog, which) -> dialog.dismiss())
                        .create().show();
            }
        });
    }

    /**
     * Only the new-device error code opens the verification dialog; every other error shows the
     * server message in an alert.
     */
    public void handleLoginError(int code, String msg, String password) {
        if (code == ErrorCodes.ERROR_NEW_LOGIN_DEVICE) {
            showBindPhoneDialog(password);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.base_hint)
                    .setMessage(msg)
                    .setPositiveButton(R.string.base_confirm, (dialog, which) -> dialog.dismiss())
                    .create().show();
        }
    }

    // ========================================================================
    // 生命周期
    // ========================================================================

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
