/*
 * Drives a Bluetooth firmware upgrade for one fixed device address. The user picks a firmware
 * entry on HostVersionActivity, which comes back through EventBus into onCheckVersion, and the
 * submit button then connects over ZLBLE. Each connected state event for that address runs a timed
 * hex command sequence on the main-looper handler and then downloads the firmware file, whose
 * bytes a YmodemSender sends through sendHex. Incoming BLE frames are parsed in handleReceivedHex,
 * and any frame not recognised there goes to the running sender. The connected flag gates every
 * outgoing write, and onDestroy sets the handler to null, so postLog does nothing afterwards.
 */
package com.dev.lei.view.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.ZJCarModel;
import com.dev.lei.net.FileDownloader;
import com.dev.lei.operate.CarBleManager;
import com.dev.lei.operate.ymodem.YmodemListener;
import com.dev.lei.operate.ymodem.YmodemSender;
import com.dev.lei.util.ZLPermission;
import com.dev.lei.view.widget.Label51;
import com.rennefen.zllib.ble.BleAuthType;
import com.rennefen.zllib.ble.ZLBLE;
import com.rennefen.zllib.ble.ZLBLEParam;
import com.rennefen.zllib.ble.ZLBleData;
import com.rennefen.zllib.ble.ZLBleEvent;
import com.rennefen.zllib.ble.ZLBleState;

