/*
 * Abstract base for the app's screens. `onCreate` runs a fixed sequence: wrap the context for
 * language and display scale, inflate `setViewId`, optionally fit insets, `initView`, restore
 * saved state, `createObserver`, `initEvent`, `initData`, then style the status bar. Subclasses
 * may therefore use bound views in every hook after `initView`. Session expiry reaches
 * `showTokenInvalidDialog` from several sources: a local broadcast registered only between
 * `onStart` and `onStop`, HTTP 401 events, and push messages of category "2". That method logs out
 * and shows one reused dialog. For app lock, `onStop` records a leave time and `onStart` may
 * launch `GestureLoginActivity`.
 */
package com.dev.lei.view.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;
import com.dev.lei.app.LanguageManager;
import com.dev.lei.mode.bean.User;
import com.dev.lei.mode.bean.ZLAction;
import com.dev.lei.mode.event.HttpEvent;
import com.dev.lei.mode.event.PushMsgEvent;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.services.AppLockMonitor;
import com.dev.lei.util.DisplayScaleHelper;
import com.dev.lei.util.TTS;
import com.dev.lei.util.TimeUtils;
import com.dev.lei.utils.DatePickerHelper;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.utils.WindowInsetsHelper;
import com.dev.lei.view.TitleBar;
import com.dev.lei.view.adapter.line.LinearSpaceItemDecoration;
import com.dev.lei.view.widget.AlertDialog;
import com.dev.lei.view.widget.ToastHelper;
import com.rennefen.zllib.ble.ZLBleLogger;

import java.util.Date;

public abstract class BaseActivity extends AppCompatActivity {
    protected View mContentView;
    protected Handler handler;
    /**
     * Captured from `SessionManager` when the activity object is constructed, not re-read later;
     * `showTokenInvalidDialog` marks it logged out.
     */
    User user = SessionManager.getInstance().getUser();
    /**
     * Built once per activity by `showTokenInvalidDialog`, reused for later expiries, and released
     * in `onDestroy`.
     */
    private AlertDialog overDialog;
    /**
     * Wall-clock milliseconds of the last "go to login" tap; it starts at 0, so before any tap the
     * 5-second check always passes.
     */
    private double lastDialogTime;

    /**
     * 是否需要锁屏类型的验证, 部分界面不需要
     */
    private boolean mLockEnable = true;

    /**
     * Uses the runtime subclass name, so each screen logs under its own class name.
     */
    protected String TAG = getClass().getSimpleName();


    /**
     * 加载布局
     */
    protected abstract int setViewId();


    protected abstract void initView();

    protected void handlerSaveInstanceState(Bundle savedInstanceState) {}


    /**
     * ViewModel
     */
    protected void createObserver() {

    }

    /**
     * 初始化事件
     */
    protected abstract void initEvent();

    /**
     * 请求数据
     */
    protected abstract void initData();


    @Override
    protected void attachBaseContext(Context newBase) {
        // Language wrapping is applied first, then display scaling is applied on top of that
        // result.
        super.attachBaseContext(DisplayScaleHelper.wrap(LanguageManager.wrapContext(newBase)));
    }

    @Override
    public Resources getResources() {
        // Every resource lookup passes through the scale helper, including lookups made before
        // `onCreate`.
        return DisplayScaleHelper.update(super.getResources());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageManager.wrapContext(this);
        // Main-looper handler for delayed UI work; its pending callbacks are cleared in
        // `onDestroy`.
        handler = new Handler(Looper.getMainLooper());
        setRootLayout(setViewId());
        // Insets are fitted on the content root only when the helper allows it for this activity.
        if (WindowInsetsHelper.shouldFitInsets(this)) {
            WindowInsetsHelper.fitInsets(findViewById(android.R.id.content));
        }
        initView();
        // Restoration runs after `initView`, so subclasses can write saved values into views that
        // already exist.
        if (savedInstanceState != null) {
            handlerSaveInstanceState(savedInstanceState);
        }

        createObserver();
        initEvent();
        initData();

        applyStatusBarStyle();

    }

    /**
     * 返回 true 时状态栏显示深色文字
     */
    protected boolean isDarkStateBar() {
        // A string resource chooses the text colour; only the exact value "1" selects dark text.
        return "1".equals(getString(R.string.is_dark_status_bar));
    }

