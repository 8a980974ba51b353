package com.dev.lei.view.ui;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.dev.lei.R;
import com.dev.lei.mode.bean.ZJCarModel;
import com.dev.lei.mode.bean.ZJInfoBean;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.NetConfig;
import com.dev.lei.net.Downloader;
import com.dev.lei.operate.FirmwareWriter;
import com.dev.lei.operate.BleOperator;
import com.dev.lei.operate.LockOperator;
import com.dev.lei.util.TitleBarUtil;
import com.dev.lei.util.ZLPermission;
import com.dev.lei.view.widget.Label51;
import com.dev.lei.view.TitleBar;
import com.remotecar.lib.CarLib51;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class KeyGenActivity extends BaseActivity {
    private TitleBar titleBar;
    private Label51 labelId, labelVersion;
    private Button submitButton;
    private BleDevice bleDevice;
    private String passkey = "";
    private String macAddress = "";
    private TextView logView;
    private String logText = "";
    private TextView dataView;
    private String lockKey = "";
    private TextView progressView;
    private int baudRate = 0;
    private TextView clearView;
    private ZJInfoBean zjInfo;
    private ZJCarModel carModel;
    private FirmwareWriter writer = new FirmwareWriter() {
        @Override
        public void onCommand(String cmd) {
            writeCommand(cmd);
        }

        @Override
        public void onFinish(String path) {
        }

        @Override
        public void onProgress(String percent, boolean status) {
            progressView.setText("写入进度:" + percent);
            if (status) {
                writeCommand("243E00000000000000000000000024");
                postLog("拉低电平");
                postLog("写入成功");
                reportDevice();
            }
        }
    };

    private void reportDevice() {
        if (zjInfo != null) {
            ApiClient.getInstance().evadeChangeAccum(zjInfo.getBluetoothId(), new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object data, String msg) {
                }

                @Override
                public void onError(int code, String msg, Throwable e) {
                }
            });
        }
    }

    private void enableNotify() {
        BleManager.getInstance().notify(
                bleDevice,
                "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                "6e400003-b5a3-f393-e0a9-e50e24dcca9e",
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        showLoadingDialog(false);
                        onNotifyReady(true);
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        disconnect("onNotifyFailure");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        try {
                            String hex = ConvertUtils.bytes2HexString(data);
                            onDataReceived(hex);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initDevice() {
        writeCommand("24410024");
        handler.postDelayed(() -> {
            sendInitCommand();
        }, 200);
        handler.postDelayed(() -> {
            checkBaudRate();
        }, 1000);
    }

    private void authenticate() {
        if (isBleConnected()) {
            if (passkey.length() != 12) {
                disconnect("秘钥错误");
            } else {
                BleManager.getInstance().read(
                        bleDevice,
                        "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                        "6e400004-b5a3-f393-e0a9-e50e24dcca9e",
                        new BleReadCallback() {
                            @Override
                            public void onReadSuccess(byte[] random) {

                                try {
                                    if (random.length == 6) {
                                        CarLib51 carLib51 = new CarLib51();
                                        byte[] response = carLib51.getAuthCode(random, ConvertUtils.hexString2Bytes(passkey));
                                        String hex = ConvertUtils.bytes2HexString(response);
                                        String request = "241008" + hex + "000024";
                                        sendVerify(request);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onReadFailure(BleException exception) {
                                disconnect("onReadFailure random data");
                            }
                        });
            }
        } else {
            disconnect("readCryptValue 蓝牙未连接");
        }
    }

    private void writeCommand(String cmd) {
        byte[] buffer = ConvertUtils.hexString2Bytes(cmd);
        if (bleDevice != null)
            BleManager.getInstance().write(
                    bleDevice,
                    "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                    "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                    buffer,
                    new BleWriteCallback() {

                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        }

                        @Override
                        public void onWriteFailure(BleException exception) {
                        }
                    });
    }

    private void sendVerify(String request) {
        BleManager.getInstance().write(
                bleDevice,
                "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                "6e400002-b5a3-f393-e0a9-e50e24dcca9e",
                ConvertUtils.hexString2Bytes(request),
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                delayEnableNotify();
                            }
                        }, 500);
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        disconnect("sendVerifyValue fail");
                    }

                    private void delayEnableNotify() {
                        enableNotify();
                    }
                });
    }

    public static void start(String key) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), KeyGenActivity.class);
        intent.putExtra("key_intent", key);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_key_gen;
    }

    private void prepareFlash(String path) {
        writeCommand("243E03000000000000000000000024");
        postLog("拉高电平");
        handler.postDelayed(() -> {
            raiseVoltage();
        }, 1000);
        handler.postDelayed(() -> {
            writeFirmware(path);
        }, 5000);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        BleOperator.getInstance().setWriting(true);
        lockKey = getIntent().getStringExtra("key_intent");
        titleBar = getView(R.id.title_bar);
        TitleBarUtil.setTitleBar(titleBar, getString(R.string.key_gen), true, null);
        labelId = getView(R.id.l_id);
        labelVersion = getView(R.id.l_version);
        submitButton = getView(R.id.btn_submit);
        dataView = getView(R.id.tv_data);
        progressView = getView(R.id.tv_progress);
        logView = getView(R.id.tv_log);
        clearView = getView(R.id.tv_clear);
        labelId.setDesc(lockKey);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        labelVersion.setOnClickListener(view -> {
            KeyGenListActivity.start();
        });
        submitButton.setOnClickListener(this::onSubmit);
        clearView.setOnClickListener(this::onClearLog);
    }

    @Subscribe
    public void onCheckVersion(ZJCarModel key) {
        this.carModel = key;
        labelVersion.setDesc(key.getName());
    }

    private void downloadFirmware() {
        if (carModel == null) {
            postLog("请先选择文件");
            return;
        }
        postLog("云端下载中...请等待");
        Downloader.getInstance().download(carModel.getUrl(), getCacheDir().getAbsolutePath(), new Downloader.DownloadCallback() {
            @Override
            public void onProgress(int progress, long total) {
            }

            @Override
            public void onSuccess(File file) {
                long length = file.length();
                long values = (length / 128 + 1);
                postLog("云端下载成功:" + length + " 共计：" + values + "包");

                if (file.getName().contains("可改ID") || file.getName().contains("%E5%8F%AF%E6%94%B9ID")) {
                    // 从文件末尾找到最后一个非0xFF的4字节ID，随机改写其中间两个字节
                    Random random = new Random();
                    String id = "";
                    byte[] raw = FileIOUtils.readFile2BytesByChannel(file);
                    for (int i = raw.length - 1; i >= 3; i--) {
                        int id3 = 0xff & raw[i];
                        if (id3 != 0xff) {
                            int id2 = 0xff & raw[i - 3];
                            if (id2 != 0xff) {
                                byte[] odd = new byte[]{raw[i - 3], raw[i - 2], raw[i - 1], raw[i]};
                                id = ConvertUtils.bytes2HexString(odd);
                                raw[i - 1] = (byte) (1 + random.nextInt(200));
                                raw[i - 2] = (byte) (1 + random.nextInt(200));
                                byte[] maybe = new byte[]{raw[i - 3], raw[i - 2], raw[i - 1], raw[i]};
                                String ids = id + " -> " + ConvertUtils.bytes2HexString(maybe);
                                postLog("修改ID:" + ids);
                                break;
                            }
                        }
                    }
                    FileIOUtils.writeFileFromBytesByChannel(file, raw, true);
                }
                prepareFlash(file.getAbsolutePath());
            }

            @Override
            public void onFailure(Exception e) {
                postLog("云端下载失败");
            }
        });
    }

    private void onSubmit(View view) {
        requestPermissions();
    }

    private void onClearLog(View view) {
        logText = "";
        logView.setText("");
    }

    private void appendLog(String msg) {
        String date = TimeUtils.date2String(new Date(), "mm:ss") + " ";
        logText += (date + msg + "\n");
        logView.setText(logText);
    }

    private void sendInitCommand() {
        writeCommand("241008000000000000000024");
    }

    private void checkBaudRate() {
        postLog("串口波特率:" + baudRate);
        if (baudRate == 115200) {
            downloadFirmware();
        } else {
            postLog("修改波特率为115200");
            writeCommand("2441010624");
            initDevice();
        }
    }

    private void raiseVoltage() {
        writeCommand("243E03000000000000000000000024");
        postLog("拉高电平 请等待5S....");
    }

    private void writeFirmware(String path) {
        if (isBleConnected()) {
            writer.startWrite(path);
            postLog("写入中...请等待(升级中中断或进度不更新，需要断开硬件电源复位)");
        } else {
            postLog("蓝牙未连接，请重试");
        }
    }


    private void onDataReceived(String hex) {
        if (hex.startsWith("244101")) {
            byte[] raw = ConvertUtils.hexString2Bytes(hex);
            int index = raw[3];
            if (index >= 0 && index < BleOperator.baudRates.length) {
                baudRate = BleOperator.baudRates[index];
            }
        } else if (hex.startsWith("2410")) {
            String process = NetConfig.parseVersion(hex);
            postLog("版本:" + process);
        } else if (!hex.startsWith("242C")) {
            writer.onReceive(hex);
            dataView.setText("XMode:" + hex);
        }
    }


    private void onNotifyReady(boolean success) {
        if (success) {
            initDevice();
        }
    }

    private Handler handler;

    private void postLog(String msg) {
        if (handler != null)
            handler.post(() -> {
                appendLog(msg);
            });
    }

    public void requestPermissions() {
        ZLPermission.requestPermissionLocation(R.string.hint_permission_ble, new ZLPermission.OnPermissionListener() {
            @Override
            public void onNext() {
            }

            @Override
            public void onGranted(@NonNull List<String> permissions) {
                if (ZLPermission.checkOpenGPS()) {
                    fetchBleInfo();
                }
            }

            @Override
            public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {

            }
        });
    }

    void fetchBleInfo() {
        ZLPermission.requestPermissionBLE(new ZLPermission.OnPermissionListener() {
            @Override
            public void onNext() {
            }

            @Override
            public void onGranted(@NonNull List<String> permissions) {
                if (carModel == null) {
                    ToastUtils.showShort("请先选择要下载的版本");
                    return;
                }
                BleManager.getInstance().setSplitWriteNum(200);
                if (!BleManager.getInstance().isBlueEnable()) {
                    ToastUtils.showShort("请打开系统蓝牙");
                    return;
                }
                clearView.performClick();
                ApiClient.getInstance().fetchZjInfo(lockKey, new ResultCallback<List<ZJInfoBean>>() {
                    @Override
                    public void onSuccess(List<ZJInfoBean> data, String msg) {
                        zjInfo = data.get(0);
                        macAddress = zjInfo.getMacAddress();
                        passkey = zjInfo.getPasskey();
                        connectDevice();
                    }

                    @Override
                    public void onError(int code, String msg, Throwable e) {
                        LockOperator.getInstance().showError(msg);
                    }
                });


            }

            @Override
            public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {

            }
        });
    }

    private void connectDevice() {
        String address = this.macAddress;
        if (StringUtils.isEmpty(address)) {
            ToastUtils.showLong("蓝牙MAC参数不存在");
            return;
        }
        if (isBleConnected()) {
            initDevice();
        } else {
            BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                    .setScanTimeOut(5000)
                    .setDeviceMac(address)
                    .build();
            BleManager.getInstance().initScanRule(scanRuleConfig);
            BleManager.getInstance().scanAndConnect(scanCallback);
        }
    }

    private final BleScanAndConnectCallback scanCallback = new BleScanAndConnectCallback() {

        @Override
        public void onScanStarted(boolean success) {
            if (success) {
                showLoadingDialog(true);
            }
            postLog("开始扫描:" + success);
        }

        @Override
        public void onScanning(BleDevice result) {
        }

        @Override
        public void onScanFinished(BleDevice result) {
            if (result == null) {
                String errorMsg = getString(R.string.hint_has_no_target_ble);
                showLoadingDialog(false);
                postLog(errorMsg);
            } else {
                postLog("扫描到目标:" + result.getRssi());
            }
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            KeyGenActivity.this.bleDevice = bleDevice;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    delayAuthenticate();
                }
            }, 500);
            writer.setReady(false);
            postLog("连接成功");
        }

        private void delayAuthenticate() {
            authenticate();
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            showLoadingDialog(false);
            onNotifyReady(false);
            String error = getString(R.string.hint_connect_failed);
            postLog(error + exception.getCode());
            KeyGenActivity.this.bleDevice = null;
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            showLoadingDialog(false);
            KeyGenActivity.this.bleDevice = null;
            onNotifyReady(false);
            postLog("断开连接");
        }

        @Override
        public void onStartConnect() {
            KeyGenActivity.this.bleDevice = null;
            onNotifyReady(false);
        }


    };


    void disconnect(String reason) {
        postLog("断开连接: " + reason);
        showLoadingDialog(false);
        BleManager.getInstance().disconnectAllDevice();
    }

    boolean isBleConnected() {
        return bleDevice != null && BleManager.getInstance().isConnected(bleDevice);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        handler = null;
        BleOperator.getInstance().setWriting(false);
    }
}
