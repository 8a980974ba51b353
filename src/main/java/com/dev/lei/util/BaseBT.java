/*
 * Manages one BLE link to the device set by initParam and sends hex-string commands over a fixed
 * service. Connecting runs connectTargetBle, a permission request, a MAC-filtered scan and
 * connect, a 500 ms wait, a read of a 6-byte random value, and a write of an auth frame built from
 * that value and the passkey. It then waits another 500 ms and opens a notify subscription; only
 * that subscription's success reports connected. Notifications reach the listener as hex text,
 * failed steps end in breakConnect, and delays run on a main-thread Handler that onDestroy clears.
 */
package com.dev.lei.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.dev.lei.R;
import com.dev.lei.operate.BleOperator;
import com.dev.lei.operate.LockOperator;
import com.dev.lei.utils.ByteConverter;
import com.dev.lei.utils.ReflectUtils;
import com.remotecar.lib.CarLib51;

import java.util.List;
import java.util.Set;

public class BaseBT {

    private OnBTListener mOnBTListener;
    /**
     * Bound to the main looper, so delayed reads, writes and the subscription run on the main
     * thread. onDestroy sets it to null, and the connect callbacks check for that before posting.
     */
    private Handler mHandler;
    /**
     * Set only in onConnectSuccess and cleared on connect failure, disconnect and breakConnect.
     * isConnect and every read or write depend on it.
     */
    private BleDevice mBleDevice;
    /**
     * Empty until initParam, and connectTargetBle refuses to scan while it is empty.
     */
    private String mMac = "";
    /**
     * Must be 12 hex characters (6 bytes), or readCryptValue drops the connection.
     */
    private String mPasskey = "";

    public BaseBT() {
        mHandler = new Handler(Looper.getMainLooper());
    }


    private void sendValueTask(String value) {
        sendValue(value);
    }


    private String getString(int resId) {
        return Utils.getApp().getString(resId);
    }

