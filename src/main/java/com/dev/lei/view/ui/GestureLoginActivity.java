/*
 * Guards a step behind a drawn unlock pattern. The pattern saved as a hex string under
 * "GesturePassword" is decoded and compared with each completed drawing, and the result drives
 * updateStatus. updateStatus sets the prompt text and colour and, on a match, calls
 * onGestureVerified. What happens after a match depends on the "operate" and "update" intent flags
 * read in init, with operate checked first. A forgotten pattern can be bypassed by confirming the
 * account password in a dialog, which on success opens CreateGestureActivity.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dev.lei.R;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.services.AppLockMonitor;
import com.dev.lei.utils.CustomDialog;
import com.dev.lei.view.widget.AutoClearEditText;

import java.util.List;

import lockpattern.util.LockPatternUtil;
import lockpattern.widget.LockPatternView;

/**
 * 登录验证手势密码
 */
public class GestureLoginActivity extends AppCompatActivity {

    private static final String TAG = "LoginGestureActivity";
    /**
     * Delay before a wrong pattern is wiped from the view, giving the user 600 ms to see the error
     * display.
     */
    private static final long CLEAR_PATTERN_DELAY_MS = 600L;

    /**
     * Each status pairs a prompt string with its text colour; only ERROR uses the red colour.
     */
    private enum Status {
        DEFAULT(R.string.base_gesture_default, R.color.grey_a5a5a5),
        ERROR(R.string.base_gesture_error, R.color.red_f4333c),
        CORRECT(R.string.base_gesture_correct, R.color.grey_a5a5a5);

        private Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int colorId;
    }

    TextView messageView;

    LockPatternView lockPatternView;

    Button forgetGestureButton;
    /**
     * Saved pattern as a hex string, loaded once in init and not reloaded while the screen is
     * open.
     */
    private String gesturePassword;
    /**
     * Set from the "update" extra; on a match it sends the user on to CreateGestureActivity
     * instead of returning a result.
     */
    private boolean updateMode = false;
    /**
     * Set from the "operate" extra; on a match it clears "shoushijiesuo_key" and closes, and it is
     * checked before updateMode.
     */
    private boolean operateMode = false;
    /**
     * The forgot-pattern dialog, rebuilt on every showForgetDialog call; dialogClickListener reads
     * it to find the password field.
     */
    private CustomDialog dialog;

    /**
     * 监听用户输入的手势并进行校验
     */
    private final LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> cells) {
            // A null cell list is ignored, leaving the status unchanged.
            if (null != cells) {
                try {
                    // The hex string is turned back into bytes before comparison. If decoding or
                    // checking throws, the exception is printed and the status does not change, so
                    // the user just draws again.
                    if (LockPatternUtil.checkPattern(cells, ConvertUtils.hexString2Bytes(gesturePassword))) {
                        updateStatus(Status.CORRECT);
                    } else {
                        updateStatus(Status.ERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPatternStart() {
            // Cancels a clear still pending from an earlier error, so it cannot wipe the pattern
            // being drawn now.
            lockPatternView.removePostClearPatternRunnable();
        }
    };

    private void init() {
        gesturePassword = SPUtils.getInstance().getString("GesturePassword");

        // init page status
        lockPatternView.setOnPatternListener(patternListener);
        updateStatus(Status.DEFAULT);
        // Both flags default to false, so without extras a match returns RESULT_OK to the caller.
        if (getIntent().hasExtra("update")) {
            updateMode = getIntent().getBooleanExtra("update", false);
        }

        if (getIntent().hasExtra("operate")) {
            operateMode = getIntent().getBooleanExtra("operate", false);
        }

        forgetGestureButton.setOnClickListener((view) -> onForgetClick(view));
    }

    View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the confirm button acts; taps on the password field, which is also registered
            // with this listener, do nothing.
            if (view.getId() == R.id.queren) {
                AutoClearEditText editText = dialog.findViewById(R.id.denglumima);
                // The trimmed text is sent even when empty, and the loading dialog stays up until
                // one of the callbacks dismisses it.
                if (editText.getText() != null) {
                    String str = editText.getText().toString().trim();
                    DialogManager.getInstance().showLoading("", true);
                    ApiClient.getInstance().confirmPassword(str, new ResultCallback<Object>() {
                        @Override
                        public void onSuccess(Object result, String errMsg) {
                            DialogManager.getInstance().dismissLoading();
                            // Success closes the dialog and this screen, and opens
                            // CreateGestureActivity so a new pattern can be drawn.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Intent intent = new Intent(GestureLoginActivity.this, CreateGestureActivity.class);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onError(int code, String message, Throwable t) {
                            // On failure the dialog stays open so the password can be entered
                            // again.
                            DialogManager.getInstance().dismissLoading();
                        }
                    });
                }
            }
        }
    };

    /**
     * 忘记手势按钮点击事件
     */
    private void onForgetClick(View view) {
        showForgetDialog();
    }

    /**
     * 更新校验手势状态
     */
    private void updateStatus(Status status) {
        messageView.setText(status.strId);
        messageView.setTextColor(ContextCompat.getColor(GestureLoginActivity.this, status.colorId));

        // CORRECT resets the view before onGestureVerified, which finishes the activity. ERROR
        // shows the error display and schedules its clearing after CLEAR_PATTERN_DELAY_MS.
        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CORRECT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                onGestureVerified();
                break;
            case ERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                lockPatternView.postClearPatternRunnable(CLEAR_PATTERN_DELAY_MS);
                break;
            default:
                break;
        }
    }

    void showForgetDialog() {
        // Builds a 300 by 160 dialog that closes when touched outside and sends clicks on the
        // confirm button and the password field to dialogClickListener.
        dialog = new CustomDialog.Builder(this).cancelTouchOut(true).style(R.style.custom_dialog_style).width(300).height(160).view(R.layout.dialog_forget_gesture).addViewOnClick(R.id.queren, dialogClickListener).addViewOnClick(R.id.denglumima, dialogClickListener).build();
        dialog.show();
    }

    /**
     * Handles a match in one of three ways, each ending with finish(). Operate mode sets
     * "shoushijiesuo_key" to false, and update mode opens CreateGestureActivity. Otherwise the
     * result below is returned to the caller.
     */
    private void onGestureVerified() {
        // 更新最后有效操作时间
        AppLockMonitor.updateLastActiveTime(System.currentTimeMillis());

        if (operateMode) {
            SPUtils.getInstance().put("shoushijiesuo_key", false);
            finish();
            return;
        }

        if (updateMode) {
            Intent intent = new Intent(GestureLoginActivity.this, CreateGestureActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        // The default path returns RESULT_OK with LoginGesture set to true.
        Intent intent = new Intent();
        intent.putExtra("LoginGesture", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_login);
        // The three views must be found before init, which installs the pattern listener and sets
        // the first status on them.
        messageView = findViewById(R.id.messageTv);
        lockPatternView = findViewById(R.id.lockPatternView);
        forgetGestureButton = findViewById(R.id.forgetGestureBtn);
        init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 更新最后有效操作时间
        AppLockMonitor.updateLastActiveTime(System.currentTimeMillis());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so back cannot dismiss this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //按下返回键
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
