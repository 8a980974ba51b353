/*
 * Runs a key-activation screen that talks over BLE to the device named in the car passed through
 * the intent. initView reads that car, takes its MAC and terminal number, and wires the views.
 * initEvent hooks the start, stop, confirm, BLE and clear buttons. createObserver subscribes to
 * BLE state and data, which update the connected flag and the status hint. Every command goes
 * through sendIfConnected, which adds a length frame when the car has GPS and otherwise sends the
 * payload as it is.
 */
package com.dev.lei.view.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.LogBean;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.utils.ValueFormatter;
import com.dev.lei.view.adapter.LogAdapter;
import com.rennefen.zllib.ble.ZLBLE;
import com.rennefen.zllib.ble.ZLBleData;
import com.rennefen.zllib.ble.ZLBleEvent;
import com.rennefen.zllib.ble.ZLBleState;

import java.util.ArrayList;

import app.protocol.HexChecksum;

public class ActivityActiveHondaB extends BaseActivity {
    private TextView startButton, confirmButton, stopButton, hintText, bleButton;
    private RecyclerView logList;
    private CarInfoBean carInfo;
    /**
     * The three command payloads are built once, when the activity is constructed, by passing them
     * through HexChecksum.addChecksum.
     */
    private String plan = HexChecksum.addChecksum(""), stopCmd = HexChecksum.addChecksum(""),
            confirmCmd = HexChecksum.addChecksum("");

    private LogAdapter logAdapter = new LogAdapter();

    /**
     * The handler is bound to the main looper, so the delayed sends below run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private String mac = "", terminal = "";

    /**
     * Only onBleState changes this flag, and every send path checks it first.
     */
    private boolean connected = false;

    /**
     * Replaces the adapter's data with a new empty list instead of clearing the current one.
     */
    private void clearLog(View view) {
        ArrayList<LogBean> list = new ArrayList<>();
        logAdapter.setList(list);
    }

    /**
     * Positive button of the start dialog; the plan is sent 300 ms later, and nothing is sent if
     * the link has dropped by then.
     */
    private void onStartConfirmed(DialogInterface dialog, int which) {
        handler.postDelayed(() -> sendPlan(), 300);
    }

    private void sendPlan() {
        sendIfConnected(plan);
    }

    private void sendStopCommand() {
        sendIfConnected(stopCmd);
    }

    /**
     * Like start, stop waits 300 ms, and sendIfConnected ignores the result, so a disconnected tap
     * does nothing without telling the user.
     */
    private void onStopClick(View view) {
        handler.postDelayed(() -> sendStopCommand(), 300);
    }

    private void disconnectDevice(DialogInterface dialog, int which) {
        ZLBLE.INSTANCE.disconnectDevice(mac, false);
    }

    /**
     * Does nothing when the car has no Bluetooth info. When connected it asks for confirmation
     * before disconnecting; otherwise it starts a connection to the target devices and shows the
     * loading indicator.
     */
    private void onBleClick(View view) {
        if (carInfo != null && carInfo.getBluetooth() != null) {
            if (connected) {
                DialogManager.getInstance().showHintWithAction("",
                        (dialog, which) -> disconnectDevice(dialog, which));
            } else {
                ZLBLE.INSTANCE.connectTargetDevices();
                showLoading2S();
            }
        }
    }

    /**
     * Shows a different toast depending on whether the confirm command was handed off.
     */
    private void onConfirmClick(View view) {
        if (sendIfConnected(confirmCmd)) {
            ToastUtils.showShort("");
        } else {
            ToastUtils.showShort("");
        }
    }

    /**
     * Checks the connection again, so it is safe to call directly; no send callback is passed.
     */
    private void sendRaw(String hex) {
        if (connected) {
            ZLBLE.INSTANCE.sendHexData(mac, hex, null);
        }
    }

    /**
     * Two hex characters make one byte, so "A1B2C3" gives a count of 3, which is formatted and
     * placed before the payload.
     */
    private void sendWithLength(String hex) {
        sendRaw("" + ValueFormatter.formatByteCount(hex.length() / 2) + hex + "");
    }

    /**
     * Returns false without sending when disconnected. True only means the payload was passed to
     * sendRaw, not that the device received it.
     */
    private boolean sendIfConnected(String hex) {
        if (!connected) {
            return false;
        } else {
            if (carInfo != null && null != carInfo.getGps()) {
                sendWithLength(hex);
            } else {
                sendRaw(hex);
            }
            return true;
        }
    }

