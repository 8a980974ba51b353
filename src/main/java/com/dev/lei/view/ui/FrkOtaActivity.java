/*
 * Flashes new firmware to a Bluetooth device over BLE, for the device passed in the "key_intent"
 * extra. The device's terminal number, MAC and passkey configure a BleConnector, whose connect
 * event sends a query; the reply is shown as the current model, and the server's version list
 * fills a RecyclerView. On start, the chosen version is downloaded to the cache directory and
 * handed to flashFromUri, which loads the bytes into FRKOtaUtil and enables the OTA notify
 * channel. FRKOtaUtil then consumes notifications and asks for packets to write, and its progress
 * and result reach the UI through the main-thread handler as message codes.
 */
package com.dev.lei.view.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.app.delegate.BleConnector;
import com.dev.lei.mode.bean.BluetoothBean;
import com.dev.lei.mode.bean.VersionBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.AppConfig;
import com.dev.lei.net.FileDownloader;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.CarBleManager;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.util.FRKOtaUtil;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.util.SelectFileUtil;
import com.dev.lei.view.adapter.VersionAdapter;
import com.dev.lei.view.adapter.line.LinearSpaceItemDecoration;
import com.dev.lei.view.widget.AlertDialog;
import com.rennefen.zllib.ble.ZLBLE;
import com.rennefen.zllib.ble.ZLBleManager;
import com.rennefen.zllib.ble.ZLOtaFrkCallback;

import java.io.File;
import java.util.List;

/**
 * Ble->ota
 */
public class FrkOtaActivity extends BaseActivity implements BleConnector.BleListener {

    private String pendingText = "";
    private TextView macText, fileText,versionNowText;
    private BluetoothBean bluetoothBean;
    private RecyclerView versionList;
    private Button connectButton;
    /**
     * Points at the text view of whichever loading dialog was built last; both dialog builders
     * replace it, so progress text goes to the newest dialog.
     */
    private TextView progressText;
    private BleConnector connector;

    private Dialog loadingDialog;
    /**
     * Written by the OTA progress callback and read when message 1 is handled, so the shown value
     * is the latest one at handling time.
     */
    private int progress = 0;
    /**
     * Bound to the main looper so messages sent from BLE and download callbacks change views on
     * the UI thread. Codes: 0 success, 1 progress, 2 and 7 disconnected, 3 write dialog, 4
     * connecting dialog, 5 log only, 6 hide dialog, 8 UUID error.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Messages can arrive after the activity is gone; dialogs must not be shown then, so
            // these messages are dropped.
            if (FrkOtaActivity.this.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    dismissLoading();
                    // Posted on this handler, so the onDestroy cleanup drops it if the activity is
                    // destroyed within that second.
                    postDelayed(this::disconnectConnector, 1000L);
                    new AlertDialog.Builder(FrkOtaActivity.this)
                            .setMessage(R.string.base_ota_success)
                            .setPositiveButton(getString(R.string.base_confirm), this::dismissAndFinish).show();
                    break;
                case 1://升级进度
                    if (progressText != null) {
                        progressText.setText(getString(R.string.base_ota_write) + ":" + progress + "%");
                    }
                    log("升级进度.." + progress);
                    break;
                case 2://连接已断开
                case 7: //连接已断开
                    dismissLoading();
                    ToastUtils.showShort(R.string.base_connection_is_broken);
                    break;
                case 3:
                    showLoadingDialog3(getString(R.string.base_ota_in_write));
                    break;
                case 4:
                    showConnectingDialog();
                    break;
                case 5:
                    log("找到端口");
                    break;
                case 6:
                    dismissLoading();
                    break;
                case 8:
                    dismissLoading();
                    ToastUtils.showShort(R.string.base_ota_uuid_error);

            }
        }

        private void dismissAndFinish(DialogInterface dialog, int which) {
            dialog.dismiss();
            FrkOtaActivity.this.finish();
        }

        private void disconnectConnector() {
            FrkOtaActivity.this.connector.disconnect(false);
        }
    };
    /**
     * Only records the tapped row; onStartClick later prefers it over a file URI.
     */
    private final VersionAdapter versionAdapter = new VersionAdapter() {
        @Override
        public void onVersionSelected(VersionBean versionBean) {
            selectedVersion = versionBean;
        }
    };
    private VersionBean selectedVersion;
    private Uri fileUri = null;
    private FRKOtaUtil otaUtil = new FRKOtaUtil();


    @Override
    protected void initData() {
        // Covers the case where initView found no device and called finish(); finish() only
        // schedules closing, so without this loadVersions would dereference a null bean.
        if (bluetoothBean == null) {
            return;
        }
        loadVersions();
    }

