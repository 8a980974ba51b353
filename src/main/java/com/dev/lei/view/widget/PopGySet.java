package com.dev.lei.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;

import protocol.GyStatus;

/**
 * Full-screen panel for calibrating the gyroscope lock and unlock positions of the BLE terminal.
 * It shows the GY mode and the lock state from the 242C status frames. A calibration sends
 * "243C01" + target ("01" lock position, "02" unlock position) + "24" and waits for the
 * terminal's 243C reply; without a reply within 6 s, or if the link drops, it fails. Subclasses
 * decide how a command string reaches the device through sendCommand.
 */
public abstract class PopGySet {
    private static final int TARGET_NONE = 0;
    private static final int TARGET_LOCK = 1;
    private static final int TARGET_UNLOCK = 2;
    private static final long TICK_MS = 300;
    private static final long TIMEOUT_MS = 6000;
    private static final int[] PROGRESS_ICONS = {
            R.drawable.gy_jz_progress_0, R.drawable.gy_jz_progress_10, R.drawable.gy_jz_progress_20,
            R.drawable.gy_jz_progress_30, R.drawable.gy_jz_progress_40, R.drawable.gy_jz_progress_50,
            R.drawable.gy_jz_progress_60, R.drawable.gy_jz_progress_70, R.drawable.gy_jz_progress_80,
            R.drawable.gy_jz_progress_90, R.drawable.gy_jz_progress_100
    };

    private final Context mContext;
    private final PopupHelper popupHelper;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView tvConnect;
    private final ImageView ivLockState;
    private final TextView tvState;
    private final ImageView ivProgress;
    private final TextView tvProgress;

    private boolean connected;
    private int calibrating = TARGET_NONE;
    /** 0..100 in steps of 10. */
    private int progress;
    private long calibrateStart;
    /** Starts at 0, so the first status frame always refreshes the state line. */
    private long lastRefresh = 0;

    private final Runnable tick = this::onTick;

    public PopGySet(Context context) {
        mContext = context;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        // Swallows touches so they do not reach the page under the panel.
        root.setClickable(true);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = createText(context, 18);
        title.setText(R.string.base_gy_set);
        header.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView close = createText(context, 24);
        close.setText("×");
        close.setPadding(padding, 0, 0, 0);
        close.setOnClickListener(v -> dismiss());
        header.addView(close);
        root.addView(header);

        tvConnect = createText(context, 14);
        root.addView(tvConnect);

        LinearLayout currentRow = new LinearLayout(context);
        currentRow.setGravity(Gravity.CENTER_VERTICAL);
        currentRow.setPadding(0, padding, 0, padding);
        ivLockState = new ImageView(context);
        ivLockState.setImageResource(R.drawable.icon_gy_unlock);
        int iconSize = Math.round(32 * density);
        currentRow.addView(ivLockState, new LinearLayout.LayoutParams(iconSize, iconSize));
        tvState = createText(context, 16);
        tvState.setPadding(padding / 2, 0, 0, 0);
        tvState.setText("感应模式:--");
        currentRow.addView(tvState);
        root.addView(currentRow);

        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(createTargetButton(context, R.drawable.gy_jz_lock_value, "锁车位置校准", TARGET_LOCK),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(createTargetButton(context, R.drawable.gy_jz_unlock_value, "解锁位置校准", TARGET_UNLOCK),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);

        ivProgress = new ImageView(context);
        ivProgress.setImageResource(R.drawable.gy_jz_start);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                Math.round(160 * density), Math.round(160 * density));
        progressParams.gravity = Gravity.CENTER_HORIZONTAL;
        progressParams.topMargin = padding;
        root.addView(ivProgress, progressParams);
        tvProgress = createText(context, 14);
        tvProgress.setGravity(Gravity.CENTER);
        tvProgress.setText("请将车辆置于对应位置后点击校准");
        root.addView(tvProgress, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        popupHelper = new PopupHelper(root);
        setConnected(false);
    }

    private TextView createText(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(0xFF333333);
        return tv;
    }

    private View createTargetButton(Context context, int iconRes, String label, int target) {
        LinearLayout button = new LinearLayout(context);
        button.setOrientation(LinearLayout.VERTICAL);
        button.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        int size = Math.round(56 * context.getResources().getDisplayMetrics().density);
        button.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView text = createText(context, 14);
        text.setText(label);
        button.addView(text);
        button.setOnClickListener(v -> startCalibrate(target));
        return button;
    }

    private void startCalibrate(int target) {
        if (!connected) {
            ToastUtils.showShort(R.string.base_not_connect_ble);
            return;
        }
        // A second tap while one calibration runs is ignored.
        if (calibrating != TARGET_NONE) {
            return;
        }
        calibrating = target;
        progress = 0;
        calibrateStart = System.currentTimeMillis();
        showProgress();
        tvProgress.setText(target == TARGET_LOCK ? "锁车位置校准中..." : "解锁位置校准中...");
        sendCommand("243C01" + (target == TARGET_LOCK ? "01" : "02") + "24");
        handler.postDelayed(tick, TICK_MS);
    }

    /** Moves the progress up to 90 while waiting; only the reply brings it to 100. */
    private void onTick() {
        if (calibrating == TARGET_NONE) {
            return;
        }
        if (System.currentTimeMillis() - calibrateStart >= TIMEOUT_MS) {
            finishCalibrate(false);
            return;
        }
        if (progress < 90) {
            progress += 10;
            showProgress();
        }
        handler.postDelayed(tick, TICK_MS);
    }

    private void finishCalibrate(boolean success) {
        handler.removeCallbacks(tick);
        calibrating = TARGET_NONE;
        if (success) {
            progress = 100;
            ivProgress.setImageResource(R.drawable.gy_jz_end);
            tvProgress.setText("校准完成");
        } else {
            progress = 0;
            ivProgress.setImageResource(R.drawable.gy_jz_start);
            tvProgress.setText("校准失败，请重试");
        }
    }

    private void showProgress() {
        ivProgress.setImageResource(PROGRESS_ICONS[progress / 10]);
    }

    public void onDataReceived(String data) {
        if (data.startsWith("243C")) {
            if (calibrating != TARGET_NONE) {
                finishCalibrate(true);
            }
        } else if (data.startsWith("242C")) {
            // The state line is refreshed at most once a second.
            if (System.currentTimeMillis() - lastRefresh > 1000) {
                GyStatus status = GyStatus.parse(data);
                String lockState = mContext.getString(status.locked ? R.string.base_lock : R.string.base_unlock);
                tvState.setText("感应模式:" + (status.gyMode != 0 ? "开启" : "关闭") + " " + lockState);
                ivLockState.setImageResource(status.locked ? R.drawable.icon_gy_lock : R.drawable.icon_gy_unlock);
                lastRefresh = System.currentTimeMillis();
            }
        }
    }

    /**
     * Shows the link state; losing the link fails a running calibration.
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
        tvConnect.setText(connected ? "蓝牙已连接" : mContext.getString(R.string.base_not_connect_ble));
        tvConnect.setTextColor(connected ? 0xFF1E88E5 : 0xFFF4333C);
        if (!connected && calibrating != TARGET_NONE) {
            finishCalibrate(false);
        }
    }

    public abstract void sendCommand(String cmd);

    public void showPopup(View anchor) {
        popupHelper.showFromBack(anchor);
    }

    public void dismiss() {
        popupHelper.dismiss();
    }

    /** Stops any running calibration and closes the panel; call when the page is destroyed. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        calibrating = TARGET_NONE;
        dismiss();
    }
}
