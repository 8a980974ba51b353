package com.dev.lei.car8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.dev.lei.Flow;
import com.dev.lei.app.AppLifecycleCallbacks;
import com.dev.lei.car8.ui.AppFuncAC;
import com.dev.lei.car8.ui.LoginActivity;
import com.dev.lei.car8.ui.MainAC;
import com.dev.lei.car8.ui.MineFragment;
import com.dev.lei.mode.bean.AccountType;
import com.dev.lei.mode.bean.CaptchaBean;
import com.dev.lei.mode.bean.LoginBean;
import com.dev.lei.mode.bean.LoginDevice;
import com.dev.lei.mode.bean.User;
import com.dev.lei.mode.bean.UserInfoBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.SoundManager;
import com.dev.lei.operate.StartMusicManager;
import com.dev.lei.services.AppLockMonitor;
import com.dev.lei.services.ZLNotificationListenerService;
import com.dev.lei.utils.PrivacyHelper;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.AboutActivity;
import com.dev.lei.view.ui.BackgroundRunIndexActivity;
import com.dev.lei.view.ui.BackgroundRunSetActivity;
import com.dev.lei.view.ui.ChangePasswordActivity;
import com.dev.lei.view.ui.ChangePhoneActivity;
import com.dev.lei.view.ui.CreateGestureActivity;
import com.dev.lei.view.ui.FeedbackActivity;
import com.dev.lei.view.ui.GestureLoginActivity;
import com.dev.lei.view.ui.HtmlActivity;
import com.dev.lei.view.ui.LoginRecordActivity;
import com.dev.lei.view.ui.SetAccountSecureActivity;
import com.dev.lei.view.ui.SetGestureActivity;
import com.dev.lei.view.ui.SettingActivity;
import com.dev.lei.view.ui.SoundActivity;
import com.dev.lei.view.ui.TestAppActivity;
import com.dev.lei.view.ui.UserChangeNickActivity;
import com.dev.lei.view.ui.UserInfoActivity;
import com.dev.lei.view.widget.Label51;
import com.rennefen.zllib.ble.ZLBleScanService;
import com.xw.repo.BubbleSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import carbackend.BackendServer;
import lockpattern.widget.LockPatternView;

