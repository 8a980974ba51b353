/*
 * Runs a firmware upgrade of a vehicle host over Bluetooth. A firmware entry arrives as a
 * ZJCarModel event, and tapping the button downloads its file into the cache directory. The file
 * is cut into hex frames and queued. Frames go out one at a time, and each reply whose length and
 * id characters match the frame just sent moves the queue on, until the last reply lifts progress
 * to 100. When the vehicle has a GPS entry, every frame is wrapped in an extra envelope and
 * replies are unwrapped before comparing.
 */
package com.dev.lei.view.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.app.delegate.BleConnector;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.LogBean;
import com.dev.lei.mode.bean.ZJCarModel;
import com.dev.lei.net.FileDownloader;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.view.adapter.LogAdapter;
import com.dev.lei.view.widget.Label51;
import com.rennefen.zllib.ble.ZLBLE;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.protocol.HexChecksum;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HostXXWZOtaActivity extends BaseActivity implements BleConnector.BleListener {

    private TextView tv_btn;
    private Label51 l_ble;
    private Label51 l_version;
    private RecyclerView rl_log;
    private ProgressBar pb1;

    /**
     * Owns the Bluetooth link for this screen; created in initView with this activity as listener,
     * so link changes and replies arrive in onConnectionChanged and onDataReceived.
     */
    private BleConnector bleClient;

    // 命令队列
    private String currentCommand = "";
    /**
     * Frame count fixed when the queue is built in loadFile; the denominator of every progress
     * value.
     */
    private int total = 0;
    private List<String> commands = new ArrayList<>();

    /**
     * True when the vehicle record has a GPS entry; chooses the command sent on connect, the
     * envelope around each frame and the unwrapping of replies.
     */
    private boolean isGps = false;
    private LogAdapter logAdapter = new LogAdapter();
    private String mac = "";
    private String no = "";
    private String pass = "";

    private ZJCarModel carModel;

    private static final int MSG_SEND_NEXT = 0;

    /**
     * Main-looper handler that runs log appends, the delayed command on connect and the delayed
     * queue advance, so onDestroy can cancel all of them in one call.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_SEND_NEXT) {
                if (!commands.isEmpty()) {
                    updateProgress((total - commands.size()) * 100 / total);
                    currentCommand = commands.remove(0);
                    sendHex(currentCommand);
                    handler.sendEmptyMessageDelayed(MSG_SEND_NEXT, 500);
                } else {
                    updateProgress(100);
                }
            }
        }
    };

    private void clearLog() {
        logAdapter.setList(new ArrayList<>());
    }

    /**
     * Fetches carModel's URL into the cache directory; only onComplete carries the upgrade on,
     * progress reports are ignored and an error just logs.
     */
    private void downloadFirmware() {
        if (carModel == null) {
            postLog("请先选择文件");
            ToastUtils.showShort("请先选择文件");
            return;
        }

        postLog("云端下载中...请等待");
        FileDownloader.getInstance().downloadFile(carModel.getUrl(), getCacheDir().getAbsolutePath(), new FileDownloader.DownloadListener() {
            @Override
            public void onProgress(int progress, long speed) {
            }

            @Override
            public void onComplete(File file) {
                postLog("下载成功");
                // Parsing and the first send are posted so they run on the main looper, where the
                // button and bar are updated.
                handler.post(() -> loadFile(file.getAbsolutePath()));
            }

            @Override
            public void onError(Exception e) {
                postLog("云端下载失败");
            }
        });
    }

    private void onUpgradeClick(View v) {
        if (bleClient.isConnected()) {
            downloadFirmware();
        } else {
            ToastUtils.showShort("蓝牙未连接");
        }
    }

    private void sendStartCmd() {
        String cmd = "241B08010000000000000024";
        sendHex(cmd);
    }

    private void advanceQueue() {
        sendNextCommand();
    } 
 

    private void appendLog(String msg) {
        String time = TimeUtils.date2String(new Date(), "mm:ss");
        msg = time + ":" + msg;
        LogBean logBean = new LogBean();
        logBean.setComment(msg);
        logAdapter.addData(logBean);
    }
    private void postLog(String msg) {
        if (handler != null) {
            handler.post(() -> appendLog(msg));
        }
    }

    private void resetUpgradeButton() {
        tv_btn.setEnabled(true);
        tv_btn.setText("开始升级");
        pb1.setProgress(0);
    }

    /**
     * The button is disabled for every value below 100, so it cannot be tapped mid-upgrade, and is
     * enabled with the success label exactly at 100.
     */
    private void updateProgress(int progress) {
        tv_btn.setEnabled(progress == 100);
        if (progress == 100) {
            tv_btn.setText("升级成功");
        } else {
            tv_btn.setText(progress + "%");
        }
        pb1.setProgress(progress);
    }

    /**
     * Starts from the top activity; initView finishes the screen if the CarInfoBean under
     * key_intent is missing or has no Bluetooth data.
     */
    public static void start(CarInfoBean info) {
        Intent i = new Intent(ActivityUtils.getTopActivity(), HostXXWZOtaActivity.class);
        i.putExtra("key_intent", info);
        ActivityUtils.startActivity(i);
    }

    private void sendNextCommand() {
        if (bleClient.isConnected()) {
            // Progress is taken before the frame is removed, so it counts answered frames: with
            // total 200 and 50 left it shows 150 * 100 / 200 = 75%, the first send shows 0%, and
            // the call after the last reply, queue empty, shows 100% and the success label.
            updateProgress((total - commands.size()) * 100 / total);
            if (!commands.isEmpty()) {
                currentCommand = commands.remove(0);

                sendHex(currentCommand);
            }
        } else {
            ToastUtils.showShort("蓝牙未连接");
        }

    }

    // ───────── 协议封装 ─────────

    private void sendHex(String hex) {
        bleClient.sendHex(hex);
    }

    // ───────── 文件加载 ─────────
    private void loadFile(String path) {

        if (FileUtils.isFileExists(path)) {

            List<String> lines = FileIOUtils.readFile2List(path);
            List<String> dataList = new ArrayList<>();


            for (String line : lines) {

                // Only lines starting with S123 and at least 72 characters long are used;
                // characters 8–40 and 40–72 become two 32-hex-character chunks, and other lines
                // are skipped.
                if (line.startsWith("S123") && line.length() >= 72) {
                    String data1 = line.substring(8, 40);
                    String data2 = line.substring(40, 72);
                    dataList.add(data1);
                    dataList.add(data2);
                }
            }

            // Each chunk gets its own address word, starting at 0x4200 and rising by 0x10 per
            // chunk, so the third chunk is addressed 0x4220.
            int baseAddress = 0x4200;
            for (String data : dataList) {

                String frontPart = "AA5516FE57";
                String addrHex = AppUtil.toHexWord(baseAddress);
                String middlePart = data;
                String rawFrame = frontPart + addrHex + middlePart + "00";

                String fullFrame = HexChecksum.fillChecksum(rawFrame);

                // In GPS mode the checksummed frame is enclosed as 241B, its byte count (hex
                // length / 2) as one hex byte, the frame and 24; onDataReceived strips these
                // again.
                if (isGps) {
                    int len = fullFrame.length() / 2;
                    String framePacket = "241B" + AppUtil.toHexByte(len) + fullFrame + "24";
                    fullFrame = framePacket;
                }

                commands.add(fullFrame);
                baseAddress += 0x10;
            }

            total = commands.size();
            if (commands.size() > 0) {
                sendNextCommand();
            }
        } else {
            postLog("文件不存在");
            ToastUtils.showShort("文件不存在");
        }
    }


    @Override
    public void onConnectionChanged(boolean connected) {
        // On connect, sendStartCmd (GPS) or sendResetCmd runs 200 ms later on the handler; on
        // disconnect the button and bar return to their initial state.
        if (connected) {
            if (isGps) {
                handler.postDelayed(this::sendStartCmd, 200);
            } else {
                handler.postDelayed(() -> sendResetCmd(), 200);
            }
        } else {
            resetUpgradeButton();
        }
        l_ble.getBtn_3().setText(connected ? "蓝牙已连接" : "蓝牙未连接");
    }

    @Override
    public void onDataReceived(String hex) {
        if (!StringUtils.isEmpty(currentCommand)) {
            String frontPart = currentCommand;

            if (isGps) {
                // Drops the six leading and two trailing characters of the GPS envelope so the
                // inner frame is compared.
                frontPart = frontPart.substring(6, frontPart.length() - 2);
            }


            if (frontPart.length() == hex.length()) {
                // A reply counts only if it is as long as the inner frame and shares characters
                // 10–14, the four right after the ten-character fixed prefix; otherwise the queue
                // keeps waiting, and a match sends the next frame 100 ms later.
                if (frontPart.substring(10, 14).equals(hex.substring(10, 14))) {
                    postLog("rcv >: id " + hex.substring(10, 14));
                    handler.postDelayed(() -> {
                        advanceQueue();
                    }, 100);
                }
            }
        }
    }

    private void sendResetCmd() {
        String cmd = "243D00000000000000000000000024";
        sendHex(cmd);
    }

    @Override
    protected void initData() {

        tv_btn.setOnClickListener(this::onUpgradeClick);
    }

    @Override
    protected void initEvent() {

    }

    @SuppressLint("MissingPermission")
    @Override
    protected void initView() {
        // Registered before the early finish below and unregistered in onDestroy, so ZJCarModel
        // events reach onCheckVersion.
        EventBus.getDefault().register(this);
        tv_btn = getView(R.id.tv_btn);
        l_ble = getView(R.id.l_ble);
        l_version = getView(R.id.l_version);
        rl_log = getView(R.id.rl_log);
        pb1 = getView(R.id.pb);
        getView(R.id.tv_clear).setOnClickListener(v -> clearLog());

        setTitle("主机车型更新");
        CarInfoBean info = IntentUtils.getSerializable(getIntent(), "key_intent", CarInfoBean.class);
        if (info == null || info.getBluetooth() == null) {
            ToastUtils.showShort("未获取到车辆信息");
            finish();
            return;
        }
        mac = info.getBluetooth().getMacAddress();
        pass = info.getBluetooth().getPasskey();
        no = info.getBluetooth().getTerminalNo();

        rl_log.setAdapter(logAdapter);
        rl_log.setLayoutManager(new LinearLayoutManager(this));


        isGps = info.getGps() != null;
        // Toggles the link: disconnects this MAC through the ZLBLE singleton when connected,
        // otherwise clears the log and asks ZLBLE to connect its target devices.
        l_ble.getBtn_3().setOnClickListener(v -> {
            if (bleClient.isConnected()) {
                ZLBLE.INSTANCE.disconnectDevice(mac, false);
            } else {
                clearLog();
                ZLBLE.INSTANCE.connectTargetDevices();
            }
        });
        l_version.setOnClickListener(v -> {
            HostVersionActivity.launch("f925df62-3507-4f43-8441-b1a426a292b2");
        });

        rl_log.setAdapter(logAdapter);
        bleClient = new BleConnector(this, this);
        bleClient.configure(no, mac, pass);
        bleClient.connect();

        l_ble.setDescBottom(no + " mac:" + mac + " " + (isGps ? "模组" : "蓝牙:" + info.getBluetooth().getBaudRate()));
    }

    @Subscribe
    public void onCheckVersion(ZJCarModel event) {
        carModel = event;
        l_version.setDesc(carModel.getName());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops pending log posts and delayed sends so none run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_xxwz_ota;
    }


}
