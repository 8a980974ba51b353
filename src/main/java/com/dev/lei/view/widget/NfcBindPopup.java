/*
 * Drives a popup for binding an IC card over NFC. The bind button calls the abstract
 * onBindRequested. A subclass can call showLoading and startCountdown, and the countdown messages
 * then update the button label once per second until the reply arrives or time runs out.
 * onNfcResult takes the card's hex reply, stops the waiting state and shows a success, failure or
 * illegal-card hint. The success hint and the timeout hint both notify the NfcBindCallback and
 * close the popup.
 */
package com.dev.lei.view.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;
import com.dev.lei.operate.DialogManager;

/**
 * @desc IC卡绑定
 */
public abstract class NfcBindPopup {
    private PopupHelper popup;
    private View contentView;
    private Button bindButton;
    private Button backButton;
    private LoadingDialog loadingDialog;
    private NfcBindCallback callback;
    private final String bindCommand = "241308000000000000000024";
    /**
     * Seconds left in the current countdown. startCountdown sets it to 40 and the handler lowers
     * it by one per message.
     */
    private int countdown = 0;
    private final int countdownSeconds = 100;
    /**
     * Runs on the main thread, so the button label can be changed directly. The value 100 of
     * countdownSeconds serves as the message id.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what){
                // Shows the current count, lowers it and then either posts the next tick a second
                // later or ends. Starting from 40, the labels run 40 down to 1. The tick that
                // shows 1 brings the count to 0 and triggers the timeout, about 39 seconds after
                // the start.
                case countdownSeconds:
                    removeCallbacksAndMessages(countdownSeconds);
                    bindButton.setText(getString(R.string.base_bind_nfc) + "(" + countdown + ")");
                    countdown--;
                    if (countdown <= 0) {
                        resetBindState(true);
                    } else {
                        sendEmptyMessageDelayed(countdownSeconds, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public NfcBindPopup() {
        initView();
    }

    private void initView() {
        contentView = View.inflate(Utils.getApp(), R.layout.pop_nfc_bind, null);
        bindButton = contentView.findViewById(R.id.btn_bind);
        backButton = contentView.findViewById(R.id.btn_back);
        popup = new PopupHelper(contentView);
        backButton.setOnClickListener(this::onBackClick);
        bindButton.setOnClickListener(this::onBindClick);
    }

    /**
     * Used by the success hint. It notifies the callback through onBindCancel, the same method the
     * timeout path uses, and then closes the popup.
     */
    private void onSuccessConfirm(DialogInterface dialogInterface, int i) {
        if (callback != null) {
            callback.onBindCancel();
        }
        dismissPopup();
    }

    private void onBackClick(View v) {
        dismissPopup();
    }

    private void onBindClick(View v) {
        onBindRequested();
    }

    private void onTimeoutConfirm(DialogInterface dialogInterface, int i) {
        if (callback != null) {
            callback.onBindCancel();
        }
        dismissPopup();
    }

    /**
     * Hides the loading dialog, drops any pending tick and restores the enabled button with its
     * plain label. Only the timeout path also shows the timeout hint.
     */
    private void resetBindState(boolean isTimeout) {
        showLoading(false);
        handler.removeMessages(countdownSeconds);
        bindButton.setEnabled(true);
        bindButton.setText(R.string.base_bind_nfc);
        if (isTimeout) {
            // 提示绑定超时
            DialogManager.getInstance().showHintWithAction(getString(R.string.base_hint_bind_nfc_timeout),
                    this::onTimeoutConfirm);
        }
    }

    /**
     * Replies that do not start with "2413" are ignored, so the countdown keeps running. A
     * matching reply always ends the waiting state first. A status other than the three listed
     * ends it without showing any hint.
     */
    public void onNfcResult(String result) {
        if (result.startsWith("2413")) {
            resetBindState(false);
            // The status is the third decoded byte, taken from hex characters 4 and 5 of the
            // reply. For example, a reply beginning "241301" gives status 0x01 and shows the
            // failure hint.
            byte[] resultStatus = ConvertUtils.hexString2Bytes(result);
            byte status = resultStatus[2];
            if (status == 0x00) {
                //执行成功
                DialogManager.getInstance().showHintWithAction(getString(R.string.base_hint_operate_success), this::onSuccessConfirm);
            } else if (status == 0x01) {
                //执行失败
                DialogManager.getInstance().showHint(getString(R.string.base_bind_nfc_fail));
            } else if (status == 0x02) {
                //非法IC卡
                DialogManager.getInstance().showHint(getString(R.string.base_hint_nfc_card_illegal));
            }
        }
    }

    public void dismissPopup() {
        popup.dismiss();
    }

    /**
     * Called on every click of the bind button. The subclass decides what the click does.
     */
    public abstract void onBindRequested();

    /**
     * After this the handler is null, and startCountdown and any reset dereference it. It
     * therefore has to be the last call made on the popup.
     */
    public void releaseHandler() {
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    public void setCallback(NfcBindCallback callback) {
        this.callback = callback;
    }

    public void showPopup(View anchor) {
        popup.showFromBack(anchor);
    }

    /**
     * The loading dialog is created once, on the top activity at the time of the first call, and
     * is reused for every later show or hide.
     */
    public void showLoading(boolean show) {
        if (loadingDialog == null) {
            Activity top = ActivityUtils.getTopActivity();
            loadingDialog = new LoadingDialog.Builder(top)
                    .setCancelable(false)
                    .setMessage(getString(R.string.base_wait_nfc_card))
                    .setCancelOutside(false).create();
        }
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * Disables the bind button for the length of the countdown and sends the first tick at once.
     */
    public void startCountdown() {
        countdown = 40;
        bindButton.setEnabled(false);
        handler.sendEmptyMessage(countdownSeconds);
    }

    private String getString(int resId) {
        return Utils.getApp().getString(resId);
    }

    public interface NfcBindCallback {
        void onBindCancel();
    }
}