    private void applyStatusBarStyle() {
        Window window = getWindow();
        // The status bar is always transparent; the light-status flag is OR'ed into the existing
        // flags and is never cleared here.
        BarUtils.setStatusBarColor(window, Color.TRANSPARENT);
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (isDarkStateBar()) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Checked only on finger-down; the event is still dispatched normally, so the touched view
        // still gets the tap.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的View
            View view = getCurrentFocus();
            //调用方法判断是否需要隐藏键盘

            if (isTouchOutsideEditText(view, ev)) {
                KeyboardUtils.hideSoftInput(view);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void cancelDialog() {
        DialogManager.getInstance().dismissLoading();
    }

    private boolean isTouchOutsideEditText(View view, @NonNull MotionEvent ev) {
        if (view instanceof EditText) {
            View scrcollView = view;
            int[] location = {0, 0};
            scrcollView.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + scrcollView.getHeight();
            int right = left + scrcollView.getWidth();
            // Bounds are strict. Example: a field at left 100 with width 200 has right 300, so x =
            // 300 counts as outside and hides the keyboard.
            return !(ev.getX() > left) || !(ev.getX() < right)
                    || !(ev.getY() > top) || !(ev.getY() < bottom);

        }
        // A null focus or a focus on a non-`EditText` view never hides the keyboard.
        return false;
    }

    public <T extends View> T getView(int res) {
        // The return type is inferred from the caller's variable; a mismatched id type fails at
        // the assignment.
        return findViewById(res);
    }

    public void setTitle(String title) {
        // The title overloads quietly do nothing on layouts without a `titleBar` view.
        TitleBar titleBar = getView(R.id.titleBar);
        if (null != titleBar) {
            titleBar.setTitle(title);
        }

    }

    public void setTitle(String title, boolean showBack) {
        TitleBar titleBar = getView(R.id.titleBar);
        if (null != titleBar) {
            titleBar.setTitle(title);
            titleBar.setShowBack(showBack);
        }
    }

    public void setTitleAndRightBtn(String title, String rightBtnName, ZLAction<String> clickListener) {
        TitleBar titleBar = getView(R.id.titleBar);
        if (null != titleBar) {
            titleBar.setTitle(title);
            titleBar.setRightTxt(rightBtnName);
            titleBar.setAction(clickListener);
        }
    }

    public void setTitleAndRightBtn(String title, int rightBtnId, ZLAction<String> clickListener) {
        TitleBar titleBar = getView(R.id.titleBar);
        if (null != titleBar) {
            titleBar.setTitle(title);
            titleBar.setRightIcon(rightBtnId);
            titleBar.setAction(clickListener);
        }
    }

    public void setTitle(String title, ZLAction<String> clickListener) {
        TitleBar titleBar = getView(R.id.titleBar);
        if (null != titleBar) {
            titleBar.setTitle(title);
            titleBar.setAction(clickListener);
        }
    }

    protected void setDefDriverLine(RecyclerView recyclerView) {
        // Defaults the divider height to 1.
        setDefDriverLine(recyclerView, 1);
    }


    protected void setDefDriverLine(RecyclerView recyclerView, int splitHeight) {
        LinearSpaceItemDecoration itemDecoration = new LinearSpaceItemDecoration(this,
                0, splitHeight,
                ContextCompat.getColor(this, R.color.list_driver_color));
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * 设置rootLayout
     *
     * @param viewId 布局id
     */
    protected void setRootLayout(@LayoutRes int viewId) {
        // With a null parent, the root's `layout_` attributes are not applied;
        // `setContentView(View)` then sizes the root to match its parent.
        mContentView = LayoutInflater.from(this).inflate(viewId, null);
        setContentView(mContentView);
    }

    protected void showToast(final String msg) {
        ToastHelper.showToast(msg);
    }

    protected void showDialog(String input) {
        DialogManager.getInstance().showLoading(input, true);
    }

    public void showLoadingDialog(boolean isShowing) {
        showLoadingDialog(isShowing, "");
    }

    protected void showLoadingDialog(boolean isShowing, String message) {
        if (isShowing) {
            DialogManager.getInstance().showLoading(message, true);
        } else {
            DialogManager.getInstance().dismissLoading();
        }
    }

    protected void showLoading2S() {
        DialogManager.getInstance().showLoading(getString(R.string.base_hint_loading), true);
        // The loading dialog is dismissed after 2000 ms whether or not any work finished;
        // `onDestroy` clears the callback if the screen closes first.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogManager.getInstance().dismissLoading();
                }
            }, 2 * 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected boolean isLive() {
        // True only while the activity is neither finishing nor destroyed.
        return !isFinishing() && !isDestroyed();
    }

    @Override
    protected void onDestroy() {
        LogUtils.e("Activity销毁:" + this.getClass().getSimpleName());
        // Any destroyed screen resets the leave time to 0, whatever earlier `onStop` calls
        // recorded.
        AppLockMonitor.setLeaveTime( 0L );
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Dismissal may throw if the window is already gone, so every `Throwable` is swallowed and
        // the reference is dropped.
        if (overDialog != null) {
            try {
                overDialog.dismiss();
            } catch (Throwable ignored) {
            }
            overDialog = null;
        }
        try {
            // Shared singleton dialogs are closed so they do not outlive this screen.
            DatePickerHelper.getInstance().dismiss();
            DialogManager.getInstance().dismissLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerTokenReceiver();
        // The gesture screen opens only when all four conditions hold: the stored setting, this
        // screen's lock flag, the monitor's unlock check, and a logged-in user.
        if (SPUtils.getInstance().getBoolean( "shoushijiesuo_key" ) && mLockEnable && AppLockMonitor.needsUnlock()
                && SessionManager.getInstance().getUser().isLogin()) {
            ActivityUtils.startActivity( GestureLoginActivity.class );
        }
        // After a fresh login, a leftover expiry dialog on this screen is closed on return.
        if (user != null && user.isLogin()) {
            if (overDialog != null && overDialog.isShowing()) {
                overDialog.dismiss();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterTokenReceiver();
        // Only lock-enabled screens record when the user left, so disabled screens never start the
        // unlock timer.
        if (mLockEnable) {
            AppLockMonitor.setLeaveTime( System.currentTimeMillis() );
        }
        // Pending toasts are cancelled when the screen is no longer visible.
        ToastUtils.cancel();

    }

    /**
     * 设置是否使用锁屏的验证窗口
     *
     * @param lockEnable false - 界面退开到后台不需要重新输入密码, true - 界面退开到后台在打开，需要重新输入密码
     */
    protected void setLockEnable(boolean lockEnable) {
        this.mLockEnable = lockEnable;
    }

    protected void handPushEvent(PushMsgEvent p) {
        // One parser is tried first; a time containing "-" is re-parsed with the other. If both
        // yield null, the message is not age-filtered.
        Date date = TimeUtils.getParseDateTime2(p.time);
        if (p.time.contains("-")) {
            date = TimeUtils.getParseDateTime(p.time);
        }
        if (date != null) {
            long detal = System.currentTimeMillis() - date.getTime();
            // 300000 ms is five minutes. Example: a message stamped six minutes ago is logged and
            // dropped without sound.
            if (detal >= 300000L) {
                ZLBleLogger.INSTANCE.log("onNotification play sound 丢掉大于5Min延迟的消息:" + p);
                return;
            }
        }
        String text = p.soundText;
        int type = p.dataType;
        // Category "1" speaks the text with its type through TTS, "2" triggers the session-expiry
        // flow, and any other value is ignored.
        if ("1".equals(p.dataCate)) {
            TTS.getInstance().speak(type, text);
            ZLBleLogger.INSTANCE.log("onNotification play sound:" + type + " :" + text);
        } else if ("2".equals(p.dataCate)) {
            showTokenInvalidDialog(Utils.getApp().getString(R.string.base_hint_login_disable));
        }
    }

    protected void handHttpEvent(HttpEvent event) {
        switch (event.getCode()) {
            // Only code 401 is handled; all other codes fall through.
            case 401:
                showTokenInvalidDialog(Utils.getApp().getString(R.string.base_hint_login_disable));
                break;
        }
    }

    private BroadcastReceiver mReceiver401 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showTokenInvalidDialog(Utils.getApp().getString(R.string.base_hint_login_disable));
        }
    };

    private void registerTokenReceiver() {
        // Listens for the local action `ACTION_API_401`. It is registered in `onStart` and removed
        // in `onStop`, so only started screens react.
        IntentFilter filter = new IntentFilter("ACTION_API_401");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver401, filter);
    }

    private void unregisterTokenReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver401);
    }