    //下载并烧录
    private void downloadAndFlash(VersionBean versionBean) {
        showLoadingDialog3(getString(R.string.base_hint_loading));
        // Progress and error callbacks are posted to the handler so views change on the main
        // thread.
        FileDownloader.getInstance().downloadFile(versionBean.getUrl(), getCacheDir().getAbsolutePath(), new FileDownloader.DownloadListener() {
            @Override
            public void onProgress(int progress, long downloadedLength) {
                handler.post(() -> showDownloadProgress(progress));
            }

            @Override
            public void onComplete(File file) {
                log("下载完成，开始写入");
                dismissLoading();
                // The authority is the package name plus ".file", which must match a FileProvider
                // declared for the app for this call to succeed.
                Uri uri = FileProvider.getUriForFile(FrkOtaActivity.this, getPackageName() + ".file", file);
                flashFromUri(uri);
            }

            @Override
            public void onError(Exception e) {
                handler.post(() -> showDownloadError());
            }

            private void showDownloadProgress(int progress) {
                if (progressText != null) {
                    // Shows the loading text followed by the raw number, e.g. 42 appends "42" with
                    // no percent sign.
                    progressText.setText(getString(R.string.base_hint_loading) + progress);
                }
            }

            private void showDownloadError() {
                dismissLoading();
                DialogManager.getInstance().showHint(getString(R.string.base_hint_download_error));
            }
        });
    }

    //拉取最新的版本列表
    private void loadVersions() {
        // Concatenating with "" turns the numeric category id into the string the API call takes.
        String deviceCateId = bluetoothBean.getDeviceCateId() + "";
        ApiClient.getInstance().getVersionList(deviceCateId, bluetoothBean.get_carId(), new ResultCallback<List<VersionBean>>() {
            @Override
            public void onSuccess(List<VersionBean> data, String msg) {
                versionAdapter.setNewInstance(data);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                // Message and code are joined without a separator, e.g. "fail" and 500 show
                // "fail500".
                DialogManager.getInstance().showHint(msg + code);
            }
        });
    }

    private void dismissLoading() {
        // Does nothing when no dialog has been created yet.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    private void onWriteResult(BluetoothDevice device, boolean success, byte[] data) {
        // Write acknowledgements are only logged as hex; they do not change the OTA sequence here.
        log("写入:" + (success ? "成功" : "失败") + ConvertUtils.bytes2HexString(data));
    }


    private void log(String log) {
        Log.d("OTA", log);
    }

    private String macAddress = "";

    private String passkey = "";
    private String terminalNo = "";


    private void enableOtaNotify() {
        // The manager is looked up by the MAC from the intent; if none exists, notify is not
        // enabled and the update does not start.
        ZLBleManager manager = ZLBLE.INSTANCE.getManager(macAddress);
        if (manager != null) {
            manager.enableFrkOtaNotify(new ZLOtaFrkCallback() {
                @Override
                public void onOtaData(byte[] dataBuffer) {
                    log("rcv ->" + ConvertUtils.bytes2HexString(dataBuffer));
                    // Each notification goes to handRevData, so the util must already be prepared
                    // by init in flashFromUri.
                    otaUtil.handRevData(dataBuffer);
                }

                @Override
                public void openNotify(boolean success) {
                    if (success) {
                        log("开启通知成功");
                        // Writing starts only once notify is open, so the device's replies can
                        // arrive through onOtaData; a failed open does nothing.
                        handler.sendEmptyMessage(3);
                        otaUtil.step1();
                    }
                }
            });
        }
    }

    private void sendOtaData(byte[] data) {
        ZLBleManager manager = ZLBLE.INSTANCE.getManager(macAddress);
        if (manager != null) {
            // Same MAC lookup as above; without a manager the packet is not sent.
            manager.sendOtaData(data, (device, result, dataBuffer) -> onWriteResult(device, result, dataBuffer));
        }
    }

    private View dialogView;

    private void showConnectingDialog() {
        dialogView = View.inflate(this, R.layout.loading_process_dialog_anim, null);
        progressText = dialogView.findViewById(R.id.precenttv);
        progressText.setText(R.string.base_ble_in_connect);
        loadingDialog = new Dialog(this, R.style.dialog);
        loadingDialog.setContentView(dialogView);
        loadingDialog.show();
    }

    /**
     * Unlike showConnectingDialog, this one cannot be closed with Back, so it stays until
     * dismissLoading.
     */
    private void showLoadingDialog3(String message) {
        dialogView = View.inflate(this, R.layout.loading_process_dialog_anim, null);
        progressText = dialogView.findViewById(R.id.precenttv);
        progressText.setText(message);
        loadingDialog = new Dialog(this, R.style.dialog);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(dialogView);
        loadingDialog.show();
    }