import java.io.File;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AWBootLoaderActivity extends BaseActivity {
    /**
     * Address and id used for the ZLBLE connection; onBleState and onBleData ignore events whose
     * MAC differs from macAddress.
     */
    private String deviceId = "332403228920";
    private String macAddress = "F3:24:03:22:89:20";
    /**
     * Set only by onBleState; while it is false, sendHexData and startYmodem drop their work.
     */
    private boolean connected;
    private Label51 idLabel;
    private Label51 versionLabel;
    private Button submitButton;
    private TextView progressView;
    private TextView logView;
    /**
     * Holds the whole accumulated log; appendLog re-renders all of it for each new line, and the
     * clear view empties it.
     */
    private String logText = "";
    private TextView clearView;
    private String intentValue = "";
    /**
     * Non-null only while a transfer runs; handleReceivedHex forwards unrecognised frames to it,
     * and finishWrite and onDestroy stop it and drop it.
     */
    private YmodemSender ymodemTransfer;
    private int rateValue = 0;
    /**
     * Selected firmware; it stays null until onCheckVersion runs, and requestBleConnect refuses to
     * connect without it.
     */
    private ZJCarModel carModel;
    private Handler handler;

    public void connectIfGpsOn() {
        if (ZLPermission.checkOpenGPS()) {
            requestBleConnect();
        }
    }

    void requestBleConnect() {
        // Without a chosen firmware there is nothing to download after connecting, so this shows a
        // toast and stops.
        if (carModel == null) {
            ToastUtils.showLong("\u8bf7\u9009\u62e9\u8981\u5347\u7ea7\u7684\u7248\u672c");
            return;
        }
        ZLPermission.requestPermissionBLE(new ZLPermission.OnPermissionListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onGranted(boolean granted) {
                if (granted) {
                    ZLBLE.INSTANCE.connectNow(new ZLBLEParam(intentValue,macAddress,deviceId,BleAuthType.NORMAL));
                    // Clicking the clear view empties the log, so the new session starts with an
                    // empty panel.
                    clearView.performClick();
                    checkMacAddress();
                }
            }
        });
    }

    @Override
    protected void createObserver() {
        ZLBleEvent.INSTANCE.getBleState().observe(this, this::onBleState);
        ZLBleEvent.INSTANCE.getBleData().observe(this, this::onBleData);
    }

    private void checkMacAddress() {
        // Warns only when the address is empty; a non-empty address returns silently.
        if (!StringUtils.isEmpty(macAddress)) return;
        ToastUtils.showLong("\u84dd\u7259MAC\u53c2\u6570\u4e0d\u5b58\u5728");
    }

    private void downloadCloudFile() {
        postLog("\u4e91\u7aef\u4e0b\u8f7d\u4e2d...\u8bf7\u7b49\u5f85");
        String url = carModel.getUrl();
        FileDownloader.getInstance().downloadFile(url, getCacheDir().getAbsolutePath(), new FileDownloader.DownloadListener() {
            @Override
            public void onProgress(int percent, long total) {
            }

            @Override
            public void onComplete(File file) {
                // The packet count assumes 128-byte blocks: 1000 bytes gives 1000/128+1 = 8, and
                // exactly 1024 bytes reports 9.
                long fileSize = file.length();
                long blockSize = 128L;
                postLog("\u4e91\u7aef\u4e0b\u8f7d\u6210\u529f:" + fileSize + " \u5171\u8ba1\uff1a" + (fileSize / blockSize + 1) + "\u5305");
                // Copies the field first because onDestroy sets handler to null; posting moves
                // startYmodem onto the main looper.
                Handler h = handler;
                if (h != null) {
                    h.post(() -> startYmodemWith(file));
                }
            }

            @Override
            public void onError(Exception error) {
                postLog("\u4e91\u7aef\u4e0b\u8f7d\u5931\u8d25");
            }

            private void startYmodemWith(File file) {
                startYmodem(file.getAbsolutePath(), file.getName());
            }
        });
    }

    private void onBleState(ZLBleState state) {
        if (!state.getMac().equals(macAddress)) return;
        boolean isConnected = state.getConn();
        connected = isConnected;
        postLog("\u8fde\u63a5:" + isConnected);
        // Every connected=true event reruns the whole sequence, so a reconnect restarts the
        // upgrade from the first command.
        restartIfConnected(isConnected);
    }

    /**
     * Steps run 500 ms apart on the main-looper handler: the first command now, the upgrade
     * command at 500 ms, the second baud command at 1000 ms and the download at 1500 ms; onDestroy
     * cancels any that are still pending.
     */
    private void startUpgradeSequence() {
        sendHex("2441010424"); // Set baud rate to 38400
        postLog("\u4fee\u6539\u6ce2\u7279\u7387\u4e3a\uff1a38400");

        handler.postDelayed(this::sendUpgradeCommand, 500);
        handler.postDelayed(this::setBaud115200, 1000);
        handler.postDelayed(this::downloadCloudFile, 1500);
    }

    private void onBleData(ZLBleData data) {
        if (!data.getMac().equals(macAddress)) return;
        // An exception thrown while parsing a frame, such as an index beyond the end of a short
        // frame, is printed and the frame is dropped.
        try {
            String receivedHex = data.getHex();
            handleReceivedHex(receivedHex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendUpgradeCommand() {
        sendHex("8502AA5579"); // Switch to upgrade mode
        postLog("\u53d1\u9001\u51c6\u5907\u5347\u7ea7\u6307\u4ee4:");
    }

    private void setBaud115200() {
        sendHex("2441010624"); // Set baud rate to 115200
        postLog("\u4fee\u6539\u6ce2\u7279\u7387\u4e3a\uff1a115200");
    }

    @Override
    protected int setViewId() {
        // Same views as the key writer screen (id, version, submit, progress, log, clear).
        return R.layout.activity_key_gen;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        EventBus.getDefault().register(this);
        submitButton.setOnClickListener(v -> connectIfGpsOn());
        clearView.setOnClickListener(v -> {
            logText = "";
            logView.setText("");
        });
        idLabel.getBtn_1().setOnClickListener(v -> {
            checkMacAddress();
        });
    }

    @Override
    protected void initView() {
        // Extra set by start(value); it is shown in the id label and passed as the first
        // ZLBLEParam argument.
        intentValue = getIntent().getStringExtra("key_intent");
        setTitle("\u4e3b\u673aOTA\u5347\u7ea7");
        idLabel = getView(R.id.l_id);
        versionLabel = getView(R.id.l_version);
        submitButton = getView(R.id.btn_submit);
        progressView = getView(R.id.tv_progress);
        logView = getView(R.id.tv_log);
        clearView = getView(R.id.tv_clear);
        idLabel.setDesc(intentValue);
        // Main-looper handler shared by postLog, the delayed upgrade steps and the download
        // callback.
        handler = new Handler(Looper.getMainLooper());
        versionLabel.setOnClickListener(v -> {
            //选择要升级的固件
            HostVersionActivity.launch("a541fa9a-1677-4569-a820-b1a424fc8ec8");
        });
    }

    @Subscribe
    public void onCheckVersion(ZJCarModel model) {
        this.carModel = model;
        versionLabel.setDesc(model.getName());
    }

    private void appendLog(String message) {
        // Each line is stamped with minutes and seconds only, e.g. "07:42 message".
        String logMessage = TimeUtils.date2String(new Date(), "mm:ss") + " " + message + "\n";
        logText += logMessage;
        logView.setText(logText);
        LogUtils.e("AWBoot:" + logText);
    }


    private void handleReceivedHex(String receivedHex) {
        // The fourth byte of this reply indexes CarBleManager.BAUD_RATES: "2441010624" gives bytes
        // 24 41 01 06 24, so the index is 6; a byte of 0x80 or more is negative and fails the
        // range check.
        if (receivedHex.startsWith("244101")) {
            int index = ConvertUtils.hexString2Bytes(receivedHex)[3];
            if(index >= 0 && index< CarBleManager.BAUD_RATES.length){
                rateValue = CarBleManager.BAUD_RATES[index];
            }
        }else if(receivedHex.startsWith("2410")) {
            byte prodb = ConvertUtils.hexString2Bytes(receivedHex)[2];
            // Hex characters 6 to 11 are bytes 3 to 5 as text: for "24100112AB34", prodb is 1 and
            // id is "12AB34", which gives the DK01 form.
            String id = receivedHex.substring(6, 12);
            // Unknown codes fall back to "code-id"; the byte is signed, so 0x85 prints as -123.
            String prodc = prodb + "-" + id;
            // 01, 02 and 03 are octal literals equal to 1, 2 and 3.
            if (prodb == 01) {//DK01
                prodc = "QH-DK01-8012HA-" + id;
            } else if (prodb == 02) {//BT02
                prodc = "ZL-BT02-8012HB-" + id;
            } else if (prodb == 03) {//DK02
                prodc = "QH-DK02-8018-" + id;
            }
            postLog("\u7248\u672c:" + prodc);
        } else if(receivedHex.startsWith("2208")&&receivedHex.length()>9){
            byte mark = ConvertUtils.hexString2Bytes(receivedHex)[7];
            // Takes the low bit and the low seven bits of byte 7: mark 0x83 gives "1-3".
            String s = (mark&0b00000001)+"-"+(mark&0b01111111);
            postLog("\u4e3b\u673a\u7248\u672c: "+s+" src:"+receivedHex);
        } else if(!receivedHex.startsWith("242C")) {
            // Everything else belongs to the running YMODEM transfer
            if (ymodemTransfer != null) {
                // Frames starting with 242C are dropped; every other frame reaches the sender only
                // while one exists.
                ymodemTransfer.onReceiveData(ConvertUtils.hexString2Bytes(receivedHex));
            }
        }
    }

    private void restartIfConnected(boolean isConnected) {
        if (isConnected) {
            startUpgradeSequence();
        }
    }

    /**
     * Every log write goes through the main-looper handler, so callers off the main thread never
     * touch the views directly; after onDestroy nothing is logged.
     */
    private void postLog(String message) {
        if (handler != null) {
            handler.post(() -> appendLog(message));
        }
    }

    private void finishWrite() {
        postLog("\u5199\u5165\u5b8c\u6210");
        if (ymodemTransfer != null) {
            ymodemTransfer.stop();
            // Drops the sender so later frames are not forwarded, then sends the same command that
            // opens startUpgradeSequence.
            ymodemTransfer = null;
        }
        sendHex("2441010424");
    }

    private void sendHex(String hex) {
        sendHexData(hex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs before connected changes, so the command still goes out if the link is up; removing
        // callbacks afterwards cancels pending upgrade steps.
        sendHex("2441010424");
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (ymodemTransfer != null) {
            ymodemTransfer.stop();
            ymodemTransfer = null;
        }
    }

    public static void start(String value) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), AWBootLoaderActivity.class);
        intent.putExtra("key_intent", value);
        ActivityUtils.startActivity(intent);
    }

    private void sendHexData(String hex) {
        // Writes are silently dropped while not connected.
        if (connected) {
            ZLBLE.INSTANCE.sendHexData(macAddress, hex, null);
        }
    }

    private void startYmodem(String filePath, String fileName) {
        if (connected) {
            ymodemTransfer = new YmodemSender.YmodemBuilder()
                    .with(AWBootLoaderActivity.this)
                    .filePath(filePath)
                    .fileName(fileName)
                    .checksum("")
                    .callback(new YmodemListener() {
                        @Override
                        public void onDataReady(byte[] data) {
                            // Each block the sender produces is sent as a hex string over the same
                            // BLE write path.
                            LogUtils.e("onDataReady:" + ConvertUtils.bytes2HexString(data));
                            String hexValue = ConvertUtils.bytes2HexString(data);
                            sendHex(hexValue);
                        }

                        @Override
                        public void onFailed(String message) {
                            postLog("onFailed:" + message);
                        }

                        @Override
                        public void onFinished() {
                            // Waits 500 ms after the sender finishes before finishWrite stops it
                            // and resets the device.
                            handler.postDelayed(this::onReady, 500);
                        }

                        private void onReady() {
                            finishWrite();
                        }

                        @Override
                        public void onProgress(int written, int total) {
                            // Integer percent: 512 of 2048 gives 25, and values over 100 are
                            // clamped.
                            int percentage = written * 100 / total;
                            int value = Math.min(percentage, 100);
                            progressView.setText("\u603b\u5927\u5c0f:" + total + " \u5199\u5165\u8fdb\u5ea6:" + value + "%");
                        }

                        @Override
                        public void onSuccess() {
                            postLog("onSuccess");
                        }
                    }).build();
            ymodemTransfer.start();
        } else {
            // The link was down when the download finished, so no transfer starts.
            postLog("\u84dd\u7259\u672a\u8fde\u63a5\uff0c\u8bf7\u91cd\u8bd5");
        }
    }


}