    protected void showTokenInvalidDialog(String msg) {
        try {
            // The logout runs on every call, even when the dialog is not shown again; any
            // exception is printed and the dialog step still runs.
            user.setLogin(false);
            SessionManager.getInstance().logout();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first expiry builds and shows a non-cancelable dialog; later expiries reuse it.
        if (overDialog == null) {
            overDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.base_hint)
                    .setMessage(msg)
                    .setPositiveButton(R.string.base_goto_login, (dialog, which) -> {
                        lastDialogTime = System.currentTimeMillis();
                        dialog.dismiss();
                        // Confirming stamps `lastDialogTime` before handing off to
                        // `SessionManager`'s logout-and-exit.
                        SessionManager.getInstance().logoutAndExit();
                    })
                    .setCancelable(false)
                    .show();
        } else {
            // Re-showing is suppressed for 5000 ms after the last confirm. Example: a tap at time
            // t with a new expiry at t + 3000 is ignored; one at t + 6000 can show again.
            if (System.currentTimeMillis() - lastDialogTime > 5000) {
                if (!overDialog.isShowing()) {
                    Activity activity = overDialog.getOwnerActivity();
                    // The dialog is shown only while its owner activity is known and still alive.
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        overDialog.show();
                    }
                }


            }
        }
    }
}