/** The Me tab, settings, account security, gesture lock, profile, feedback and about (B5-B11, J1-J9). */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private static final String PHONE = "13700000005";
    private static final String PASSWORD = "secret1";
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer(18480);
        server.start();
        Flow.startProviders();
        PrivacyHelper.setAgreed(true);
        SPUtils.getInstance().put("shoushijiesuo_key", false);
        SPUtils.getInstance().remove("GesturePassword");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void stop() {
        server.stop();
        // no lock for the tests that follow
        SPUtils.getInstance().put("shoushijiesuo_key", false);
    }

    // ── helpers ──────────────────────────────────────────────────────────────

    /** Runs an ApiClient call: [data, null] or [null, error message]; the answer arrives on the main looper. */
    private static <T> Object[] call(Consumer<ResultCallback<T>> request) throws InterruptedException {
        AtomicReference<Object[]> out = new AtomicReference<>();
        request.accept(new ResultCallback<T>() {
            @Override
            public void onSuccess(T data, String message) {
                out.set(new Object[]{data, null});
            }

            @Override
            public void onError(int code, String message, Throwable t) {
                out.set(new Object[]{null, message == null ? "error " + code : message});
            }
        });
        Flow.waitUntil("the answer", () -> out.get() != null);
        return out.get();
    }

    @SuppressWarnings("unchecked")
    private static <T> T ok(Consumer<ResultCallback<T>> request) throws InterruptedException {
        Object[] r = call(request);
        assertNull((String) r[1], r[1]);
        return (T) r[0];
    }

    /** The backend's answer to a password login: null when it logs in, else its error message. */
    private static String loginError(String phone, String password) throws InterruptedException {
        return (String) MineTest.<List<LoginBean>>call(cb -> ApiClient.getInstance()
                .loginByPassword(phone, password, RuntimeEnvironment.getApplication(), cb))[1];
    }

    /** Registers PHONE and logs it in through ApiClient, leaving the session as the login screen does. */
    private void login() throws Exception {
        ApiClient api = ApiClient.getInstance();
        SessionManager session = SessionManager.getInstance();
        List<CaptchaBean> captcha = ok(cb -> api.sendCaptcha(PHONE, "86", "1", cb));
        session.setLastSmsId(captcha.get(0));
        ok(cb -> api.register(PHONE, PASSWORD, server.lastCaptcha(PHONE), AccountType.PHONE, cb));
        List<LoginBean> login = ok(cb -> api.loginByPassword(PHONE, PASSWORD, RuntimeEnvironment.getApplication(), cb));
        session.setCurrentCar(null);
        User user = session.getUser();
        user.setName(PHONE);
        user.setAccess_token(login.get(0).getAccess_token());
        user.setToken_type(login.get(0).getToken_type());
        user.setUserInfo(null);
        session.setLogin(true);
        AppLockMonitor.recordLoginTime(System.currentTimeMillis());
    }

    /** The screen the app started last: it must be of this class. */
    private static Intent started(Class<? extends Activity> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits for the app to start this screen (answers arrive on the main looper). */
    private static Intent awaitStarted(Class<? extends Activity> screen) throws InterruptedException {
        List<Intent> seen = new ArrayList<>();
        Flow.waitUntil(screen.getSimpleName(), () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                seen.add(next);
            }
            for (Intent i : seen) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) return true;
            }
            return false;
        });
        return seen.get(seen.size() - 1);
    }

    /** Builds the screen the app just started, from the intent it started it with. */
    private static <T extends Activity> ActivityController<T> follow(Class<T> screen) {
        return Robolectric.buildActivity(screen, started(screen)).setup();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static boolean toastShows(String text) {
        return ShadowToast.getLatestToast() != null && Flow.shows(ShadowToast.getLatestToast().getView(), text);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The Me tab of the home screen, selected as the user does. */
    private static View meTab(MainAC home) {
        Flow.click(home.findViewById(R.id.tab3));
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.requireView();
        }
        throw new AssertionError("no Me tab");
    }

    /** The first view under root that shows this text. */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The row of a list that shows this text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    /** Draws a pattern with one finger: down on the first cell, through the others, up (cells 0..8, row by row). */
    private static void draw(LockPatternView view, int... cells) {
        assertTrue("the pattern view is not laid out", view.getWidth() > 0 && view.getHeight() > 0);
        float w = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float h = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        float size = Math.min(w, h) / 3;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            float x = view.getPaddingLeft() + (w - size * 3) / 2 + size * (cell % 3) + size / 2;
            float y = view.getPaddingTop() + (h - size * 3) / 2 + size * (cell / 3) + size / 2;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(down, down + i * 20L, action, x, y, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final int[] Z = {0, 1, 2, 4, 6, 7, 8};

    // ── Me tab and settings hub (J1, J5-J8 entries) ──────────────────────────

    @Test
    public void meTabShowsTheNicknameAndOpensItsRows() throws Exception {
        login();
        MainAC home = Robolectric.buildActivity(MainAC.class).setup().get();
        View me = meTab(home);
        // no nickname set: the backend names the account by its phone, middle digits hidden
        Flow.waitUntil("the nickname", () -> Flow.shows(me.findViewById(R.id.tv_name), "137****0005"));

        Flow.click(me.findViewById(R.id.lCommonSet));
        started(SettingActivity.class);
        Flow.click(me.findViewById(R.id.rl_user_head));
        started(UserInfoActivity.class);
        Flow.click(me.findViewById(R.id.lFeedback));
        assertFalse(started(FeedbackActivity.class).getBooleanExtra("key_intent", true));
        Flow.click(me.findViewById(R.id.lAbout));
        started(AboutActivity.class);
        // J8: the FAQ page of this app
        Flow.click(me.findViewById(R.id.lHelpDoc));
        Intent faq = started(HtmlActivity.class);
        assertTrue(String.valueOf(faq.getExtras()), String.valueOf(faq.getExtras()).contains("App/Faq/Index/"));
    }

    @Test
    public void helpHotlinePopupListsTheServiceCallsAndDials() throws Exception {
        login();
        MainAC home = Robolectric.buildActivity(MainAC.class).setup().get();
        View me = meTab(home);
        Flow.click(me.findViewById(R.id.lPhoneHelp));
        Flow.waitUntil("the hotline popup", () -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && Flow.shows(p.getContentView(), "客服热线");
        });
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView list = popup.findViewById(com.dev.lei.R.id.rv_list);
        Flow.click(row(list, "客服热线"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-5151", dial.getData().toString());
        // the WeChat customer service needs WeChat, which this phone lacks
        Flow.click(row(list, "微信客服"));
        assertTrue(toastShows("请先安装微信"));
    }

    @Test
    public void settingsAndAccountSecurityRowsOpenTheirScreens() throws Exception {
        login();
        SettingActivity settings = open(SettingActivity.class);
        Flow.click(settings.findViewById(com.dev.lei.R.id.label_sound));
        started(SoundActivity.class);
        Flow.click(settings.findViewById(com.dev.lei.R.id.l_background));
        started(BackgroundRunSetActivity.class);
        Flow.click(settings.findViewById(com.dev.lei.R.id.label_app));
        started(AppFuncAC.class);
        Flow.click(settings.findViewById(com.dev.lei.R.id.label_account_secure));
        SetAccountSecureActivity secure = follow(SetAccountSecureActivity.class).get();

        // car8 ships zl_need_change_phone "1": the change-phone row is offered
        View changePhone = secure.findViewById(com.dev.lei.R.id.label_change_phone);
        assertEquals(View.VISIBLE, changePhone.getVisibility());
        Flow.click(changePhone);
        started(ChangePhoneActivity.class);
        Flow.click(secure.findViewById(com.dev.lei.R.id.label_password));
        started(ChangePasswordActivity.class);
        Flow.click(secure.findViewById(com.dev.lei.R.id.label_login_device));
        started(LoginRecordActivity.class);
        Flow.click(secure.findViewById(com.dev.lei.R.id.label_gesture));
        started(SetGestureActivity.class);
    }

    // ── B5 logout, B6 delete account ─────────────────────────────────────────

    @Test
    public void logoutReturnsToLoginAndEndsTheSession() throws Exception {
        login();
        User user = SessionManager.getInstance().getUser();
        String token = user.getAccess_token();
        SettingActivity settings = open(SettingActivity.class);
        Flow.click(settings.findViewById(com.dev.lei.R.id.tv_login_out));
        awaitStarted(LoginActivity.class);
        assertFalse(SessionManager.getInstance().isLogin());
        assertTrue(settings.isFinishing());

        // the backend forgot the session: the old token is refused
        SessionManager.getInstance().getUser().setAccess_token(token);
        SessionManager.getInstance().getUser().setToken_type("Bearer");
        assertNotNull(call(ApiClient.getInstance()::getUserInfo)[1]);
        SessionManager.getInstance().getUser().setAccess_token(null);
    }

    @Test
    public void deletedAccountCannotLogInAgain() throws Exception {
        login();
        SettingActivity settings = open(SettingActivity.class);
        Flow.click(settings.findViewById(com.dev.lei.R.id.label_delete_account));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText account = dialog.findViewById(com.dev.lei.R.id.account);
        // the account field is filled with the account's phone
        Flow.waitUntil("the phone", () -> PHONE.equals(account.getText().toString()));
        Flow.click(dialog.findViewById(com.dev.lei.R.id.tv_confirm));

        // the backend's answer, then the app logs out once the user acknowledges it
        Flow.waitUntil("the answer", () -> Flow.dialogShows(ShadowDialog.getLatestDialog(), "账号已注销"));
        Flow.click(ShadowDialog.getLatestDialog().findViewById(com.dev.lei.R.id.tv_confirm));
        awaitStarted(LoginActivity.class);
        assertFalse(SessionManager.getInstance().isLogin());
        assertNotNull(loginError(PHONE, PASSWORD));
    }

    @Test
    public void deletingAnotherNumberIsRefusedAndKeepsTheAccount() throws Exception {
        login();
        SettingActivity settings = open(SettingActivity.class);
        Flow.click(settings.findViewById(com.dev.lei.R.id.label_delete_account));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText account = dialog.findViewById(com.dev.lei.R.id.account);
        Flow.waitUntil("the phone", () -> PHONE.equals(account.getText().toString()));
        account.setText("13700000099");
        Flow.click(dialog.findViewById(com.dev.lei.R.id.tv_confirm));
        Flow.waitUntil("the refusal", () -> toastShows("手机号与当前账号不一致"));
        assertTrue(SessionManager.getInstance().isLogin());
        assertNull(loginError(PHONE, PASSWORD));
    }

    // ── B7 change password ───────────────────────────────────────────────────

    @Test
    public void changedPasswordWorksAtTheNextLoginAndTheOldOneFails() throws Exception {
        login();
        ChangePasswordActivity change = open(ChangePasswordActivity.class);
        type(change, com.dev.lei.R.id.et_old, PASSWORD);
        type(change, com.dev.lei.R.id.et_new, "secret2");
        type(change, com.dev.lei.R.id.et_new2, "secret2");
        Flow.click(change.findViewById(com.dev.lei.R.id.tv_confirm));
        // the user must log in again
        awaitStarted(LoginActivity.class);
        assertFalse(SessionManager.getInstance().isLogin());
        assertEquals("密码错误", loginError(PHONE, PASSWORD));
        assertNull(loginError(PHONE, "secret2"));
    }

    @Test
    public void wrongOldPasswordOrUnequalNewOnesChangeNothing() throws Exception {
        login();
        ChangePasswordActivity change = open(ChangePasswordActivity.class);
        type(change, com.dev.lei.R.id.et_old, PASSWORD);
        type(change, com.dev.lei.R.id.et_new, "secret2");
        type(change, com.dev.lei.R.id.et_new2, "secret3");
        Flow.click(change.findViewById(com.dev.lei.R.id.tv_confirm));
        assertTrue(toastShows(change.getString(com.dev.lei.R.string.base_hint_password_error_twice)));

        type(change, com.dev.lei.R.id.et_old, "wrong1");
        type(change, com.dev.lei.R.id.et_new2, "secret2");
        Flow.click(change.findViewById(com.dev.lei.R.id.tv_confirm));
        Flow.waitUntil("the refusal", () -> toastShows("密码错误"));
        assertFalse(change.isFinishing());
        assertTrue(SessionManager.getInstance().isLogin());
        assertNull(loginError(PHONE, PASSWORD));
    }

    // ── B8 change phone ──────────────────────────────────────────────────────

    @Test
    public void changedPhoneLogsInAndTheOldNumberNoLonger() throws Exception {
        login();
        String newPhone = "13700000006";
        ChangePhoneActivity change = open(ChangePhoneActivity.class);
        EditText phone = change.findViewById(com.dev.lei.R.id.et_phone);
        // step 1: the bound number, not editable, verified with a code sent to it
        assertEquals(PHONE, phone.getText().toString());
        assertFalse(phone.isEnabled());
        String sms = SessionManager.getInstance().getLastSmsId();
        Flow.click(change.findViewById(com.dev.lei.R.id.tv_verify_code));
        Flow.waitUntil("the code", () -> !Objects.equals(sms, SessionManager.getInstance().getLastSmsId()));
        type(change, com.dev.lei.R.id.et_pwd, server.lastCaptcha(PHONE));
        Flow.click(change.findViewById(com.dev.lei.R.id.tv_next));
        Flow.waitUntil("step 2", phone::isEnabled);

        // step 2: the new number and its code
        phone.setText(newPhone);
        String sms2 = SessionManager.getInstance().getLastSmsId();
        Flow.click(change.findViewById(com.dev.lei.R.id.tv_verify_code));
        Flow.waitUntil("the new code", () -> !Objects.equals(sms2, SessionManager.getInstance().getLastSmsId()));
        type(change, com.dev.lei.R.id.et_pwd, server.lastCaptcha(newPhone));
        Flow.click(change.findViewById(com.dev.lei.R.id.tv_next));
        awaitStarted(LoginActivity.class);
        assertFalse(SessionManager.getInstance().isLogin());
        assertNull(loginError(newPhone, PASSWORD));
        assertNotNull(loginError(PHONE, PASSWORD));
    }

    // ── B9 login devices ─────────────────────────────────────────────────────

    @Test
    public void loginDeviceIsListedAndRemoved() throws Exception {
        login();
        LoginRecordActivity record = Robolectric.buildActivity(LoginRecordActivity.class).setup().visible().get();
        RecyclerView list = record.findViewById(com.dev.lei.R.id.recycler);
        // this phone logged in: its model is listed (Robolectric's Build.MODEL)
        Flow.waitUntil("the device", () -> row(list, "robolectric") != null);
        Flow.click(row(list, "robolectric"));
        Flow.click(ShadowDialog.getLatestDialog().findViewById(com.dev.lei.R.id.tv_confirm));
        Flow.waitUntil("the row to go", () -> row(list, "robolectric") == null);
        List<LoginDevice> left = ok(ApiClient.getInstance()::getLoginDevices);
        assertTrue(left.isEmpty());
    }

    // ── B10 gesture lock ─────────────────────────────────────────────────────

    @Test
    public void setGestureIsAskedForAfterTheBackgroundAndAWrongOneIsRefused() throws Exception {
        login();
        // a new process has no screen started; the sandbox keeps this static from earlier tests
        ReflectionHelpers.setStaticField(AppLifecycleCallbacks.class, "startedCount", 0);
        ActivityController<SetGestureActivity> set = Robolectric.buildActivity(SetGestureActivity.class).setup();
        Label51 onOff = set.get().findViewById(com.dev.lei.R.id.label_gesture);
        onOff.getSwitch().setChecked(true);
        ActivityController<CreateGestureActivity> create = follow(CreateGestureActivity.class);
        LockPatternView pattern = create.get().findViewById(com.dev.lei.R.id.lockPatternView);
        draw(pattern, Z);
        draw(pattern, Z);
        assertTrue(create.get().isFinishing());
        assertTrue(SPUtils.getInstance().getBoolean("shoushijiesuo_key"));
        create.pause().stop().destroy();
        set.resume();
        assertTrue(onOff.getSwitch().isChecked());

        // the app goes to the background, and comes back a minute later (the lock reads the wall clock:
        // the times are moved back rather than waited for)
        AppLockMonitor.recordLoginTime(System.currentTimeMillis() - 120_000);
        set.pause().stop();
        AppLockMonitor.setLeaveTime(System.currentTimeMillis() - 61_000);
        set.restart();
        ActivityController<GestureLoginActivity> lock = follow(GestureLoginActivity.class);
        GestureLoginActivity unlock = lock.get();
        LockPatternView view = unlock.findViewById(com.dev.lei.R.id.lockPatternView);
        draw(view, 0, 1, 2, 5, 8);
        assertEquals(unlock.getString(com.dev.lei.R.string.base_gesture_error),
                ((TextView) unlock.findViewById(com.dev.lei.R.id.messageTv)).getText().toString());
        assertFalse(unlock.isFinishing());
        draw(view, Z);
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
    }

    @Test
    public void shortGestureIsNotStoredAndForgottenGestureNeedsTheLoginPassword() throws Exception {
        login();
        CreateGestureActivity create = Robolectric.buildActivity(CreateGestureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateGestureActivity.class).putExtra("create", true))
                .setup().get();
        LockPatternView pattern = create.findViewById(com.dev.lei.R.id.lockPatternView);
        draw(pattern, 0, 1, 2);
        assertEquals(create.getString(com.dev.lei.R.string.base_gesture_create_hint),
                ((TextView) create.findViewById(com.dev.lei.R.id.messageTv)).getText().toString());
        // a second drawing that differs from the first is not confirmed
        draw(pattern, Z);
        draw(pattern, 0, 3, 6, 7, 8);
        assertFalse(create.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("shoushijiesuo_key"));

        GestureLoginActivity unlock = open(GestureLoginActivity.class);
        Flow.click(unlock.findViewById(com.dev.lei.R.id.forgetGestureBtn));
        Dialog forget = ShadowDialog.getLatestDialog();
        ((EditText) forget.findViewById(com.dev.lei.R.id.denglumima)).setText("wrong1");
        Flow.click(forget.findViewById(com.dev.lei.R.id.queren));
        Flow.waitUntil("the refusal", () -> toastShows("密码错误"));
        assertTrue(forget.isShowing());
        ((EditText) forget.findViewById(com.dev.lei.R.id.denglumima)).setText(PASSWORD);
        Flow.click(forget.findViewById(com.dev.lei.R.id.queren));
        Flow.waitUntil("a new gesture", unlock::isFinishing);
        started(CreateGestureActivity.class);
    }

    // ── B11 profile ──────────────────────────────────────────────────────────

    @Test
    public void changedProfileShowsAndTheNicknameReachesTheMeTab() throws Exception {
        login();
        ActivityController<MainAC> home = Robolectric.buildActivity(MainAC.class).setup();
        View me = meTab(home.get());
        Flow.click(me.findViewById(R.id.rl_user_head));
        home.pause().stop();
        UserInfoActivity info = follow(UserInfoActivity.class).get();
        Label51 nickname = info.findViewById(com.dev.lei.R.id.label_nickname);
        Flow.waitUntil("the profile", () -> "137****0005".equals(nickname.getDesc()));

        Flow.click(nickname);
        Intent edit = started(UserChangeNickActivity.class);
        UserChangeNickActivity nick = Robolectric.buildActivity(UserChangeNickActivity.class, edit).setup().get();
        type(nick, com.dev.lei.R.id.et_content, "小明");
        Flow.click(nick.findViewById(com.dev.lei.R.id.btn_confirm));
        shadowOf(info).receiveResult(edit, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        Flow.waitUntil("the nickname", () -> "小明".equals(nickname.getDesc()));

        Flow.click(info.findViewById(com.dev.lei.R.id.label_sex));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Label51 sex = info.findViewById(com.dev.lei.R.id.label_sex);
        Flow.waitUntil("the gender", () -> "女".equals(sex.getDesc()));

        Flow.click(info.findViewById(com.dev.lei.R.id.label_birthday));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(1990, 4, 20);
        Flow.click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        Label51 birthday = info.findViewById(com.dev.lei.R.id.label_birthday);
        Flow.waitUntil("the birthday", () -> "1990-05-20".equals(birthday.getDesc()));

        UserInfoBean saved = MineTest.<List<UserInfoBean>>ok(ApiClient.getInstance()::getUserInfo).get(0);
        assertEquals(2, saved.getGender());
        assertEquals("1990-05-20", saved.getBirthday());
        // back on the Me tab, the header reloads
        home.restart().resume();
        Flow.waitUntil("the new nickname", () -> Flow.shows(me.findViewById(R.id.tv_name), "小明"));
    }

    @Test
    public void pickedAvatarIsUploadedAndBecomesTheProfiles() throws Exception {
        login();
        UserInfoActivity info = open(UserInfoActivity.class);
        Flow.click(info.findViewById(com.dev.lei.R.id.iv_user_icon));
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Flow.waitUntil("the new avatar", () -> {
            try {
                String avatar = MineTest.<List<UserInfoBean>>ok(ApiClient.getInstance()::getUserInfo).get(0).getAvatar();
                return avatar != null && avatar.contains("uploads/avatar/");
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void unbindingWeChatHidesItsRow() throws Exception {
        login();
        // the account was bound to a WeChat at a WeChat login
        List<CaptchaBean> captcha = ok(cb -> ApiClient.getInstance().sendCaptcha(PHONE, "86", "0", cb));
        HashMap<String, String> bind = new HashMap<>();
        bind.put("openId", "wx-open-id-1");
        bind.put("mobile", PHONE);
        bind.put("captcha", server.lastCaptcha(PHONE));
        bind.put("smsId", captcha.get(0).getSmsId());
        MineTest.<List<LoginBean>>ok(cb -> ApiClient.getInstance().bindWeixin(bind, cb));

        UserInfoActivity info = open(UserInfoActivity.class);
        View wx = info.findViewById(com.dev.lei.R.id.label_wx);
        Flow.waitUntil("the WeChat row", () -> wx.getVisibility() == View.VISIBLE);
        Flow.click(wx);
        Flow.click(ShadowDialog.getLatestDialog().findViewById(com.dev.lei.R.id.tv_confirm));
        Flow.waitUntil("the row to go", () -> wx.getVisibility() == View.GONE);
        assertEquals(0, MineTest.<List<UserInfoBean>>ok(ApiClient.getInstance()::getUserInfo).get(0).getIsBindWeixin());
    }

    // ── J2 sound, J3 background run ──────────────────────────────────────────

    @Test
    public void chosenVolumeStreamAndStartMusicAreKept() throws Exception {
        login();
        SoundActivity sound = open(SoundActivity.class);
        Flow.click(sound.findViewById(com.dev.lei.R.id.label_ctrl_sound));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((BubbleSeekBar) dialog.findViewById(com.dev.lei.R.id.sb_volume)).setProgress(40);
        Flow.click(dialog.findViewById(com.dev.lei.R.id.rb_type_2));
        Flow.click(dialog.findViewById(com.dev.lei.R.id.tv_confirm));
        assertEquals(0.4f, SoundManager.getInstance().getVolume(), 0.01f);
        assertEquals(3, SoundManager.getInstance().getStreamType());
        // opened again, the dialog shows what was kept
        Flow.click(sound.findViewById(com.dev.lei.R.id.label_ctrl_sound));
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(com.dev.lei.R.id.rb_type_2)).isChecked());

        Flow.click(sound.findViewById(com.dev.lei.R.id.label_start_sound));
        View music = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Flow.click(music.findViewById(com.dev.lei.R.id.rb_2));
        assertEquals(com.dev.lei.R.raw.start_2, StartMusicManager.getInstance().getMusicResId());
    }

    @Test
    public void backgroundRunStartsTheServicesAndOpensTheGuide() throws Exception {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.FOREGROUND_SERVICE_CONNECTED_DEVICE);
        BackgroundRunSetActivity background = open(BackgroundRunSetActivity.class);
        ((Label51) background.findViewById(com.dev.lei.R.id.btn_shut)).getSwitch().setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> services = new ArrayList<>();
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            services.add(service.getComponent().getClassName());
        }
        assertTrue(services.toString(), services.contains(ZLBleScanService.class.getName()));
        assertTrue(services.toString(), services.contains(ZLNotificationListenerService.class.getName()));

        // the guide: notification access first (its settings screen), then the manufacturer's steps
        Flow.click(((Label51) background.findViewById(com.dev.lei.R.id.l_background)).getBtn_3());
        Flow.click(ShadowDialog.getLatestDialog().findViewById(com.dev.lei.R.id.tv_confirm));
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, settings.getAction());
        shadowOf(background).receiveResult(settings, Activity.RESULT_OK, null);
        started(BackgroundRunIndexActivity.class);
    }

    // ── J4 app functions ─────────────────────────────────────────────────────

    @Test
    public void appFunctionSwitchesShowWhatWasSaved() throws Exception {
        login();
        SessionManager.getInstance().setRightControl(true);
        SessionManager.getInstance().setShowQuery(false);
        AppFuncAC func = open(AppFuncAC.class);
        Label51 right = func.findViewById(R.id.lbRightCtrl);
        Label51 query = func.findViewById(R.id.lbQuery);
        assertTrue(right.getSwitch().isChecked());
        assertFalse(query.getSwitch().isChecked());
        right.getSwitch().setChecked(false);
        query.getSwitch().setChecked(true);
        assertFalse(SessionManager.getInstance().isRightControl());
        assertTrue(SessionManager.getInstance().isShowQuery());
        AppFuncAC again = open(AppFuncAC.class);
        assertFalse(((Label51) again.findViewById(R.id.lbRightCtrl)).getSwitch().isChecked());
        assertTrue(((Label51) again.findViewById(R.id.lbQuery)).getSwitch().isChecked());
    }

    // ── J6 feedback, J5 about, J9 hidden menu ────────────────────────────────

    @Test
    public void feedbackIsSubmittedAndEmptyTextIsRefused() throws Exception {
        login();
        FeedbackActivity feedback = open(FeedbackActivity.class);
        Flow.click(feedback.findViewById(com.dev.lei.R.id.submit));
        assertTrue(toastShows("反馈内容不能为空"));
        assertFalse(feedback.isFinishing());

        type(feedback, com.dev.lei.R.id.et_content, "远程启动后空调没有打开");
        Flow.click(feedback.findViewById(com.dev.lei.R.id.submit));
        Flow.waitUntil("submitted", feedback::isFinishing);
        assertTrue(toastShows("提交成功，感谢您的反馈"));
    }

    @Test
    public void aboutShowsTheVersionAndOpensComplaintAndTheHiddenMenu() throws Exception {
        login();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().visible().get();
        Label51 version = about.findViewById(com.dev.lei.R.id.label_version);
        assertTrue(version.getDesc(), version.getDesc().startsWith("1.0:1"));
        Flow.click(about.findViewById(com.dev.lei.R.id.label_complaint));
        assertTrue(started(FeedbackActivity.class).getBooleanExtra("key_intent", false));

        // J9: five taps on the help row, then the password
        View help = about.findViewById(com.dev.lei.R.id.label_help);
        for (int i = 0; i < 5; i++) Flow.click(help);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop != null && pop.isShowing());
        for (char c : "753159".toCharArray()) Flow.click(find(pop.getContentView(), String.valueOf(c)));
        Flow.click(find(pop.getContentView(), "确定"));
        started(TestAppActivity.class);
    }
}
