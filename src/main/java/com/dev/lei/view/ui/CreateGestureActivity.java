/*
 * Lets the user set an unlock pattern by drawing it twice and saves a hash of it locally. A first
 * drawing of at least 4 cells is copied into firstPattern and shown on the indicator. The next
 * drawing must equal it before anything is saved. On a match, the hash is written as hex under
 * "GesturePassword", and the activity closes either with a result (when started with a "create"
 * extra) or after posting a RefrePassWord event. The back key is consumed, so the user leaves only
 * through a successful confirmation or other navigation.
 */
package com.dev.lei.view.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.RefrePassWord;
import com.dev.lei.view.TitleBar;
import com.dev.lei.view.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import lockpattern.util.LockPatternUtil;
import lockpattern.widget.LockPatternIndicator;
import lockpattern.widget.LockPatternView;
import lockpattern.widget.LockPatternView.Cell;
import lockpattern.widget.LockPatternView.DisplayMode;
import lockpattern.widget.LockPatternView.OnPatternListener;

import org.greenrobot.eventbus.EventBus;

public class CreateGestureActivity extends AppCompatActivity {
    private static final String TAG = CreateGestureActivity.class.getSimpleName();

    /**
     * Pairs each step of the two-drawing flow with a message string and a text color. showStatus
     * reads both before doing that step's view changes.
     */
    private enum Status {
        DEFAULT(R.string.base_gesture_create, R.color.grey_a5a5a5),
        CORRECT(R.string.base_gesture_create_again, R.color.grey_a5a5a5),
        LESSERROR(R.string.base_gesture_create_hint, R.color.red_f4333c),
        CONFIRMERROR(R.string.base_gesture_create_error, R.color.red_f4333c),
        CONFIRMCORRECT(R.string.base_gesture_create_success, R.color.grey_a5a5a5);
        private int strId;
        private int colorId;

        Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        static int getColorId(Status status) {
            return status.colorId;
        }

        static int getStrId(Status status) {
            return status.strId;
        }
    }

    /**
     * Shows firstPattern once a valid first drawing exists. resetGesture returns it to its default
     * look.
     */
    LockPatternIndicator patternIndicator;

    TextView messageTextView;

    /**
     * 手势绘制区域
     */
    LockPatternView patternView;

    TitleBar titleBar;
    Button resetButton;