    /**
     * Sends only when the car has GPS and the link is up; carInfo itself must not be null here.
     */
    private void requestGps() {
        if (null != carInfo.getGps() && connected) {
            sendRaw("");
            ToastUtils.showShort("");
        }
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_key_active_b_honda;
    }

    @Override
    protected void initView() {
        // When the extra is missing, carInfo stays null and mac and terminal keep their empty
        // defaults.
        carInfo = IntentUtils.getSerializable(getIntent(), "", CarInfoBean.class);
        if (carInfo != null && carInfo.getBluetooth() != null) {
            mac = carInfo.getBluetooth().getMacAddress();
            terminal = carInfo.getBluetooth().getTerminalNo();
        }
        bleButton = getView(R.id.tv_ble);
        hintText = getView(R.id.tv_hint);
        logList = getView(R.id.rv_log);
        confirmButton = getView(R.id.tv_confirm);
        startButton = getView(R.id.tv_start);
        stopButton = getView(R.id.tv_stop);
        String title = getString(R.string.base_key_active);
        if (carInfo != null && carInfo.getBluetooth() != null) {
            title += carInfo.getBluetooth().getMacAddress();
        }
        logList.setLayoutManager(new LinearLayoutManager(this));
        getView(R.id.tv_trans).setOnClickListener(v -> requestGps());
        logList.setAdapter(logAdapter);
        setTitle(title);
    }

    @Override
    protected void initEvent() {
        getView(R.id.tv_clear).setOnClickListener(v -> clearLog(v));
        startButton.setOnClickListener(v -> {
            DialogManager.getInstance().showMessageDialog("", getString(R.string.base_confirm),
                    (dialog, which) -> onStartConfirmed(dialog, which),
                    (dialog, which) -> {
                    });
        });
        stopButton.setOnClickListener(v -> onStopClick(v));
        bleButton.setOnClickListener(v -> onBleClick(v));
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void createObserver() {
        // Both observers are registered with this activity as the lifecycle owner.
        ZLBleEvent.INSTANCE.getBleState().observe(this, this::onBleState);
        ZLBleEvent.INSTANCE.getBleData().observe(this, this::onBleData);
    }

    private void onBleData(ZLBleData zlBleData) {
        ZLBleData bleData = zlBleData;
        // Only frames from the MAC held in SessionManager are shown, not frames matched against
        // the mac field.
        if (bleData.getMac().equals(SessionManager.getInstance().getMacAddress())) {
            String hex = bleData.getHex();
            showHexStatus(hex);
        }
    }

    /**
     * The decoded frame must have at least four bytes. Byte 3 is masked with 0xFF to turn the
     * signed byte into 0–255, so 0xFD becomes 253 and is ignored because it is above 13.
     */
    private void showHexStatus(String hex) {
        if (hex.startsWith("")) {
            byte[] data = ConvertUtils.hexString2Bytes(hex);
            int sub = data[3];
            int status = sub & 0x00FF;
            if (status <= 13) {
                String value = status + "";
                if (status < statusHints.length) {
                    value = statusHints[status];
                }
                hintText.setText(value);
            }
        }
    }

    /**
     * Holds 14 entries, indexed by status codes 0–13, so every accepted code maps to a text.
     */
    public String[] statusHints = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
    };

    /**
     * Mirrors the link state into the flag and the BLE button. On connect, when the car has GPS,
     * it sends an initial command to that device.
     */
    private void onBleState(ZLBleState zlBleState) {
        if (zlBleState.getMac().equals(SessionManager.getInstance().getMacAddress())) {
            boolean connected = zlBleState.getConn();
            this.connected = connected;
            this.bleButton.setSelected(connected);
            this.bleButton.setText(connected ? "" : "");
            if (connected && carInfo.getGps() != null) {
                String cmd = "";
                ZLBLE.INSTANCE.sendHexData(zlBleState.getMac(), cmd, null);
            }
        }
    }

    public static void launch(CarInfoBean carInfoBean) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), ActivityActiveHondaB.class);
        intent.putExtra("", carInfoBean);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Messages with the given prefix are skipped; the others are appended as LogBean rows.
     */
    private void appendLog(String msg) {
        if (msg.startsWith("")) return;
        LogBean b = new LogBean();
        b.setComment(msg);
        logAdapter.addData(b);
    }
}
