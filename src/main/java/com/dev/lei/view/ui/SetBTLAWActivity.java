/*
 * Lets the user set one value from 0 to 255 plus an on/off flag, and sends them to the host whose
 * id was passed to start. initView reads that id from the intent and primes the number field.
 * initEvent then wires two handlers. The switch handler only records its state in switchOn. The
 * confirm handler checks the number, builds a hex payload, runs it through HexChecksum.addChecksum
 * and posts it through ApiClient while a loading dialog shows.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.utils.ValueFormatter;
import com.dev.lei.view.widget.Label51;

import app.protocol.HexChecksum;

public class SetBTLAWActivity extends BaseActivity {
    private Label51 numberLabel;
    private Label51 btlLabel;
    /**
     * Changed only by onSwitchChanged, so it stays false, and "00" is sent, until the first
     * toggle.
     */
    private boolean switchOn = false;
    private Button confirmButton;
    /**
     * Host id read from the "key_intent" extra in initView; it is the target of every command sent
     * from this screen.
     */
    private String intentValue;

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        switchOn = isChecked;
    }

    private void onConfirmClick(View view) {
        int i = AppUtil.toInt(numberLabel.getET().getText().toString().trim());
        String strSwitchTime = switchOn ? "01" : "00";
        // Anything outside one byte is rejected before a command is built; for example, 300 shows
        // a toast and sends nothing, while 255 passes.
        if (i <0 || i > 0xff) {
            ToastUtils.showShort("参数范围不合法0-255");
            return;
        }
        // For example, 200 with the switch on gives ValueFormatter.format(200) followed by "01",
        // and the checksummed result of that string is what gets sent.
        String data = "" + ValueFormatter.format(i) + strSwitchTime + "";
        String sendContent = HexChecksum.addChecksum(data);
        sendCommand(sendContent);
    }

    private void sendCommand(String cmd) {
        // Both callbacks close the dialog again, so it goes away whether the request fails or
        // succeeds.
        showLoadingDialog(true);
        ApiClient.getInstance().sendHostCommand(intentValue, cmd, new ResultCallback<Object>() {
            @Override
            public void onError(int code, String msg, Throwable e) {
                showLoadingDialog(false);
                DialogManager.getInstance().showHint(msg);
            }

            @Override
            public void onSuccess(Object successMsg, String msg) {
                showLoadingDialog(false);
                ToastUtils.showShort(msg);
            }
        });
    }

    public static void start(String callSign) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), SetBTLAWActivity.class);
        // initView reads the id back under this same key.
        intent.putExtra("key_intent", callSign);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_set_btl;
    }

    @Override
    protected void initView() {
        intentValue = getIntent().getStringExtra("key_intent");
        setTitle("");

        numberLabel = getView(R.id.l_number);
        confirmButton = getView(R.id.btn_confirm);
        btlLabel = getView(R.id.l_btl);

        numberLabel.getET().setText("0");
        numberLabel.getET().setInputType(InputType.TYPE_CLASS_NUMBER);
        numberLabel.getET().requestFocus();
        // The soft keyboard is opened one second later rather than at once, after focus was
        // requested above.
        numberLabel.postDelayed(KeyboardUtils::showSoftInput, 1000);
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void initEvent() {
        btlLabel.setSwitchListener(this::onSwitchChanged);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
