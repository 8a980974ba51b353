/*
 * Drives a single NFC card bind through CarBleManager and waits, for a limited countdown, for the
 * device to answer. A debounced tap on the bind button checks the link, shows a non-cancellable
 * wait dialog, sends the bind command and starts a one-second countdown on the main-looper
 * handler. Replies arrive as BleReceiveData EventBus events, and either a 2413 reply or the
 * countdown reaching zero ends the wait through onBindFinished. Confirming the success dialog or
 * the timeout dialog posts BindNfcEvent and closes the screen, which NFCActivity uses to reload
 * its card list on its next start.
 */
package com.dev.lei.view.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.BleReceiveData;
import com.dev.lei.mode.event.BindNfcEvent;
import com.dev.lei.operate.CarBleManager;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.view.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NFCBindActivity extends BaseActivity {

    //绑定卡号
    private final String bindCommand = "241308000000000000000024";

    private Button bindButton;

    private int countdown = 0;

    /**
     * Used as the handler's message code, not as a number of seconds; the countdown length is set
     * in startCountdown.
     */
    private final int timeoutSeconds = 100;

    private LoadingDialog loadingDialog;

    @Override
    protected int setViewId() {
        return R.layout.activity_nfc_bind;
    }

    /**
     * Each tick shows the current count on the button, then decrements it. Starting from 40, the
     * button shows 40 down to 1, one second apart. The tick that shows 1 drops the count to 0 and
     * reports a timeout, about 39 seconds after the bind was sent.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case timeoutSeconds:
                    removeCallbacksAndMessages(timeoutSeconds);
                    String txt = getString(R.string.base_bind_nfc);
                    bindButton.setText(txt + "(" + countdown + ")");
                    countdown--;

                    if (countdown <= 0) {
                        onBindFinished(true);
                    } else {
                        sendEmptyMessageDelayed(timeoutSeconds, 1000);
                    }

                    break;
                default:

                    break;
            }
        }
    };

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        bindButton = getView(R.id.btn_bind);
        setTitle(getString(R.string.base_bind_nfc));

        bindButton.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if (checkBleConnected()) {
                    showLoading(true);
                    CarBleManager.getInstance().sendCommand(bindCommand, false);
                    startCountdown();
                }
            }
        });

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the handler is nulled, so no tick touches the button
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleData(BleReceiveData bleReceiveData) {

        String hexData = bleReceiveData.getValue();
        if (hexData.startsWith("2413")) {
            // The wait ends before the result is shown, so the countdown cannot also raise a
            // timeout dialog.
            onBindFinished(false);
            // The third byte of the reply is the bind result: 0 is success, 1 is registration
            // failure and 2 is an illegal card; any other value only ends the wait.
            int state = ConvertUtils.hexString2Bytes(hexData)[2];
            if (state == 0) {
                DialogManager.getInstance().showHintWithAction(getString(R.string.base_hint_operate_success), (dialog, which) -> onSuccessDialogConfirm(dialog, which));
            } else if (state == 1) {//注册失败
                DialogManager.getInstance().showHint(getString(R.string.base_bind_nfc_fail));
            } else if (state == 2) {
                DialogManager.getInstance().showHint(getString(R.string.base_hint_nfc_card_illegal));
            }
        }
    }

    private void onSuccessDialogConfirm(DialogInterface dialog, int which) {
        finish();
        EventBus.getDefault().post(new BindNfcEvent());
    }

    /**
     * Shared by the reply path and the timeout path: it hides the dialog, cancels pending ticks
     * and restores the button, and only for a timeout shows the hint whose confirm returns to the
     * caller.
     */
    private void onBindFinished(boolean isTimeout) {
        showLoading(false);
        handler.removeMessages(timeoutSeconds);
        bindButton.setEnabled(true);
        bindButton.setText(R.string.base_bind_nfc);
        if (isTimeout) {
            DialogManager.getInstance().showHintWithAction(getString(R.string.base_hint_bind_nfc_timeout), (dialog, which) -> onTimeoutDialogConfirm(dialog, which));
        }
    }

    private void onTimeoutDialogConfirm(DialogInterface dialog, int which) {

        EventBus.getDefault().post(new BindNfcEvent());
        finish();

    }

    /**
     * The first tick is sent at once, so the button shows 40 immediately; it stays disabled until
     * onBindFinished.
     */
    private void startCountdown() {
        countdown = 40;
        bindButton.setEnabled(false);
        handler.sendEmptyMessage(timeoutSeconds);
    }

    private void showLoading(boolean visible) {
        // The dialog is built on first use and then reused.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this)
                    .setCancelable(false).setMessage(getString(R.string.base_wait_nfc_card)).setCancelOutside(false).create();
        }
        if (visible) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    private boolean checkBleConnected() {

        if (!CarBleManager.getInstance().isConnected()) {
            DialogManager.getInstance().showMessageDialog(getString(R.string.base_not_connect_ble),
                    getString(R.string.base_connect),
                    (dialog, which) -> onConnectClick(dialog, which), (dialog, which) -> {

                    });
            return false;
        } else {
            return true;
        }
    }

    private void onConnectClick(DialogInterface dialog, int which) {
        // The connect choice hands the bind command to sendOrQueueCommand rather than to
        // sendCommand.
        CarBleManager.getInstance().sendOrQueueCommand(bindCommand);
    }


}
