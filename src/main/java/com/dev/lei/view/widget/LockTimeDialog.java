/*
 * Dialog with a BubbleSeekBar for choosing a lock or unlock time in seconds. setLocking picks
 * which of the two the dialog is for and sets the matching title. Confirm reports that flag with
 * the bar's progress to the OnTimeSetListener, while cancel simply dismisses.
 */
package com.dev.lei.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dev.lei.R;
import com.xw.repo.BubbleSeekBar;

public class LockTimeDialog extends BaseDialog {
    private TextView tvTitle;

    public LockTimeDialog(Activity context) {
        super(context);
        setContentView(R.layout.dialog_lock_time);
        initViews();
    }

    private OnTimeSetListener listener;
    /**
     * Defaults to the unlock case until setLocking is called.
     */
    private boolean isLocking = false;

    @SuppressLint("HandlerLeak")
    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        BubbleSeekBar sb_lock_time = findViewById(R.id.sb_lock_time);
        tvCancel.setOnClickListener(v -> onCancelClick(v));
        tvConfirm.setOnClickListener(v -> onConfirmClick(sb_lock_time, v));
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onConfirmClick(BubbleSeekBar seekBar, View v) {
        // The bar's integer progress is used directly as the number of seconds.
        int second = seekBar.getProgress();
        // Confirm does not dismiss the dialog; the listener decides whether to close it.
        if (listener != null) {
            listener.onTimeSet(isLocking, second);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setListener(OnTimeSetListener listener) {
        this.listener = listener;
    }

    public void setLocking(boolean locking) {
        isLocking = locking;
        tvTitle.setText(locking ? "设置关锁时间(秒)" : "设置开锁时间(秒)");
    }

    @Override
    public void show() {
        super.show();

    }

    public interface OnTimeSetListener {
        void onTimeSet(boolean isLocking, int second);
    }
}