    /**
     * 已经生成过的一次手势结果
     */
    private List<LockPatternView.Cell> firstPattern = null;
    /**
     * How long a mismatched confirmation stays shown in error mode before the view clears it.
     */
    private static final long GESTURE_CLEAR_DELAY_MS = 600L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_gesture);

        // The views must be found before init(), which attaches listeners to resetButton and
        // patternView.
        patternIndicator = findViewById(R.id.lockPatterIndicator);
        messageTextView = findViewById(R.id.messageTv);
        patternView = findViewById(R.id.lockPatternView);
        titleBar = findViewById(R.id.titleBar);
        resetButton = findViewById(R.id.resetBtn);
        setTransparentStatusBar();
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling never finishes this
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posted on every stop, whether the activity is finishing or only going to the background.
        // When finishWithResult posts 292, that event comes first, because onStop runs after
        // finish().
        EventBus.getDefault().post(new RefrePassWord(293));
    }

    private void init() {
        resetButton.setOnClickListener(v -> CreateGestureActivity.this.onResetClick(v));
        patternView.setOnPatternListener(patternListener);
        // The title depends on whether a stored hash exists. An empty or missing value gives the
        // "new" title; anything else gives the "change" title.
        String gesturePassword = SPUtils.getInstance().getString("GesturePassword");
        titleBar.setTitle(getString(StringUtils.isEmpty(gesturePassword) ? R.string.base_new_gesture_password : R.string.base_change_gesture_password));
    }

    //设置透明状态栏
    private void setTransparentStatusBar() {
        //1：第一步拿到Window
        Window window = getWindow();
        //2：布局稳定并延伸到状态栏下
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //3：设置透明状态栏
        window.setStatusBarColor(Color.TRANSPARENT);
        // Without this flag, the setStatusBarColor call above has no effect. The next call
        // replaces the earlier visibility flags, so the window ends with LAYOUT_FULLSCREEN and
        // LIGHT_STATUS_BAR only.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //4：状态栏使用深色图标
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 重置后再次设置手势密码
     *
     * @param view
     */
    private void onResetClick(View view) {
        // Sends the flow back to the first drawing, discarding any accepted first pattern.
        resetGesture();
    }

    private OnPatternListener patternListener = new OnPatternListener() {
        @Override
        public void onPatternStart() {
            // Cancels a clear still pending from an earlier mismatch, so it cannot wipe the stroke
            // now being drawn.
            patternView.removePostClearPatternRunnable();
            patternView.setPattern(DisplayMode.DEFAULT);
        }

        /**
         * Pattern点触完成，判断连接密码至少4个点，如果有已经绘制的包含，进行两次密码检验是否通过。
         *
         * @param pattern
         */
        @Override
        public void onPatternComplete(List<Cell> pattern) {
            // While firstPattern is null, a 5-cell drawing is stored as a separate copy and moves
            // to CORRECT. A 3-cell drawing gives LESSERROR and leaves firstPattern null.
            if (firstPattern == null && pattern.size() >= 4) {
                firstPattern = new ArrayList<Cell>(pattern);
                showStatus(Status.CORRECT, pattern);
            } else if (firstPattern == null && pattern.size() < 4) {
                showStatus(Status.LESSERROR, pattern);
            } else if (firstPattern != null) {
                // The confirming drawing's size is not checked. List.equals compares the cells in
                // order, so the same cells drawn in a different order count as a mismatch.
                if (firstPattern.equals(pattern)) {
                    showStatus(Status.CONFIRMCORRECT, pattern);
                } else {

                    // firstPattern is kept after a mismatch, so the user retries only the
                    // confirmation. The reset button clears it.
                    showStatus(Status.CONFIRMERROR, pattern);
                }
            }
        }
    };

    /**
     * 再次确认密码与第一次输入相同时，进行本地保存哈希后的密码
     *
     * @param pattern
     */
    private void saveGesturePassword(List<Cell> pattern) {
        try {
            // If hashing or saving throws, the exception is only printed and that value is not
            // stored. showStatus still goes on to finishWithResult.
            byte[] currentHash = LockPatternUtil.patternToHash(pattern);
            SPUtils.getInstance().put("GesturePassword", ConvertUtils.bytes2HexString(currentHash));
            SPUtils.getInstance().put("shoushijiesuo_key", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手势密码设置完成。
     *
     * 如果启动时带有 create 参数，则设置返回结果。
     *
     * 否则发送一个完成消息。
     */
    private void finishWithResult() {
        // When called with "create", the result code is RESULT_CANCELED, so the caller learns of
        // success only through the CreateGesture extra.
        if (getIntent().hasExtra("create")) {
            Intent intent = new Intent();
            intent.putExtra("CreateGesture", true);
            setResult(Activity.RESULT_CANCELED, intent);
            ToastHelper.showToast( getString(R.string.base_gesture_create_success));

        } else {
            // Without "create", the completion is reported only through this event.
            EventBus.getDefault().post(new RefrePassWord(292));
        }

        finish();

    }

    /**
     * 更新序列指示器显示。
     */
    private void updateIndicator() {
        // Before a valid first drawing exists, the indicator keeps whatever it shows.
        if (this.firstPattern == null)
            return;
        this.patternIndicator.setIndicator(firstPattern);
    }

    /**
     * 根据状态更新文字和手势显示，确认错误时会自动清除手势以提示继续输入。
     *
     * @param status
     */
    private void showStatus(Status status, List<Cell> pattern) {
        // Text and color are set for every status before the per-case display below.
        messageTextView.setTextColor(ContextCompat.getColor(this, Status.getColorId(status)));
        messageTextView.setText(Status.getStrId(status));
        switch (status) {
            case DEFAULT:
                patternView.setPattern(DisplayMode.DEFAULT);
                break;
            case CORRECT:
                updateIndicator();
                patternView.setPattern(DisplayMode.DEFAULT);
                break;
            case LESSERROR:
                patternView.setPattern(DisplayMode.DEFAULT);
                break;
            case CONFIRMERROR:
                patternView.setPattern(DisplayMode.ERROR);
                // Shows the wrong drawing in error mode, then clears it after 600 ms.
                // onPatternStart cancels that clear if the user starts drawing sooner.
                patternView.postClearPatternRunnable(GESTURE_CLEAR_DELAY_MS);
                break;
            case CONFIRMCORRECT:
                // The hash is saved before finishWithResult closes the screen.
                saveGesturePassword(pattern);
                patternView.setPattern(DisplayMode.DEFAULT);
                finishWithResult();
                break;
        }
    }

    //重置手势密码设置
    void resetGesture() {

        this.firstPattern = null;
        this.patternIndicator.setDefaultIndicator();
        // Passing null is accepted here because the DEFAULT case never reads the pattern.
        showStatus(Status.DEFAULT, null);
        patternView.setPattern(DisplayMode.DEFAULT);
    }
}
