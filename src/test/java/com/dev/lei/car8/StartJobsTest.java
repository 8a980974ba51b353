package com.dev.lei.car8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.dev.lei.Flow;
import com.dev.lei.car8.ui.LoginActivity;
import com.dev.lei.car8.ui.MainAC;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.utils.PrivacyHelper;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.SettingActivity;
import com.rennefen.remotecontrol.v8.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Objects;

import carbackend.BackendServer;

/** A4 token expiry, A8 update check, B2 WeChat login without and with WeChat. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer(18480);
        server.start();
        Flow.startProviders();
        PrivacyHelper.setAgreed(true);
        // the login screen checks for updates at most every 2 hours
        SPUtils.getInstance().remove("KEY_CHECK_UPDATE_TIME");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void anInvalidTokenForcesLoginAgain() throws Exception {
        SessionManager.getInstance().getUser().setLogin(true);
        SessionManager.getInstance().getUser().setToken_type("Bearer");
        SessionManager.getInstance().getUser().setAccess_token("expired");
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ApiClient.getInstance().getCarList(new ResultCallback<List<com.dev.lei.mode.bean.CarInfoBean>>() {
            @Override
            public void onSuccess(List<com.dev.lei.mode.bean.CarInfoBean> data, String message) {
            }

            @Override
            public void onError(int errorCode, String errorMessage, Throwable t) {
            }
        });
        String hint = screen.getString(com.dev.lei.R.string.base_hint_login_disable);
        Flow.waitUntil("the login-expired dialog", () -> Flow.dialogShows(ShadowDialog.getLatestDialog(), hint));
        assertFalse(SessionManager.getInstance().getUser().isLogin());
    }

    @Test
    public void theLoginScreenOffersANewerVersion() throws Exception {
        server.addUpgradeVersion("9.9.9", 999, "http://127.0.0.1:18480/download/app.apk", false);
        Robolectric.buildActivity(LoginActivity.class).setup();
        Flow.waitUntil("the update offer", () -> ShadowDialog.getLatestDialog() != null
                && Flow.dialogShows(ShadowDialog.getLatestDialog(), "是否升级到9.9.9版本？"));
    }

    @Test
    public void theLoginScreenOffersNoVersionItAlreadyHas() throws Exception {
        server.addUpgradeVersion("1.0", 1, "http://127.0.0.1:18480/download/app.apk", false);
        Robolectric.buildActivity(LoginActivity.class).setup();
        Flow.waitUntil("the update check", () -> SessionManager.getInstance().getCheckUpdateTime() > 0);
        assertFalse(ShadowDialog.getLatestDialog() != null && Flow.dialogShows(ShadowDialog.getLatestDialog(), "是否升级到1.0版本？"));
    }

    /** The login screen with its agreement ticked, after a tap on its WeChat button. */
    private static LoginActivity tapWeChat() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        Flow.click(login.findViewById(R.id.login_wx));
        return login;
    }

    @Test
    public void weChatLoginNeedsTheAgreementAndWeChat() throws Exception {
        tapWeChat();
        // WeChat is an app of its own; without it the SDK's answer is shown
        Flow.waitUntil("the WeChat hint", () -> ShadowToast.getLatestToast() != null
                && Flow.shows(ShadowToast.getLatestToast().getView(), "WeChat is not installed."));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(null, next);
    }

    /** The user signs in on WeChat, which opens the app's WXEntryActivity with its answer: the code. */
    private static LoginActivity logInWithWeChat(String code) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LoginActivity login = tapWeChat();
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = code;
        answer.state = ((SendAuth.Req) SharingTest.WeChatApp.sent).state;
        Bundle extras = new Bundle();
        answer.toBundle(extras);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).setup();
        return login;
    }

    private static boolean homeStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && MainAC.class.getName().equals(next.getComponent().getClassName());
    }

    /** A new WeChat user binds a registered phone with a code and gets home; the same WeChat user then logs in straight to home. */
    @Test
    @Config(shadows = SharingTest.WeChatApp.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi.WXAPIFactory")
    public void weChatUserBindsAPhoneOnceThenLogsInStraightHome() throws Exception {
        Home.login(server, false, null);
        server.setWeixinUser("code-1", "open-1", "union-1");
        server.setWeixinUser("code-2", "open-1", "union-1");
        LoginActivity login = logInWithWeChat("code-1");
        String title = login.getString(com.dev.lei.R.string.base_hint_bind_mobile);
        Flow.waitUntil("the bind dialog", () -> Flow.dialogShows(ShadowDialog.getLatestDialog(), title));
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(com.dev.lei.R.id.et_input)).setText(Home.PHONE);
        String smsIdBefore = SessionManager.getInstance().getLastSmsId();
        Flow.click(bind.findViewById(com.dev.lei.R.id.tv_get_verify_code));
        Flow.waitUntil("the captcha", () -> !Objects.equals(smsIdBefore, SessionManager.getInstance().getLastSmsId()));
        ((EditText) bind.findViewById(com.dev.lei.R.id.et_verify_code)).setText(server.lastCaptcha(Home.PHONE));
        Flow.click(bind.findViewById(com.dev.lei.R.id.tv_confirm));
        Flow.waitUntil("home", StartJobsTest::homeStarted);

        logInWithWeChat("code-2");
        Flow.waitUntil("home with no bind dialog", StartJobsTest::homeStarted);
    }
}
