package com.dev.lei.car8;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dev.lei.Flow;

import com.dev.lei.car8.ui.LoginActivity;
import com.dev.lei.car8.ui.MainAC;
import com.dev.lei.car8.ui.RegisterAC;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.utils.PrivacyHelper;
import com.dev.lei.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dev.lei.mode.bean.LoginBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;

import java.util.List;
import java.util.Objects;

import carbackend.BackendServer;

/** B3 register and B1 login, through the screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer(18480);
        server.start();
        PrivacyHelper.setAgreed(true);
    }

    @After
    public void stop() {
        server.stop();
    }

    private void register(String phone, String password) throws Exception {
        codeForm(phone, password, true);
    }

    /** RegisterAC in register (true) or reset-password (false) mode: ask for a code, type it and the password, submit. */
    private void codeForm(String phone, String password, boolean isRegister) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RegisterAC.class)
                .putExtra("key_intent", phone).putExtra("key_intent_2", isRegister);
        RegisterAC reg = Robolectric.buildActivity(RegisterAC.class, i).setup().get();
        ((EditText) reg.findViewById(R.id.et_phone)).setText(phone);
        String smsIdBefore = SessionManager.getInstance().getLastSmsId();
        Flow.click(reg.findViewById(R.id.code_msg));
        // the app keeps the smsId of the code it asked for; the code itself comes by SMS (the stand-in prints it)
        Flow.waitUntil("the captcha", () -> !Objects.equals(smsIdBefore, SessionManager.getInstance().getLastSmsId()));
        ((EditText) reg.findViewById(R.id.et_code)).setText(server.lastCaptcha(phone));
        ((EditText) reg.findViewById(R.id.et_pwd)).setText(password);
        Flow.click(reg.findViewById(R.id.tv_regist));
        Flow.waitUntil("the code form's answer", reg::isFinishing);
    }

    @Test
    public void forgottenPasswordIsResetWithACode() throws Exception {
        register("13900000004", "secret1");
        codeForm("13900000004", "secret2", false);
        List<LoginBean>[] answer = new List[1];
        ApiClient.getInstance().loginByPassword("13900000004", "secret2", RuntimeEnvironment.getApplication(),
                new ResultCallback<List<LoginBean>>() {
                    @Override
                    public void onSuccess(List<LoginBean> data, String message) {
                        answer[0] = data;
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage, Throwable t) {
                    }
                });
        Flow.waitUntil("a login with the new password", () -> answer[0] != null);
    }

    /** The login screen: account, password, the agreement ticked, then login, until home opens. */
    private static void logIn(String phone, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // an earlier login's home is not this one's
        }
        Flow.click(login.findViewById(R.id.tv_login));
        Flow.waitUntil("home", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && MainAC.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void registeredAccountLogsInToHome() throws Exception {
        register("13900000002", "secret1");
        logIn("13900000002", "secret1");
        assertTrue(SessionManager.getInstance().getUser().isLogin());
    }

    @Test
    public void anotherAccountsLoginLeavesTheLastUsersCarBehind() throws Exception {
        register("13900000005", "secret1");
        register("13900000006", "secret1");
        logIn("13900000005", "secret1");
        CarInfoBean car = new CarInfoBean();
        car.setCarId("car-of-13900000005");
        SessionManager.getInstance().setCurrentCar(car);
        SessionManager.getInstance().logout();

        logIn("13900000006", "secret1");
        assertNull(SessionManager.getInstance().getUser().getCurrentCar());
    }

    @Test
    public void uncheckedAgreementAndWrongPasswordShowTheAppsMessages() throws Exception {
        register("13900000003", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000003");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("wrong");
        Flow.click(login.findViewById(R.id.tv_login));
        String hint = login.getString(com.dev.lei.R.string.base_login_hint_agreement_protocol);
        Flow.waitUntil("the agreement hint", () -> ShadowToast.getLatestToast() != null
                && Flow.shows(ShadowToast.getLatestToast().getView(), hint));

        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        Flow.click(login.findViewById(R.id.tv_login));
        Flow.waitUntil("the error dialog", () -> Flow.dialogShows(ShadowDialog.getLatestDialog(), "密码错误"));
    }
}
