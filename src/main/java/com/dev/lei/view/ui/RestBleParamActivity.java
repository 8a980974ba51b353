/*
 * Writes a car's Bluetooth terminal parameters to its BLE module and logs each step on screen.
 * Pressing the button clears the log, takes the MAC from the current car in SessionManager and
 * asks for confirmation; confirming requests BLE permission and, if granted, connects through
 * ZLBLE. Connection state and incoming data arrive through ZLBleEvent observers filtered by that
 * MAC, and a connect event starts startWrite, which sends the terminal frame at once, then the
 * passkey, an empty command and the completion step at 500, 1500 and 2500 ms. onDestroy
 * disconnects the same MAC.
 */
package com.dev.lei.view.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.BluetoothBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.util.ZLPermission;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.utils.SessionManager;
import com.rennefen.zllib.ble.BleAuthType;
import com.rennefen.zllib.ble.ZLBLE;
import com.rennefen.zllib.ble.ZLBLEParam;
import com.rennefen.zllib.ble.ZLBleData;
import com.rennefen.zllib.ble.ZLBleEvent;
import com.rennefen.zllib.ble.ZLBleState;

/**
 * 重置蓝牙参数工具
 */
public class RestBleParamActivity extends BaseActivity {

    /**
     * Replaced by a new buffer on each button press so every attempt starts with an empty log.
     */
    private StringBuffer logBuffer = new StringBuffer();
    private TextView logView;
    private Button setButton;

    /**
     * Set on button press and used to filter all BLE events and to address every send and
     * disconnect.
     */
    private String macAddress = "";
    /**
     * Mirrors the last state event for macAddress; sendHex drops data while it is false.
     */
    private boolean connected;
    private String defaultKey = "000000000000";
    /**
     * Passed together with defaultKey into ZLBLEParam when connecting; nothing in this class
     * changes it.
     */
    private String key = defaultKey;

    public static void start() {
        ActivityUtils.startActivity(new Intent(ActivityUtils.getTopActivity(), RestBleParamActivity.class));
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_reset_ble_param;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        setTitle("");
        logView = getView(R.id.tv_log);
        setButton = getView(R.id.btn_set);
        setButton.setOnClickListener(v -> {
            logBuffer = new StringBuffer();
            logView.setText(logBuffer.toString());
            CarInfoBean carInfoBean = SessionManager.getInstance().getCurrentCar();
            if (carInfoBean != null && carInfoBean.getBluetooth() != null) {
                BluetoothBean bluetoothBean = carInfoBean.getBluetooth();
                macAddress = bluetoothBean.getMacAddress();
                String hint = "" + carInfoBean.getPlateNo() + "" + bluetoothBean.getTerminalNo() + "";
                DialogManager.getInstance().showHintWithAction(hint, (di, ii) -> onPermissionConfirm(di, ii));
            } else {
                ToastUtils.showShort("请先选择要操作的车辆蓝牙");
            }
        });
    }

    @Override
    protected void createObserver() {
        ZLBleEvent event = ZLBleEvent.INSTANCE;
        event.getBleState().observe(this, meg -> onBleStateChanged(meg));
        event.getBleData().observe(this, megB -> onBleDataReceived(megB));
    }

    private void onPermissionConfirm(DialogInterface dialogInterface, int i) {
        requestPermission();
    }

    @SuppressLint("MissingPermission")
    private void requestPermission() {
        ZLPermission.requestPermissionBLE(l -> connectDevice(l));
    }

    private void onBleStateChanged(ZLBleState bleState) {
        // Events for other devices are ignored; each connect event for this MAC starts a fresh
        // write sequence.
        if (bleState.getMac().equals(macAddress)) {
            connected = bleState.getConn();
            String success = connected ? "" : "";
            appendLog(success + "");
            if (connected) {
                startWrite();
            }
        }
    }

    /**
     * Receives the permission result; nothing is connected when it is false.
     */
    private void connectDevice(boolean location) {
        if (location) {
            ZLBLE.INSTANCE.connectNow(new ZLBLEParam(key, macAddress, defaultKey, BleAuthType.NORMAL));
        }
    }

    private void onBleDataReceived(ZLBleData bleState) {
        if (bleState.getMac().equals(macAddress)) {
            appendLog("" + bleState.getHex());
        }
    }

    private void startWrite() {
        CarInfoBean carInfoBean = SessionManager.getInstance().getCurrentCar();
        if (carInfoBean == null || carInfoBean.getBluetooth() == null) {
            return;
        }
        BluetoothBean bluetoothBean = carInfoBean.getBluetooth();
        // Example: terminal number "AB12" gives 4 bytes in the platform default charset, the
        // length 4 is formatted by AppUtil.intToHex and the bytes become "41423132" before the
        // fixed prefix and suffix are added.
        String number = "" + bluetoothBean.getTerminalNo();
        byte[] fb = number.getBytes();
        int length = fb.length;
        String terminal = "2445" + AppUtil.intToHex(length) + ConvertUtils.bytes2HexString(fb) + "24";
        sendHex(terminal);
        // Delays are counted from this moment on the button's handler, so passkey, empty command
        // and completion run in that order.
        setButton.postDelayed(() -> sendPasskey(bluetoothBean), 500);
        setButton.postDelayed(() -> sendEmptyCommand(), 500 * 3);
        // The completion message and disconnect run on the timer alone; no reply from the device
        // is checked first.
        setButton.postDelayed(() -> onWriteSuccess(), 500 * 5);
        appendLog("开始写入，请等待");
    }

    /**
     * Hex is sent only while connected; otherwise it is silently dropped.
     */
    private void sendHex(String msg) {
        if (connected) {
            ZLBLE.INSTANCE.sendHexData(macAddress, msg, null);
        }
    }

    private void sendPasskey(BluetoothBean bluetoothBean) {
        String passkey = "" + bluetoothBean.getPasskey();
        String hex = passkey + "24";
        sendHex("" + bluetoothBean.getTerminalNo() + hex);
    }

    private void sendEmptyCommand() {
        String terminal = "";
        sendHex(terminal);
    }

    private void onWriteSuccess() {
        appendLog("写入成功，请返回主界面连接测试");
        ZLBLE.INSTANCE.disconnectDevice(macAddress,true);
    }

    /**
     * Each message gets its own line and the whole buffer is redrawn into the TextView.
     */
    private void appendLog(String message) {
        logBuffer.append(message + "\n");
        logView.setText(logBuffer.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZLBLE.INSTANCE.disconnectDevice(macAddress,true);
    }
}
