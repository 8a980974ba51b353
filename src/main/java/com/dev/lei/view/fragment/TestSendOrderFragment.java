/*
 * Repeatedly sends lock or unlock commands for the current car through ApiClient, for a user-set
 * count and interval, and logs each result with a timestamp. Start validates the inputs, disables
 * the controls and calls scheduleNext, which decrements remainingCount and posts the next command
 * on a main-looper Handler. Each command's callback, on success or failure, calls scheduleNext
 * again with the interval as delay. The run ends when the count is used up or stopped is set, and
 * then resetControls re-enables the inputs.
 */
package com.dev.lei.view.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.CarOperateUtil;
import com.dev.lei.utils.SessionManager;

public class TestSendOrderFragment extends BaseFragment {
    private EditText countInput;
    private Button clearButton, startButton, stopButton, copyButton;
    private TextView logView;
    private StringBuffer logBuffer = new StringBuffer();
    /**
     * Decremented once per scheduleNext call; a command is posted only while it is zero or above.
     */
    private int remainingCount;//剩余的执行次数
    private int intervalMs;//间隔的毫秒数
    /**
     * Created in init on the main looper, so posted commands start on the main thread.
     */
    private Handler handler;//延时下发指令
    // 是否已停止
    private boolean stopped = false;
    //间隔毫秒数
    private EditText intervalInput;
    //车辆id
    private String carId;

    private RadioButton radioLock, radioUnlock, radioAlternate;

    @Override
    protected int setViewId() {
        return R.layout.fragment_test_sendorder;
    }

    /**
     * Stays at rb_1 until the group reports a change, so lock mode applies if the radios are never
     * touched.
     */
    private int checkedId = R.id.rb_1;

    private void onModeChanged(RadioGroup radioGroup, int i) {
        checkedId = i;
    }

    @Override
    protected void findViews(View view) {
        RadioGroup rg = getView(R.id.rg);
        countInput = getView(R.id.et_count);
        intervalInput = getView(R.id.et_interval);
        clearButton = getView(R.id.btn_clear);
        startButton = getView(R.id.btn_start);
        stopButton = getView(R.id.btn_stop);
        copyButton = getView(R.id.btn_copy);
        logView = getView(R.id.tv_log);
        radioLock = getView(R.id.rb_1);
        radioUnlock = getView(R.id.rb_2);
        radioAlternate = getView(R.id.rb_3);
        rg.setOnCheckedChangeListener((radioGroup, radioIndex) -> {
            onModeChanged(radioGroup, radioIndex);
        });
    }

    private void copyLog(View view) {
        String logStr = logView.getText().toString().trim();
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("数据", logStr);
        cm.setPrimaryClip(mClipData);
        ToastUtils.showLong("复制成功，总长度:" + logStr.length() + "个字符");
    }

    @Override
    protected void init() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void initEvent() {
        clearButton.setOnClickListener(view -> {
            logBuffer = new StringBuffer();
            logView.setText("");
        });
        startButton.setOnClickListener(view -> {
            // Both values are captured once per start; the inputs stay disabled until the run
            // ends.
            remainingCount = CarOperateUtil.parseInt(countInput.getText().toString().trim());
            intervalMs = CarOperateUtil.parseInt(intervalInput.getText().toString().trim());
            // Stored in a field because lock and unlock read it later from delayed callbacks.
            carId = SessionManager.getCurrentCarId();
            if (StringUtils.isEmpty(carId)) {
                ToastUtils.showLong("无当前车辆");
                return;
            }
            if (remainingCount <= 0 || intervalMs <= 0) {
                ToastUtils.showLong("次数和间隔都必须大于0");
                return;
            }
            startSending();
        });
        stopButton.setOnClickListener(view -> {
            // A command already in flight still reports back and calls scheduleNext, which then
            // takes the completion branch because stopped is true.
            handler.removeCallbacksAndMessages(null);
            stopped = true;
            resetControls();
        });
        copyButton.setOnClickListener(view -> copyLog(view));
    }

    private void startSending() {
        stopped = false;
        // The first command runs with no delay. isLast is true only in lock mode, so in
        // alternating mode it is false and the first command is lock.
        scheduleNext(checkedId == R.id.rb_1,0);
        startButton.setEnabled(false);
        countInput.setEnabled(false);
        intervalInput.setEnabled(false);
        radioLock.setEnabled(false);
        radioUnlock.setEnabled(false);
        radioAlternate.setEnabled(false);
    }

    /**
     * isLast tells which command just ran (true after lock, false after unlock) and time is the
     * delay before the next one.
     */
    private void scheduleNext(boolean isLast,int time) {
        if (handler == null) {
            return;
        }
        // 剩余执行次数减1
        remainingCount--;
        // 先移除旧回调，确保不存在多次添加
        handler.removeCallbacksAndMessages(null);
        // Example with a count of 2: the first two calls leave remainingCount at 1 and 0 and each
        // posts a command; the third drops it to -1 and logs completion, so exactly the entered
        // count is sent.
        if (remainingCount >= 0&&!stopped) {
            if (checkedId == R.id.rb_1) {
                handler.postDelayed(() -> {
                lock();
            }, time);
            } else if (checkedId == R.id.rb_2) {
                handler.postDelayed(() -> {
                unlock();
                }, time);
            } else {
                // 交替模式：执行与上一次相反的指令
                if (isLast) {
                    // After a lock the next alternating command is unlock, otherwise lock, so a
                    // run goes lock, unlock, lock and so on.
                    handler.postDelayed(() -> {
                    // 间隔时间延迟后执行开锁
                    unlock();
                    }, time);
                }else{
                    handler.postDelayed(() -> {
                    lock();
                    }, time);
                }
            }
        } else {
            appendLog("任务执行完成");
            resetControls();
        }
    }

    private void appendLog(String log) {
        // No separator is added after the message; callers supply their own trailing newline.
        logBuffer.append(TimeUtils.getNowString() + " : " + log);
        logView.setText(logBuffer.toString());
    }

    private void resetControls() {
        startButton.setEnabled(true);
        countInput.setEnabled(true);
        intervalInput.setEnabled(true);
        radioLock.setEnabled(true);
        radioUnlock.setEnabled(true);
        radioAlternate.setEnabled(true);
        // Setting stopped here means any later scheduleNext call ends the run instead of posting.
        stopped = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // With the handler null, scheduleNext returns early for network callbacks that arrive
        // after destruction.
        handler = null;
    }

    private void lock() {
        ApiClient.getInstance().lockCar(carId, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {
                appendLog("下发上锁成功\n");
                // The next command is scheduled after this response, whether it succeeded or
                // failed, so the interval is measured from the response rather than from the send.
                scheduleNext(true,intervalMs);
            }

            @Override
            public void onError(int code, String msg, Throwable t) {
                // The message and the code are joined with no separator between them.
                appendLog("下发上锁失败:" + msg + code + "\n");
                scheduleNext(true,intervalMs);
            }
        });
    }

    private void unlock() {
        ApiClient.getInstance().unlockCar(carId, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {
                appendLog("下发开锁成功\n");
                // false marks unlock as the command just sent, so alternating mode follows with
                // lock.
                scheduleNext(false,intervalMs);
            }

            @Override
            public void onError(int code, String msg, Throwable t) {
                appendLog("下发开锁失败:" + msg + code + "\n");
                scheduleNext(false,intervalMs);
            }
        });
    }

}