    public static void start(BluetoothBean bluetoothBean) {
        Activity activity = ActivityUtils.getTopActivity();
        // With no foreground activity there is no context to launch from, so the call does
        // nothing.
        if (activity != null) {
            Intent intent = new Intent(activity, FrkOtaActivity.class);
            intent.putExtra("key_intent", bluetoothBean);
            ActivityUtils.startActivity(intent);
        }
    }

    @Override
    protected void initEvent() {
    }

    private void onStartClick(View view) {
        // Connection state comes from the CarBleManager singleton, not from this screen's
        // connector; a selected server version wins over a file URI.
        if (CarBleManager.getInstance().isConnected()) {
            if (selectedVersion != null) {
                downloadAndFlash(selectedVersion);
            } else {
                if (fileUri != null) {
                    flashFromUri(fileUri);
                } else {
                    ToastUtils.showShort(R.string.base_hint_selset_update_file);
                }
            }
        } else {
            ToastUtils.showShort(getString(R.string.base_disconnect));
        }
    }

    private void flashFromUri(Uri fileUri) {
        if (!SelectFileUtil.isUriFileExists(fileUri)) {
            ToastUtils.showShort(R.string.base_hint_file_not_exit);
            return;
        }
        try {
            byte[] fileBeans = otaUtil.readUriToBytes(FrkOtaActivity.this, fileUri);
            int mtu = CarBleManager.getInstance().getMtu();
            otaUtil.init(mtu, fileBeans, new FRKOtaUtil.OnSendDataListener() {

                @Override
                public void onOtaResult(boolean success) {
                    if (success) {
                        handler.sendEmptyMessage(0);
                    } else {
                        dismissLoading();
                        ToastUtils.showShort(R.string.base_ota_fail);
                    }
                }

                @Override
                public void onProgress(int sendSize, int totalSize) {
                    // Float math keeps the fraction before scaling; e.g. 512 of 2048 bytes gives
                    // 512*100/2048 = 25.
                    progress = (int) (sendSize * 100f / totalSize);
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onSendData(int size, byte[] data) {
                    sendOtaData(data);
                }

            });
            // Must follow init, since the notify callback calls step1 and handRevData on the
            // prepared util.
            enableOtaNotify();
        } catch (Exception e) {
            e.printStackTrace();
            // If reading the file or setting up the util throws, the failure toast is shown and
            // the update does not start.
            ToastUtils.showShort(R.string.base_ota_fail);
        }
    }

    private void sendCommand(String sendCommand) {
        connector.sendHex(sendCommand);
    }

    public void showVersion(String data) {
        try {
            // Only replies starting with "2410", the same prefix as the query sent on connect, are
            // read as version data; a null reply throws and is caught below.
            if (data.startsWith("2410")) {
                versionNowText.setText(AppConfig.getCarModelName(data));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        connectButton.setText(getString(connected ?
                R.string.base_ble_connect_sel : R.string.base_ble_connect_nor));
        if (connected) {
            // Sent on every connect so the current-version field is refreshed when the reply
            // reaches onDataReceived.
            sendCommand("241008000000000000000024");
        }
    }

    @Override
    public void onDataReceived(String dataInfo) {
        showVersion(dataInfo);
    }


    @SuppressLint("MissingPermission")
    @Override
    protected void initView() {
        setTitle(getString(R.string.base_ota));
        macText = getView(R.id.tv_mac);
        fileText = getView(R.id.tv_file);
        Button btnStart = getView(R.id.btn_start);
        versionList = getView(R.id.recycler_view);
        connectButton = getView(R.id.btn_connect);
        versionNowText = getView(R.id.tv_version_now);
        versionList.setLayoutManager(new LinearLayoutManager(this));
        versionList.addItemDecoration(new LinearSpaceItemDecoration(this, 1));
        versionList.setAdapter(versionAdapter);
        //终端号，设备Mac，Mac密钥
        bluetoothBean = IntentUtils.getSerializable(getIntent(), "key_intent", BluetoothBean.class);
        if (bluetoothBean == null) {
            finish();
            return;
        }
        macAddress = bluetoothBean.getMacAddress();
        passkey = bluetoothBean.getPasskey();
        terminalNo = bluetoothBean.getTerminalNo();
        macText.setText(macAddress);
        btnStart.setOnClickListener(this::onStartClick);
        connector = new BleConnector(this, this);
        // The connector reports back to this activity through onConnectionChanged and
        // onDataReceived.
        connector.configure(terminalNo,macAddress, passkey);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_ota_frk;
    }
}