    /**
     * Subscribes to the 0003 characteristic. This is the last connect step and the only place that
     * reports connected, and a failed subscription tears the whole link down.
     */
    private void openNotify(){
        BleManager.getInstance().notify(mBleDevice,
                "6e400001-b5a3-f393-e0a9-e50e24dcca9e","6e400003-b5a3-f393-e0a9-e50e24dcca9e",
                new BleNotifyCallback() {
                    @Override
                    public void onNotifyFailure(BleException exception) {
                        breakConnect("onNotifyFailure");
                    }

                    @Override
                    public void onNotifySuccess() {
                        print("onNotifySuccess...");
                        showLoadingDialog(false);
                        if(mOnBTListener != null)
                            mOnBTListener.onConnectState(true);
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {

                        try {
                            // Bytes 0x24 0x41 arrive at the listener as "2441". Exceptions,
                            // including ones thrown by the listener, are only printed.
                            String value = ConvertUtils.bytes2HexString(data);
                            print("rcv->" + value);
                            if(mOnBTListener != null)
                                mOnBTListener.onBleData(value);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    // 读取随机数并发送验证
    private void readCryptValue() {
        String passkey = mPasskey;
        if (isConnect()) {// 已连接
            if (passkey.length() == 12) {
                BleManager.getInstance().read(
                        mBleDevice,
                        "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                        "6e400004-b5a3-f393-e0a9-e50e24dcca9e",
                        new BleReadCallback() {
                            @Override
                            public void onReadSuccess(byte[] bytes) {
                                try {
                                    String value = ByteConverter.bytesToString(bytes);
                                    print("BLE-random:" + value);
                                    // A read of any other length is only logged: no frame is
                                    // written, the link stays up and notifications are never
                                    // opened.
                                    if (bytes.length == 6) {// 随机数6字节
                                        CarLib51 carLib51 = new CarLib51();
                                        // From here on, any exception falls to the catch below and
                                        // disconnects.
                                        byte[] authCode = carLib51.getAuthCode(bytes, ConvertUtils.hexString2Bytes(passkey));
                                        String authCodeStr = ConvertUtils.bytes2HexString(authCode);
                                        // The auth code's bytes are written unchanged between
                                        // three fixed leading bytes and three fixed trailing
                                        // bytes, so the frame is six bytes longer than the code.
                                        String verifyFrame = "241008" + authCodeStr + "000024";
                                        print("BLE-verifyFrame:" + verifyFrame);
                                        sendVerifyValue(verifyFrame);
                                        print("发送验证:...");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    breakConnect("readCryptValue auth error");
                                }
                            }

                            @Override
                            public void onReadFailure(BleException exception) {
                                print("随机数读取 onReadFailure:" + exception.getCode() + " desc:" + exception.getDescription());
                                breakConnect("onReadFailure random data");
                            }
                        });
            } else {
                print("秘钥错误");
                breakConnect("秘钥错误");
            }
        } else {
            print("蓝牙未连接");
            breakConnect("readCryptValue 蓝牙未连接");
        }
    }

    /**
     * Writes without the connect check that sendValue does. openNotify is called only here, 500 ms
     * after a successful write, so the subscription never comes before verification.
     */
    private void sendVerifyValue(String value) {
        BleManager.getInstance().write(mBleDevice,
                "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                ConvertUtils.hexString2Bytes(value),
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        if(mHandler != null) {
                            mHandler.postDelayed(() -> openNotify(), 500);
                        }
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        print("sendVerifyValue fail");
                        breakConnect("sendVerifyValue fail");
                    }
                });
    }


    /**
     * Shared by the scan-and-connect started in connectTargetBle and the direct connect retried in
     * onScanFinished, so both paths drive the same state changes.
     */
    private final BleScanAndConnectCallback mBleCallBack = new BleScanAndConnectCallback() {

        @Override
        public void onScanStarted(boolean success) {
            LogUtils.e("onScanStarted:" + success);
            // The loading dialog appears only if the scan really started.
            if(success)
                showLoadingDialog(true);
            print("开启扫描:" + success);
        }

        @Override
        public void onScanning(BleDevice bleDevice) {
            LogUtils.e("onScanning:");
            if (!StringUtils.isEmpty(bleDevice.getName())) {
                print("扫描到:" + bleDevice.getName());
            }
        }

        @Override
        public void onStartConnect() {
            // Reports not connected while the link is being set up, because connected is reported
            // only once notifications open.
            if(mOnBTListener != null)
                mOnBTListener.onConnectState(false);
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            showLoadingDialog(false);
            if(mOnBTListener != null)
                mOnBTListener.onConnectState(false);
            ToastUtils.showShort(getString(R.string.hint_connect_failed) + exception.getCode());
            mBleDevice = null;
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            LogUtils.e("onConnectSuccess:");
            // Requests a 100-byte MTU; the outcome is only logged and does not hold up
            // authentication.
            BleManager.getInstance().setMtu(bleDevice, 100,new BleMtuChangedCallback() {
                @Override
                public void onSetMTUFailure(BleException exception) {
                    print("onSetMTUFailure" + exception.getCode());
                }

                @Override
                public void onMtuChanged(int mtu) {
                    print("onMtuChanged" + mtu);
                }
            });
            // Stored before the delayed read because readCryptValue checks isConnect, which needs
            // mBleDevice.
            mBleDevice = bleDevice;
            if (mHandler != null) {
                mHandler.postDelayed(() -> readCryptValueDelayed(), 500);
            }
        }

        private void readCryptValueDelayed() {
            readCryptValue();
        }


        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            // Handled the same whether or not the disconnect was requested locally.
            showLoadingDialog(false);
            mBleDevice = null;
            if(mOnBTListener != null)
                mOnBTListener.onConnectState(false);

        }

        @Override
        public void onScanFinished(BleDevice scanResult) {
            // A null result means the 5 s MAC-filtered scan found nothing. The code then tries a
            // direct connect by MAC with this same callback, so the result arrives via
            // onConnectFail or onConnectSuccess.
            if (scanResult == null) {
                showLoadingDialog(false);
                BleManager.getInstance().connect(mMac, mBleCallBack);
                print("扫描完成 未找到设备");
            }else{
                print("扫描完成:" + scanResult.getName());
            }
        }
    };

    /**
     * Disconnects every device the BLE manager holds, not just this one, then reports not
     * connected and forgets the device. The tag is only logged.
     */
    public void breakConnect(String tag) {
        print(tag);
        showLoadingDialog(false);
        BleManager.getInstance().disconnectAllDevice();
        if(mOnBTListener != null)
            mOnBTListener.onConnectState(false);
        mBleDevice = null;
    }

    /**
     * Removes the system pairing for the current device through reflection. It does nothing when
     * there is no device, and errors are only printed.
     */
    public void cancelBound() {
        try {
            if (mBleDevice != null) {
                BluetoothDevice blueTooDevice = mBleDevice.getDevice();
                if (blueTooDevice != null)
                    ReflectUtils.removeBond(BluetoothDevice.class, blueTooDevice);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With notifyTip true, a missing link also shows a not-connected message; the returned value
     * is the same either way.
     */
    public boolean checkConnect(boolean notifyTip) {
        boolean connect = isConnect();
        if (notifyTip && !connect) {
            LockOperator.getInstance().showMessage(getString(R.string.not_connect_ble));
        }
        return connect;
    }

    public void connectTargetBle() {
        // Checks run in order: MAC present, Bluetooth enabled, then permission. The first two
        // failures report not connected, while a denied permission returns with no callback.
        if(StringUtils.isEmpty(mMac)) {
            if(mOnBTListener != null)
                mOnBTListener.onConnectState(false);
            return;
        }

        if(!BleManager.getInstance().isBlueEnable()){
            ToastUtils.showShort(R.string.bluetooth_not_open);
            if(mOnBTListener != null)
                mOnBTListener.onConnectState(false);
            return;
        }

        ZLPermission.requestPermissionBLE(new ZLPermission.OnPermissionListener() {
            @Override
            public void onNext() {
            }

            @Override
            public void onGranted(@NonNull List<String> granted) {
                // The scan is limited to the stored MAC and stops after 5000 ms, after which
                // onScanFinished decides whether to connect directly.
                BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                        .setScanTimeOut(5000)
                        .setDeviceMac(mMac)
                        .build();
                BleManager.getInstance().initScanRule(scanRuleConfig);
                BleManager.getInstance().scanAndConnect(mBleCallBack);

            }

            @Override
            public void onDenied(@NonNull List<String> granted, @NonNull List<String> denied) {
            }
        });

    }

    public BleDevice getBleDevice(){return mBleDevice;}

    public String getMac(){return mMac;}

    // 目标挡位与数据不符时发送数据对应的挡位指令
    public void handBTLData(int levelTarget, int data) {
        // Sends nothing unless levelTarget indexes levelTable, data is non-zero and the entry at
        // levelTarget differs from data. Otherwise it finds the first index whose entry equals
        // data and sends 244101, that index, then 24; 24410024 follows 200 ms later. For example,
        // index 3 gives 2441010324, and an unmatched data value sends nothing.
        String value = "";
        if (levelTarget >= 0 && levelTarget < BleOperator.levelTable.length) {
            if (data != 0) {
                if(BleOperator.levelTable[levelTarget] != data) {
                    for (int i = 0; i < BleOperator.levelTable.length; i++) {
                        if (BleOperator.levelTable[i] == data) {
                            String valueTemp = ConvertUtils.int2HexString(i);
                            // Pads a single hex digit to two, so index 3 becomes "03" while 16
                            // stays "10".
                            if (valueTemp.length() == 1)
                                valueTemp = "0" + valueTemp;
                            value = "244101" + valueTemp + "24";
                            break;
                        }
                    }
                }

                if (!StringUtils.isEmpty(value)) {
                    sendValue(value);
                    sendValueDelay("24410024", 200);
                }
            }
        }
    }

    public void initFirst(){
        BleOperator.getInstance().setEnabled(true);
    }

    /**
     * Must be called before connectTargetBle or onClickConnect. The passkey is checked only when
     * the random value is read.
     */
    public void initParam(String mac,String passkey){
        mMac = mac;
        mPasskey = passkey;
    }

    /**
     * Compares the current device's address, ignoring case, with the adapter's bonded devices;
     * returns false when there is no current device.
     */
    @SuppressLint("MissingPermission")
    public boolean isBound() {
        if (mBleDevice != null) {
            BluetoothAdapter bluetoothAdapter = BleManager.getInstance().getBluetoothAdapter();
            Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
            for (BluetoothDevice device : bondedDevices) {
                if (device.getAddress().equalsIgnoreCase(mBleDevice.getDevice().getAddress())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isConnect() {
        // Needs both a stored device and the BLE manager's own connected state, so a stale
        // reference alone does not count.
        return mBleDevice != null && BleManager.getInstance().isConnected(mBleDevice);
    }

    public void onClickConnect(){
        // Acts as a toggle: drops an active link, otherwise starts the full connect sequence.
        if (isConnect()) {
            breakConnect("click break btn");
        } else {
            connectTargetBle();
        }
    }

    public void onDestroy(){
        BleOperator.getInstance().setEnabled(false);
        // Drops all pending delayed tasks, such as the auth read, the subscription and queued
        // sends. sendValueDelay must not be called afterwards, since mHandler is then null.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    public void print(String msg) {
        LogUtils.e("BaseBT: " + msg);
        if (mOnBTListener != null)
            mOnBTListener.onBleLog(msg);
    }

    // 发送蓝牙数据
    public void sendValue(String value) {
        // When not connected, the user sees a message and nothing is written.
        if (!checkConnect(true))
            return;
        try {
            // value must be hex text. Any write failure drops the whole link through breakConnect,
            // while exceptions thrown here are only logged.
            byte[] bytes = ConvertUtils.hexString2Bytes(value);
            BleManager.getInstance().write(mBleDevice,
                    "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                    "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                    bytes,
                    new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            print("send->" + ConvertUtils.bytes2HexString(justWrite));
                        }

                        @Override
                        public void onWriteFailure(BleException exception) {
                            print("sendVerifyValue fail");
                            breakConnect("sendVerifyValue fail");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("sendValue err:" + value);
        }

    }

    public void sendValueDelay(String value, int delay) {
        // The connection is checked when the task runs, not when it is scheduled.
        mHandler.postDelayed(() -> sendValueTask(value), delay);

    }

    // 发送与 level 对应的挡位指令
    public void setBTL(int level) {
        String value = "";
        // Level 0 is ignored. Otherwise the first levelTable index equal to level is sent in the
        // same form as handBTLData, with no follow-up frame; for example, index 16 gives
        // 2441011024.
        if (level != 0) {
            for (int i = 0; i < BleOperator.levelTable.length; i++) {
                if(BleOperator.levelTable[i] == level){
                    String valueTemp = ConvertUtils.int2HexString(i);
                    if(valueTemp.length() == 1)
                        valueTemp = "0" + valueTemp;
                    value = "244101" + valueTemp + "24";
                    break;
                }
            }

            if(!StringUtils.isEmpty(value))
                sendValue(value);
        }
    }


    public void setOnBTListener(OnBTListener btListener) {
        this.mOnBTListener = btListener;
    }

    /**
     * Every show and hide of the loading dialog in this class goes through here, so a subclass can
     * override it.
     */
    protected void showLoadingDialog(boolean show) {
        if (show)
            LockOperator.getInstance().showLoading("", true);
        else
            LockOperator.getInstance().dismissLoading();
    }

    /**
     * onConnectState(true) comes only from a successful subscription. false comes from connect
     * start, onConnectFail, disconnects, breakConnect and the early returns in connectTargetBle.
     */
    public interface OnBTListener {

        void onConnectState(boolean connected);

        void onBleData(String data);

        void onBleLog(String msg);
    }
}
