/*
 * Coordinates the app's Bluetooth link to a car control box. It writes hex command strings through
 * ZLBLE to the session's current MAC address, and turns incoming hex frames into CarBleState
 * updates that go to ZLEvent and the app widget. Outgoing commands pass through sendCommand, which
 * may rewrite them with BLECmd or with a file-based command table from BleCommandCache. Many of
 * those writes are spaced out with postDelayed on a main-looper Handler. Incoming frames enter
 * onDataReceived and are routed by SessionManager's control box id to a per-box parser; several
 * parsers keep partial frames in string buffers. After a connection, onConnectionChanged
 * schedules, in a fixed order, the queued command, baud-rate and config sync, heartbeats and an
 * optional device-info upload.
 */
package com.dev.lei.operate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;
import com.dev.lei.ble.ZLEvent;
import com.dev.lei.mode.bean.BLECmd;
import com.dev.lei.mode.bean.BleReceiveData;
import com.dev.lei.mode.bean.BluetoothBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarNowInfoBean;
import com.dev.lei.mode.bean.DelayCmd;
import com.dev.lei.mode.bean.TypeParam;
import com.dev.lei.mode.event.BleLogEvent;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.AppConfig;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.utils.HexFormatter;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.utils.CarBleState;
import com.rennefen.zl.widget.AppWidgetUtil;
import com.rennefen.zl.widget.model.CarWidgetState;
import com.rennefen.zllib.ble.ZLBLE;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide singleton that holds the connection-side state: queued command, last sent and
 * received commands, and receive buffers. All callers share one instance through getInstance.
 */
public class CarBleManager implements TypeParam {
    /**
     * Lazy holder idiom: the JVM creates INSTANCE once, the first time get() is called, and class
     * initialisation makes that creation thread-safe without locking.
     */
    private static class InstanceHolder {
        private static final CarBleManager
                INSTANCE = new CarBleManager();

        static CarBleManager get() {
            return InstanceHolder.INSTANCE;
        }
    }

    public static CarBleManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Runs every delayed task on the main thread, so the staggered writes scheduled across this
     * class run one at a time, in the order of their due times.
     */
    private final Handler
            handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // MSG_RESET drives a repeating loop. Pending duplicates are cleared first, then
            // sendResetCmd writes the reset frame and queues MSG_RESET again 2000 ms later. The
            // loop ends once isConnected is false.
            if (msg.what == MSG_RESET) {
                removeMessages(MSG_RESET);
                sendResetCmd();
            }
        }
    };
    private boolean autoReconnect = true;
    /**
     * Holds only the most recent command asked for while disconnected; sendOrQueueCommand
     * overwrites it and sendPendingCmd clears it.
     */
    private String pendingCmd = "";
    private boolean hasPendingCmd;

    private static final int MSG_RESET = 100001;

    private boolean compatMode = false;

    /**
     * The command string as the caller passed it, before any BLECmd rewriting. The optimistic lock
     * and engine guesses in sendCommand and sendConfigCmd compare against this raw form.
     */
    private String lastCmd = "";


    private static final String CMD_RESET_HEX = "28033101677C29";

    public static final String CMD_WRITE_A = "24430024";

    /**
     * Sent by sendQuery2441 right after connecting; the device's reply begins with 244101 and
     * carries its current baud index in byte 3, which onDataReceived passes to setBaudRate.
     */
    public static final String CMD_WRITE_B = "24410024";

    public static final String CMD_WRITE_C = "244A0024";

    public static final String CMD_WRITE_D = "24490024";

    public static final String CMD_WRITE_E = "241008000000000000000024";

    public static final String CMD_WRITE_X = "241708000000000000000024";

    public static final String CMD_WRITE_Y = "240808000000000000000024";

    public static final String CMD_WRITE_Z = "24450024";

    /**
     * The device exchanges positions in this table, not rates, so the order must not change. It is
     * not sorted: index 4 is 38400, while index 10 is 2400.
     */
    public static final int[] BAUD_RATES = new int[]{4800, 9600, 14400, 19200, 38400, 57600, 115200, 230400, 460800, 921600, 2400};

    /**
     * Copied from every state update and used by sendPendingCmd to pick the opposite lock command
     * when no explicit command was queued.
     */
    private boolean isLocked;

    /**
     * Default of 20 bytes, used until getMtu can read the live value for a connected device.
     */
    private int mtu = 20;

    /**
     * Body of the device's last 2443 reply as hex, compared by checkCmdSync with the lock command
     * the app expects the device to hold.
     */
    private String lastRecvCmd = "";

    /**
     * Time of the last wake-up (active) write in sendCommand, used to send it at most once every
     * 20 seconds.
     */
    private long lastSendTime;

    /**
     * Unconsumed hex from box 24 chunks; parseCydzState keeps a partial frame here until the rest
     * arrives.
     */
    private String recvBuffer = "";

    /**
     * Set when the class loads; sendCommand drops any command during the first 200 ms after that.
     */
    private static long initTime = System.currentTimeMillis();

    private SoundPool soundPool;

    /**
     * Millisecond timestamp stored as a double; lets parseCydzState call checkBleMode at most once
     * per second.
     */
    private double lastCheckTime = 0;

    /**
     * Pending hex shared by parseVrdBuffer, parseTldBuffer and parseXbmwBuffer; which one fills it
     * depends on the session's control box id.
     */
    private String dataBuffer = "";

    private CarBleManager() {

    }

    public void onDisconnected() {
    }

    /**
     * ipAddress, port, apn, apnName, apnPassword, simState, iccid, imsi and bleVersion are filled
     * by parseDeviceInfo from device replies and sent as one text by uploadDeviceInfo.
     */
    private String ipAddress = "";

    private String port = "";

    private String apn = "";

    private String apnName = "";

    /**
     * Reads the current MTU for the session's Bluetooth MAC from ZLBLE and caches it. Without a
     * Bluetooth record it returns the last cached value, 20 at first.
     */
    public int getMtu() {
        BluetoothBean bluetooth = SessionManager.getInstance().getBluetooth();
        if (bluetooth != null)
            mtu = ZLBLE.INSTANCE.getMtu(bluetooth.getMacAddress());
        return mtu;
    }

    /**
     * Entry point for every received frame: allBytes is the raw payload and cmd its upper-case hex
     * text, as the prefix checks below assume. Checks that do not depend on the control box run
     * first, then one box-specific parser.
     */
    public void onDataReceived(byte[] allBytes, String cmd) {
        try {
            // A 24B6010124 reply needs no handling here; 24B6010224 tears the link down through
            // onVerifyFailed before the toast is shown.
            if (cmd.startsWith("24B6010124")) {
            } else if (cmd.startsWith("24B6010224")) { //校验失败
                onVerifyFailed();
                ToastUtils.showLong("校验失败");
            }
            LogUtils.e("BLE 接收:" + cmd);
            // Runs for every frame, whatever the control box, so device-info replies are captured
            // even when a box parser later returns early.
            parseDeviceInfo(cmd, allBytes);
            EventBus.getDefault().post(new BleReceiveData(cmd, TimeUtils.getNowString()));
            CarInfoBean carInfoBean = SessionManager.getInstance().getCurrentCar();
            CarInfoBean.GpsBean carNowInfoBean = carInfoBean.getGps();
            int controlBoxId = SessionManager.getInstance().getControlBoxId();
            // Baud negotiation reply: byte 3 is the device's current index into BAUD_RATES,
            // checked against the rate stored for this car.
            if (cmd.startsWith("244101") && carInfoBean.getBluetooth() != null) { //设置波特率
                int indexRecv = allBytes[3] & 0xFF;
                int baudRate = carInfoBean.getBluetooth().getBaudRate();
                setBaudRate(indexRecv, baudRate);
            } else if (cmd.startsWith("2443")) {
                byte b = allBytes[2];
                lastRecvCmd = "";
                if (b != 0) {
                    lastRecvCmd = cmd.substring(6, b * 2 + 6);
                }
                checkCmdSync();
            } else if (cmd.startsWith("FF55")) {
                CarBleState state = CarBleState.parseKCState(cmd, allBytes);
                updateCarState(state);
            }
            // When the current car has GPS data, or no control box id is set (0), only the
            // standard frames and the 0C-prefixed frames are handled. The method then returns, so
            // none of the config-table or box-specific parsing below runs.
            if (carNowInfoBean != null || controlBoxId == 0) {
                parseStandardResponse(allBytes, cmd);
                if (cmd.startsWith("0C0E0EB8") && allBytes.length >= 10) {
                    CarBleState carBleState = CarBleState.parseKMSEn(allBytes);
                    updateCarState(carBleState);
                } else if (cmd.startsWith("0C030EBF020101D40D")) {
                    writeHexToDevice("0C0E033003123451CE0D");
                } else if (cmd.startsWith("0C03FF08000A0D")) {
                    writeHexToDevice("0C0E033003123451CE0D");
                }
                return;
            }
            // A file-based command table switches parsing by parts[9]. Mode 1 parses the frame
            // with the table's bit rules. Mode 2 ignores incoming frames, because sendConfigCmd
            // sets the state itself. Any other value falls through to the per-box parsers.
            String[] configParts = BleCommandCache.getInstance().getCommandParts();
            if (configParts != null) {
                if ("1".equals(configParts[9])) {
                    handleConfigData(cmd, allBytes, configParts);
                    return;
                } else if ("2".equals(configParts[9])) {
                    return;
                }
            }
            if (controlBoxId == 5) {
                if (2 == allBytes.length) {
                    byte b1 = allBytes[0];
                    byte b2 = allBytes[1];
                    // second byte is the bitwise complement of the first
                    if ((b1 ^ b2) == -1) {
                        CarBleState state = CarBleState.parseFT(b1);
                        updateCarState(state);
                    }
                }
            } else if (controlBoxId == 6) {
                parseVrdBuffer(cmd);
            } else if (controlBoxId == 13 || controlBoxId == 22) {
                parseQdwResponse(cmd);
            } else if (controlBoxId == 20) {
                parseTldBuffer(cmd);
            } else if (controlBoxId == 24) {
                parseCydzState(cmd);
            } else if (controlBoxId == 28) {
                parseXbmwBuffer(cmd);
            } else if (controlBoxId == 29) {
                parseQbResponse(allBytes, cmd);
            } else if (controlBoxId == 32) {
                parseKdtResponse(allBytes, cmd);
            } else {
                parseStandardResponse(allBytes, cmd);
            }

        } catch (Exception e) {
            // Any exception from parsing, including a missing current car or a frame too short for
            // an index used above, is printed here and the frame is dropped.
            e.printStackTrace();
        }
    }

    /**
     * Drops the link first, then, if an activity is in front and the current car has a Bluetooth
     * record, shows a tip that includes that record's MAC address and passkey.
     */
    private void onVerifyFailed() {
        disconnect("校验失败");
        Activity topActivity = ActivityUtils.getTopActivity();
        CarInfoBean currentCar = SessionManager.getInstance().getCurrentCar();
        if (topActivity != null && currentCar != null && currentCar.getBluetooth() != null) {
            BluetoothBean bluetooth = currentCar.getBluetooth();
            if (bluetooth != null) {
                String message = "校验失败，请联系客服:mac:"
                        + bluetooth.getMacAddress() + " key:" + bluetooth.getPasskey();
                DialogManager.getInstance().showTip(message);
            }
        }
    }

    /**
     * Splits a received hex string into fixed-length frames using table fields: parts[11] is the
     * frame prefix and parts[12] the frame length in bytes. For a length of 10 the step is 20 hex
     * chars, so a 45-char string yields chunks 0–20 and 20–40; the trailing 5 chars are skipped
     * because end would exceed the length. Only chunks that start with the prefix reach
     * parseConfigFrame, and nothing is parsed unless the whole string starts with it.
     */
    private void handleConfigData(String cmd, byte[] data, String[] parts) {
        logBle("Ble file handBleFileConfigData");
        String match = parts[11];
        int field = Integer.parseInt(parts[12]) * 2;
        final String full = cmd;
        final int fullLen = full.length();
        if (cmd.startsWith(match) && fullLen >= field) {
            StringBuilder str = new StringBuilder();
            str.append(cmd);
            for (int i = 0; i < cmd.length(); i += field) {
                int start = i;
                int end = i + field;
                if (end <= fullLen) {
                    String temp = str.substring(start, end);
                    if (temp.startsWith(match)) {
                        parseConfigFrame(temp, parts);
                    }
                }
            }
        }
    }

    private String iccid = "";

    private String imsi = "";

    /**
     * Sends the keep-alive or status request that each box type needs, on the main handler. Boxes
     * 20, 22, 24 and 11 require a live connection here. Box 32 starts the MSG_RESET loop, and
     * sendResetCmd checks the connection itself.
     */
    public void checkBleMode() {
        if (SessionManager.getInstance().getControlBoxId() == 20 && isConnected()) {
            handler.post(() -> {
                sendHeartbeatA();
            });
        } else if (SessionManager.getInstance().getControlBoxId() == 22 && isConnected()) {
            handler.post(() -> {
                sendHeartbeatB();
            });
        } else if (SessionManager.getInstance().getControlBoxId() == 24 && isConnected()) {
            handler.post(() -> {
                sendCurrentCmd();
            });
        } else if (SessionManager.getInstance().getControlBoxId() == 11 && isConnected()) {
            handler.post(() -> {
                sendHeartbeatC();
            });
        } else if (SessionManager.getInstance().getControlBoxId() == 32) {
            sendResetCmd();
        }

    }

    /**
     * Re-queries device details when three things hold: the offline flag is set, more than five
     * minutes (300000 ms) have passed since the last run, and the current car has GPS data. The
     * queries go out 200 ms apart so the writes do not overlap. The upload follows at 2000 ms, so
     * replies that arrive before then are included.
     */
    public void syncOfflineState() {
        if (isConnected()) {
            Boolean offline = SPUtils.getInstance().getBoolean("KEY_BLE_OFFLINE");
            Long lastOfflineTime = SPUtils.getInstance().getLong("KEY_BLE_OFFLINE_LAST_TIME");
            long nowTime = System.currentTimeMillis();
            long diffMs = nowTime - lastOfflineTime;
            long fiveMinutes = 60 * 5 * 1000;
            boolean isMoreFiveMinutes = diffMs > fiveMinutes;
            CarInfoBean currentCar = SessionManager.getInstance().getCurrentCar();
            boolean noGps = currentCar != null && currentCar.getGps() != null;
            if (offline && isMoreFiveMinutes && noGps) {
                handler.postDelayed(() -> {
                    sendQuery2440();
                }, 100);
                handler.postDelayed(() -> {
                    sendQuery240B();
                }, 300);
                handler.postDelayed(() -> {
                    sendQuery240C();
                }, 500);
                handler.postDelayed(() -> {
                    sendQuery240D();
                }, 700);
                handler.postDelayed(() -> {
                    sendQuery245C();
                }, 900);
                handler.postDelayed(() -> {
                    sendQuery245D();
                }, 1100);
                handler.postDelayed(() -> {
                    sendQueryVersionB();
                }, 1300);
                handler.postDelayed(() -> {
                    sendQueryStateA();
                }, 1500);
                handler.postDelayed(() -> {
                    sendQueryStateB();
                }, 1700);
                handler.postDelayed(() -> {
                    sendQueryConfig();
                }, 1900);
                handler.postDelayed(() -> {
                    uploadDeviceInfo();
                }, 2000);
                // Written right away rather than after the upload, so another call within five
                // minutes does nothing even if the queued queries are still pending.
                SPUtils.getInstance().put("KEY_BLE_OFFLINE_LAST_TIME", System.currentTimeMillis());
            }
        }
    }

    /**
     * On connect, the queued command goes out after 500 ms. Full session setup in onBleConnected
     * waits 5 s.
     */
    public void onConnectionChanged(boolean connected) {
        if (connected) {
            handler.postDelayed(() -> {
                sendPendingCmdDelayed();
            }, 500);
            handler.postDelayed(() -> {
                onConnectedDelayed();
            }, 5 * 1000);
        }
    }

    /**
     * Sends at once when connected; otherwise remembers only this command, replacing any earlier
     * queued one, for sendPendingCmd after the next connection.
     */
    @SuppressLint("MissingPermission")
    public void sendOrQueueCommand(String cmd) {
        if (isConnected()) {
            sendCommand(cmd, true);
        } else {
            pendingCmd = cmd;
            hasPendingCmd = true;
        }
    }

    /**
     * Central send path. It rejects a user start request when the Bluetooth record disallows
     * starting, and silently returns when there is no Bluetooth record or the class loaded less
     * than 200 ms ago. A file command table, when present, takes over completely. Otherwise BLECmd
     * may rewrite the command and add a wake-up write. Box 9 repeats the write, and boxes 9 and 10
     * report an assumed state.
     */
    public void sendCommand(String cmd, boolean isUserAction) {
        BluetoothBean bluetooth = SessionManager.getInstance().getBluetooth();
        if (bluetooth != null) {
            if (!bluetooth.isIsCanStart() && isUserAction && "240108000000000000000024".equals(cmd)) {
                ToastUtils.showShort(R.string.base_hint_un_support);
                DialogManager.getInstance().dismissLoading();
                DialogManager.getInstance().cancelLoading();
                return;
            }
        } else {
            return;
        }
        if (System.currentTimeMillis() - initTime < 200) return;

        lastCmd = cmd;
        String[] parts = BleCommandCache.getInstance().getCommandParts();
        if (parts != null) {
            LogUtils.e("BLE 文件配置控制");
            sendConfigCmd(cmd, parts);
            return;
        }
        boolean needParse = BLECmd.needParse();
        if (needParse) {
            cmd = BLECmd.parse(cmd);
            String activeCmd = BLECmd.getActiveCmd(cmd);
            // The wake-up command is skipped when it is empty, "00" or "0000". If the last wake-up
            // was more than 20 s ago, it is written now and the real command follows 500 ms later.
            // Within 20 s the rewritten command is written directly.
            if (!StringUtils.isEmpty(activeCmd) && !"00".equals(activeCmd) && !"0000".equals(activeCmd)) {
                long now = System.currentTimeMillis();
                if (now - lastSendTime > 20 * 1000) {
                    lastSendTime = now;
                    writeHexToDevice(activeCmd);
                    String finalCmd = cmd;
                    handler.postDelayed(() -> {
                        sendDelayedCmdA(finalCmd);
                    }, 500);
                    return;
                }
                writeHexToDevice(cmd);
                return;
            }
        }
        writeHexToDevice(cmd);
        // Box 9 gets the same command four more times at 20, 40, 60 and 80 ms, five writes in all.
        if (SessionManager.getInstance().getControlBoxId() == 9) {
            String finalCmd1 = cmd;
            handler.postDelayed(() -> {
                sendDelayedCmdB(finalCmd1);
            }, 20);
            String finalCmd2 = cmd;
            handler.postDelayed(() -> {
                sendDelayedCmdC(finalCmd2);
            }, 40);
            String finalCmd3 = cmd;
            handler.postDelayed(() -> {
                sendDelayedCmdD(finalCmd3);
            }, 60);
            String finalCmd4 = cmd;
            handler.postDelayed(() -> {
                sendDelayedCmdE(finalCmd4);
            }, 80);
        }
        // These boxes send no state back for these commands, so an assumed state is built from the
        // raw command and published after 1.5 s.
        if (SessionManager.getInstance().getControlBoxId() == 9
                || SessionManager.getInstance().getControlBoxId() == 10) {
            CarBleState carBleState = CarBleState.parseASD();
            if ("240408000000000000000024".equals(lastCmd)) {
                carBleState.isLock = true;
            } else if ("240308000000000000000024".equals(lastCmd)) {
                carBleState.isLock = false;
            } else if ("240108000000000000000024".equals(lastCmd)) {
                carBleState.isEngine = true;
            } else if ("240208000000000000000024".equals(lastCmd)) {
                carBleState.isEngine = false;
            }
            handler.postDelayed(() -> {
                notifyStateDelayed(carBleState);
            }, 1500);
        }

    }

    /**
     * Logs the reason to the BLE log stream, then asks ZLBLE to disconnect the session's MAC
     * address, passing true as its second argument.
     */
    public void disconnect(String reason) {
        logBle("断开连接：" + reason);
        SessionManager sessionManager = SessionManager.getInstance();
        String macAddress = sessionManager.getMacAddress();
        ZLBLE.INSTANCE.disconnectDevice(macAddress, true);
    }

    public void setAutoReconnect(boolean enable) {
        this.autoReconnect = enable;
    }

    public void setCompatMode(boolean enable) {
        this.compatMode = enable;
    }

    public void onSwitchCar() {
        disconnect("switchCar");
    }

    private String bleVersion = "";

    /**
     * Used for box 24 by checkBleMode, and again whenever parseCydzState receives a 26000706
     * frame.
     */
    private void sendCurrentCmd() {
        String carMoveCmd = CommandBuilder.getInstance().buildFindCar();
        writeHexToDevice(carMoveCmd);
    }

    private void sendHeartbeatB() {
        writeHexToDevice("AA550428012D");
    }

    private void sendHeartbeatA() {
        writeHexToDevice("DA03A406FF86");
    }

    private void sendHeartbeatC() {
        writeHexToDevice("FF55070900000000001000");
    }

    private void sendQuery2440() {
        sendCommand("24440024", false);
    }

    private void sendQuery240B() {
        sendCommand("240B08000000000000000024", false);
    }

    private void sendQuery240C() {
        sendCommand("240C08000000000000000024", false);
    }

    private void sendQuery240D() {
        sendCommand("240D08000000000000000024", false);
    }

    /**
     * Wrappers A to E write raw hex without rewriting, while F to K go back through sendCommand,
     * so they pass the start-up guard, the config table and BLECmd parsing.
     */
    private void sendDelayedCmdA(String str) {
        writeHexToDevice(str);
    }

    private void sendDelayedCmdB(String str) {
        writeHexToDevice(str);
    }

    private void sendDelayedCmdC(String str) {
        writeHexToDevice(str);
    }

    private void sendDelayedCmdD(String str) {
        writeHexToDevice(str);
    }

    private void sendDelayedCmdE(String str) {
        writeHexToDevice(str);
    }

    private void sendDelayedCmdF(String str) {
        sendCommand(str, false);
    }

    private void sendDelayedCmdG(String str) {
        sendCommand(str, false);
    }

    private void sendDelayedCmdH(String str) {
        sendCommand(str, false);
    }

    private void notifyStateDelayed(CarBleState carBleState) {
        updateCarState(carBleState);
    }

    private void sendDelayedCmdI(String str) {
        sendCommand(str, false);
    }

    private void sendDelayedCmdJ(String str) {
        sendCommand(str, false);
    }

    private void sendDelayedCmdK(String str) {
        sendCommand(str, false);
    }

    /**
     * Called 500 ms after connecting, so the write happens only once the link can take data.
     */
    private void sendPendingCmdDelayed() {
        sendPendingCmd();
    }

    private void onConnectedDelayed() {
        onBleConnected();
    }

    private void sendQuery245C() {
        sendCommand("245C0024", false);
    }

    private void sendQuery245D() {
        sendCommand("245D0024", false);
    }

    private void sendQueryVersionB() {
        sendCommand("245B0024", false);
    }

    private void sendQueryStateA() {
        sendCommand("240908000000000000000024", false);
    }

    private void sendQueryStateB() {
        sendCommand("240A08000000000000000024", false);
    }

    private void sendQueryConfig() {
        String cmd = "241008000000000000000024"; //sendCommand 处理
        sendCommand(cmd, false);
    }

    /**
     * Writes the reset frame only while connected, then queues the next MSG_RESET. The handler
     * therefore repeats this every 2 s until the link drops.
     */
    private void sendResetCmd() {
        if (isConnected()) {
            writeHexToDevice(CMD_RESET_HEX);
            handler.sendEmptyMessageDelayed(MSG_RESET, 2000);
        }
    }

    /**
     * Posts a timestamped BleLogEvent on the default EventBus; no other side effect.
     */
    private void logBle(String str) {
        BleLogEvent carInfoEvent = new BleLogEvent(TimeUtils.getNowString(), str);
        EventBus.getDefault().post(carInfoEvent);
    }

    /**
     * Frames are 22 hex chars (11 bytes) that start with 260007. Anything before that marker is
     * thrown away. A partial frame stays in recvBuffer until the next chunk completes it. Subtypes
     * 00 and 0A carry state; subtype 06 triggers checkBleMode, which for box 24 resends the
     * find-car command, at most once per second.
     */
    private void parseCydzState(String str) {
        recvBuffer += str;
        int index1 = recvBuffer.indexOf("260007");
        while (index1 != -1) {
            recvBuffer = recvBuffer.substring(index1);
            if (recvBuffer.length() >= 22) {
                String frame = recvBuffer.substring(0, 22);
                if (frame.startsWith("26000700") || frame.startsWith("2600070A")) {
                    CarBleState carBleState = CarBleState.parseCYDZ(ConvertUtils.hexString2Bytes(frame));
                    updateCarState(carBleState);
                } else if (frame.startsWith("26000706")) {
                    double nowTime = System.currentTimeMillis();
                    if (nowTime - lastCheckTime > 1000) {
                        LogUtils.e("handCYDZState:" + "查询状态");
                        checkBleMode();
                        lastCheckTime = nowTime;
                    }
                }
                LogUtils.e("handCYDZState:" + frame);
                recvBuffer = recvBuffer.substring(22);
                index1 = recvBuffer.indexOf("260007");
            } else {
                index1 = -1;
            }
        }
    }

    /**
     * Reports the collected device details as one comma-separated key:value string against the
     * current car. Success and error are both ignored, and without a current car nothing is sent.
     */
    private void uploadDeviceInfo() {
        String content =
                "ip:" + ipAddress + ",port:" + port + ",apn:" + apn + ",apn_name:" + apnName
                        + ",apn_password:" + apnPassword + ",sim_state:" + simState
                        + ",iccid:" + iccid + ",imsi:" + imsi + ",ble_version:" + bleVersion;
        CarInfoBean currentCar = SessionManager.getInstance().getCurrentCar();
        if (currentCar != null)
            ApiClient.getInstance().reportCarReason(currentCar.getCarId(), content,
                    new ResultCallback<Object>() {
                        @Override
                        public void onSuccess(Object result, String msg) {

                        }

                        @Override
                        public void onError(int code, String msg, Throwable e) {

                        }
                    });
    }

    // Format: value,count,delay
    private DelayCmd parseDelayCmd(String cmd) {
        DelayCmd delayCmd = new DelayCmd(cmd, 1, 0);
        try {
            if (!StringUtils.isEmpty(cmd) && cmd.contains(",")) {
                String[] delayParts = cmd.split(",");
                if (delayParts.length == 3) {
                    String value = delayParts[0];
                    int count = Integer.parseInt(delayParts[1]);
                    int delay = Integer.parseInt(delayParts[2]);
                    delayCmd.value = value;
                    delayCmd.count = count;
                    delayCmd.delay = delay;
                    return delayCmd;
                }
            }
            return delayCmd;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return delayCmd;
    }

    /**
     * Handles two frame shapes: exactly 12 bytes starting 24A008, or 8 or more bytes starting
     * 2108. Other frames are ignored.
     */
    private void parseStandardResponse(byte[] allBytes, String cmd) {
        if (allBytes.length == 12 && cmd.startsWith("24A008")) {
            CarBleState carBleState = CarBleState.parse51(allBytes);
            updateCarState(carBleState);
        } else if (cmd.startsWith("2108") && allBytes.length >= 8) {
            CarBleState carBleState = CarBleState.parseAW(allBytes);
            updateCarState(carBleState);
        }
    }

    /**
     * Same two frame shapes as parseStandardResponse, decoded by the box 29 parsers instead.
     */
    private void parseQbResponse(byte[] allBytes, String cmd) {
        if (allBytes.length == 12 && cmd.startsWith("24A008")) {
            CarBleState carBleState = CarBleState.parse51QB(allBytes);
            updateCarState(carBleState);
        } else if (cmd.startsWith("2108") && allBytes.length >= 8) {
            CarBleState carBleState = CarBleState.parseQB(allBytes);
            updateCarState(carBleState);
        }
    }


    /**
     * Accepts frames of at least 3 bytes whose first byte is 40 (0x28) and third byte is 193
     * (0xC1); masking with 0xFF makes the comparison unsigned.
     */
    private void parseKdtResponse(byte[] allBytes, String cmd) {
        if (allBytes.length >= 3
                && (allBytes[0] & 0xFF) == 40
                && (allBytes[2] & 0xFF) == 193) {
            CarBleState carBleState = CarBleState.parseKDT(allBytes);
            updateCarState(carBleState);
        }
    }

    /**
     * Stored per terminal under "BLE" plus the terminal number, so isControlBoxChanged can tell on
     * the next connection whether the box config was already written.
     */
    private void saveControlBoxId(BluetoothBean bluetooth) {
        SPUtils.getInstance().put("BLE" + bluetooth.getTerminalNo(), bluetooth.getControlBoxId());
    }

    // Condition format: [byteIndex,bitIndex,expectedValue]
    private boolean checkBitCondition(String condition, byte[] data) {
        if (condition.contains(",") && condition.startsWith("[")) {
            String substring = condition.substring(1);
            String[] split = substring.split(",");
            if (split.length == 3) {
                int byteIndex = Integer.parseInt(split[0]);
                int bitIndex = Integer.parseInt(split[1]);
                int bitValue = Integer.parseInt(split[2]);
                int readBit = (data[byteIndex] >> bitIndex) & 1;
                if (readBit == bitValue) return true;
            }
        }
        return false;
    }

    private String simState = "";

    /**
     * The first-byte checks for 1 to 5 run before the hex prefix checks, so a frame starting with
     * those bytes is never treated as a 24-prefixed reply. The port is big-endian bytes 2 and 3
     * plus 1000: 0x1F 0x40 is 8000, stored as "9000".
     */
    private void parseDeviceInfo(String str, byte[] data) {
        try {
            if (data[0] == 0x01) {
                ipAddress = AppUtil.parseBleText(data);
            } else if (data[0] == 0x02) {
                int portVal = (data[2] << 8) & 0xFF00 | data[3] & 0xFF;
                port = portVal + 1000 + "";
            } else if (data[0] == 0x03) {
                apn = AppUtil.parseBleText(data);
            } else if (data[0] == 0x04) {
                apnName = AppUtil.parseBleText(data);
            } else if (data[0] == 0x05) {
                apnPassword = AppUtil.parseBleText(data);
            } else if (str.startsWith("245B")) { //sim卡状态
                simState = AppUtil.parseBleField(str, data);
            } else if (str.startsWith("245C")) { //iccid
                iccid = AppUtil.parseBleField(str, data);
            } else if (str.startsWith("245D")) { //imsi
                imsi = AppUtil.parseBleField(str, data);
            } else if (str.startsWith("2410")) {
                bleVersion = AppConfig.getCarModelName(str);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String apnPassword = "";

    /**
     * Looks for the 4C4314 marker and takes hex chars 8–18 (5 bytes) after it as the state block,
     * then moves on 18 chars. A buffer of 20 chars or fewer from the marker is cleared instead of
     * kept, so a frame split across chunks there is lost.
     */
    private void parseVrdBuffer(String cmd) {
        dataBuffer += cmd;
        int tagIndex = dataBuffer.indexOf("4C4314");
        while (tagIndex != -1) {
            dataBuffer = dataBuffer.substring(tagIndex);
            if (dataBuffer.length() > 20) {
                String lockState = dataBuffer.substring(8, 18);
                byte[] vrdBuffer = ConvertUtils.hexString2Bytes(lockState);
                CarBleState state = CarBleState.parseVRD(vrdBuffer);
                updateCarState(state);
                dataBuffer = dataBuffer.substring(18);
                tagIndex = dataBuffer.indexOf("4C4314");
            } else {
                dataBuffer = "";
                tagIndex = -1;
            }
        }
    }

    /**
     * Frames start at the first "DB" and carry their tag in hex chars 4–6. A1 frames are 20 chars
     * (10 bytes) and A2 frames 12 chars (6 bytes). After each frame the method calls itself with
     * an empty chunk to parse any further buffered frames. An unknown tag clears the buffer. A
     * frame that is not yet complete stays buffered for the next chunk.
     */
    public void parseTldBuffer(String cmd) {
        int length = 0;
        dataBuffer += cmd;
        int tagIndex = dataBuffer.indexOf("DB");
        if (tagIndex != -1) {
            dataBuffer = dataBuffer.substring(tagIndex);
            if (dataBuffer.length() > 6) {
                String TAG = dataBuffer.substring(4, 6);
                if (TAG.equals("A1")) {
                    length = 20;
                    if (dataBuffer.length() >= length) {
                        String lockState = dataBuffer.substring(0, length);
                        byte[] vrdBuffer = ConvertUtils.hexString2Bytes(lockState);
                        dataBuffer = dataBuffer.substring(length); //移除
                        CarBleState state = CarBleState.parseTLDA1(vrdBuffer);
                        updateCarState(state);
                        parseTldBuffer("");
                    }

                } else if (TAG.equals("A2")) {
                    length = 12;
                    if (dataBuffer.length() >= length) {
                        String lockState = dataBuffer.substring(0, length);
                        byte[] vrdBuffer = ConvertUtils.hexString2Bytes(lockState);
                        dataBuffer = dataBuffer.substring(length); //移除
                        CarBleState state = CarBleState.parseTLDA2(vrdBuffer);
                        updateCarState(state);
                        parseTldBuffer("");
                    }
                } else {
                    dataBuffer = "";
                }
            }
        } else {
            dataBuffer = "";
        }

    }

    /**
     * Same framing as parseVrdBuffer: marker 4C4314, state block at chars 8–18, an 18-char step,
     * and the buffer cleared when 20 chars or fewer remain. Only the decoder differs.
     */
    private void parseXbmwBuffer(String str) {
        dataBuffer += str;
        int tagIndex = dataBuffer.indexOf("4C4314");
        while (tagIndex != -1) {
            dataBuffer = dataBuffer.substring(tagIndex);
            if (dataBuffer.length() > 20) {
                String lockState = dataBuffer.substring(8, 18);
                byte[] vrdBuffer = ConvertUtils.hexString2Bytes(lockState);
                CarBleState state = CarBleState.parseXBMW(vrdBuffer);
                updateCarState(state);
                dataBuffer = dataBuffer.substring(18);
                tagIndex = dataBuffer.indexOf("4C4314");
            } else {
                dataBuffer = "";
                tagIndex = -1;
            }
        }

    }

    /**
     * Every decoded state ends up here. It records the lock flag for sendPendingCmd and publishes
     * the state on ZLEvent. With a current car it also refreshes the widget with plate, network
     * voltage (empty when there is no now-info), a MM/dd HH:mm:ss timestamp, connection flag and
     * mode. The third argument is passed as -1.
     */
    private void updateCarState(CarBleState carBleState) {
        isLocked = carBleState.isLock;
        ZLEvent.Companion.get().setValue(carBleState);
        CarInfoBean currentCar = SessionManager.getInstance().getCurrentCar();
        if (currentCar != null) {
            CarNowInfoBean nowInfo = CarNetDataOperate.getInstance().getNowInfo();
            String voltage = nowInfo == null ? "" : nowInfo.getVoltage();
            String nowString = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("MM/dd HH:mm:ss"));
            String mode = SessionManager.getInstance().getMode(SessionManager.getCurrentCarId());
            CarWidgetState carWidgetState =
                    new CarWidgetState(currentCar.getPlateNo(), voltage,
                            -1, carBleState.isLock, nowString, isConnected(), mode);
            AppWidgetUtil.INSTANCE.updateState(Utils.getApp(), carWidgetState);
        }

    }

    /**
     * A stored rate of 0 means 38400. A write happens only when the reported index is within the
     * table and its rate differs from the wanted one, and the wanted rate is in the table. For
     * example, index 1 (9600) with 38400 wanted finds index 4, pads "4" to "04" and writes
     * 2441010424.
     */
    private void setBaudRate(int baudIndex, int baudRate) {
        if (baudRate == 0) {
            baudRate = 38400;
        }
        String finalCmd = "";
        if (baudIndex >= 0 && baudIndex < BAUD_RATES.length) {

            if (BAUD_RATES[baudIndex] != baudRate) {
                for (int i = 0; i < BAUD_RATES.length; i++) {
                    if (BAUD_RATES[i] == baudRate) {
                        String index = ConvertUtils.int2HexString(i);
                        finalCmd = "244101" + (index.length() == 1 ? "0" + index : index) + "24";
                        break;
                    }
                }
            }
        }
        if (!StringUtils.isEmpty(finalCmd)) {
            writeHexToDevice(finalCmd);
        }
    }

    /**
     * A terminal with nothing saved reads as -1, so a first connection counts as changed, unless
     * the box id itself is -1.
     */
    private boolean isControlBoxChanged(BluetoothBean bluetoothBean) {
        String s = "BLE" + bluetoothBean.getTerminalNo();
        int controlBoxIdOld = SPUtils.getInstance().getInt(s, -1);
        int controlBoxId = bluetoothBean.getControlBoxId();
        if (controlBoxId != controlBoxIdOld) {
            return true;
        }
        return false;
    }

    /**
     * Box 24 uses three fixed bodies. Other boxes take their lock, unlock and find-car bodies from
     * BLECmd, each framed as prefix + byte count + body + "24". The count is hex chars / 2, so a
     * 22-char body gives 11. An empty body stays in the list as an empty string, which
     * writeHexToDevice skips, but it still takes a 100 ms slot.
     */
    private List<String> buildConfigCmds(int controlBoxId) {
        List<String> cmds = new ArrayList<>();
        if (controlBoxId == 24) {
            String cmdA = "2600070100000000FB03FF";
            String cmdB = "2600070101000000FC05FF";
            String cmdC = "100000";
            cmds.add(cmdA);
            cmds.add(cmdB);
            cmds.add(cmdC);
            return cmds;
        }
        String lockCmd = BLECmd.parse("240408000000000000000024");
        String unLockCmd = BLECmd.parse("240308000000000000000024");
        String findCarCmd = BLECmd.getActiveCmd("240308000000000000000024");
        String lockConfigCmd = "";
        if (!StringUtils.isEmpty(lockCmd)) {
            String pack = lockCmd.length() / 2 + "";
            String len = HexFormatter.toHexPadded(Integer.parseInt(pack), 1);
            lockConfigCmd = "2443" + len + lockCmd + "24";
        }
        String unlockConfigCmd = "";
        if (!StringUtils.isEmpty(unLockCmd)) {
            String pack = unLockCmd.length() / 2 + "";
            String len = HexFormatter.toHexPadded(Integer.parseInt(pack), 1);
            unlockConfigCmd = "2442" + len + unLockCmd + "24";
        }
        String findCarConfigCmd = "";
        if (!StringUtils.isEmpty(findCarCmd)) {
            String pack = findCarCmd.length() / 2 + "";
            String len = HexFormatter.toHexPadded(Integer.parseInt(pack), 1);
            findCarConfigCmd = "2446" + len + findCarCmd + "24";
        }
        cmds.add(lockConfigCmd);
        cmds.add(unlockConfigCmd);
        cmds.add(findCarConfigCmd);
        return cmds;
    }

    /**
     * Adds the frame that sets the box id, then writes the commands at 500, 600, 700 ms and so on.
     * The id is saved at the last slot, and only if still connected, so a dropped link leaves it
     * marked as changed for the next try. With 4 commands the last write and the save are at 800,
     * which is returned.
     */
    private int buildControlBoxCmds(BluetoothBean bluetoothBean) {
        List<String> cmds = buildConfigCmds(bluetoothBean.getControlBoxId());
        String cmdA = "246101" + AppUtil.toHexByte(bluetoothBean.getControlBoxId()) + "24";
        cmds.add(cmdA);
        int delay = 400;
        for (String cmd : cmds) {
            delay += 100;
            sendHexAfterDelay(cmd, delay);
        }
        handler.postDelayed(() -> {
            saveIfConnected(bluetoothBean);
        }, delay);
        return delay;
    }

    private void saveIfConnected(BluetoothBean bluetoothBean) {
        if (CarBleManager.getInstance().isConnected()) {
            saveControlBoxId(bluetoothBean);
        }
    }

    /**
     * Connection setup, 5 s after connect. Devices of category 1101 and FT devices skip the baud
     * query and box config. For the others, the baud query goes at 200 ms, and box config is added
     * if needed. With 4 config commands the delay is 200 + 100 + 800 = 1100, so checkBleMode runs
     * at 1100 ms and syncOfflineState at 1200 ms.
     */
    private void onBleConnected() {
        if (!isConnected()) return;
        BluetoothBean bluetoothBean = SessionManager.getInstance().getBluetooth();
        int delay = 200;
        if (bluetoothBean.getDeviceCateId() != 1101 && !bluetoothBean.isFT()) {
            handler.postDelayed(() -> {
                sendQuery2441();
            }, 200);
            delay += 100;
            boolean isControlBoxChanged = isControlBoxChanged(bluetoothBean);
            if (isControlBoxChanged) {
                int count = buildControlBoxCmds(bluetoothBean);
                delay += count;
            }
        }
        handler.postDelayed(() -> {
            checkBleMode();
        }, delay);
        delay += 100;
        handler.postDelayed(() -> {
            syncOfflineState();
        }, delay);
        logBle("onNotifySuccess...");
    }

    /**
     * True only when the session has a non-empty MAC and ZLBLE reports that MAC as connected.
     */
    public boolean isConnected() {
        SessionManager sessionManager = SessionManager.getInstance();
        String macAddress = sessionManager.getMacAddress();
        if (!StringUtils.isEmpty(macAddress)) {
            return ZLBLE.INSTANCE.isConn(macAddress);
        }
        return false;
    }

    /**
     * Every raw write goes through here. Empty strings and writes while disconnected are dropped
     * without notice. No completion callback is passed to ZLBLE.
     */
    private void writeHexToDevice(String cmd) {
        if (!StringUtils.isEmpty(cmd) && isConnected()) {
            SessionManager sessionManager = SessionManager.getInstance();
            String mac = sessionManager.getMacAddress();
            ZLBLE.INSTANCE.sendHexData(mac, cmd, null);
        }
    }

    /**
     * Without an explicit queued command, it sends the opposite of the last known lock state: 2403
     * (unlock) when locked, 2404 (lock) otherwise. Both fields are cleared afterwards, so the
     * command is sent once.
     */
    private void sendPendingCmd() {
        if (hasPendingCmd || !StringUtils.isEmpty(pendingCmd)) {
            boolean locked = isLocked;
            String defCmd = locked ? "240308000000000000000024" : "240408000000000000000024";
            String cmd = !StringUtils.isEmpty(pendingCmd) ? pendingCmd : defCmd;
            sendCommand(cmd, false);
            pendingCmd = "";
            hasPendingCmd = false;
        }
    }

    /**
     * Table fields 13 to 22 hold one bit rule each. Lock and engine each have two rules, and
     * either one matching sets the flag. The doors, tailbox and front lamp use one rule each.
     */
    private void parseConfigFrame(String cmd, String[] parts) {
        byte[] data = ConvertUtils.hexString2Bytes(cmd);
        boolean isLockA = checkBitCondition(parts[13], data);
        boolean isLockB = checkBitCondition(parts[14], data);
        boolean isEngineA = checkBitCondition(parts[15], data);
        boolean isEngineB = checkBitCondition(parts[16], data);
        boolean isTailbox = checkBitCondition(parts[17], data);
        boolean isLeftFrontDoor = checkBitCondition(parts[18], data);
        boolean isLeftRearDoor = checkBitCondition(parts[19], data);
        boolean isRightFrontDoor = checkBitCondition(parts[20], data);
        boolean isRightRearDoor = checkBitCondition(parts[21], data);
        boolean isFrontLamp = checkBitCondition(parts[22], data);
        CarBleState carBleState = new CarBleState();
        carBleState.isLock = isLockA || isLockB;
        carBleState.isEngine = isEngineA || isEngineB;
        carBleState.isTailbox = isTailbox;
        carBleState.isLeftFrontDoor = isLeftFrontDoor;
        carBleState.isLeftRearDoor = isLeftRearDoor;
        carBleState.isRightFrontDoor = isRightFrontDoor;
        carBleState.isRightRearDoor = isRightRearDoor;
        carBleState.isFrontLamp = isFrontLamp;
        updateCarState(carBleState);
    }

    // Rewrites the lock/unlock/active config when the device reports a different lock command
    private void checkCmdSync() {
        // Box 24 compares with its fixed lock body; the declared lengths 11 and 3 match the body
        // sizes, 22 and 6 hex chars. Other boxes compare with the BLECmd lock body. On a mismatch
        // the lock, unlock and find-car config frames go out at 200, 300 and 400 ms through
        // sendCommand, and empty ones are skipped.
        int controlBoxId = SessionManager.getInstance().getControlBoxId();
        if (controlBoxId == 24) {
            if (!"2600070100000000FB03FF".equals(lastRecvCmd)) {
                String cmdA = "2443" + HexFormatter.toHexPadded(11, 1) + "2600070100000000FB03FF24";
                String cmdB = "2442" + HexFormatter.toHexPadded(11, 1) + "2600070101000000FC05FF24";
                String cmdC = "2446" + HexFormatter.toHexPadded(3, 1) + "10000024";
                handler.postDelayed(() -> {
                    sendDelayedCmdF(cmdA);
                }, 200);
                handler.postDelayed(() -> {
                    sendDelayedCmdG(cmdB);
                }, 300);
                handler.postDelayed(() -> {
                    sendDelayedCmdH(cmdC);
                }, 400);
            }
        } else {
            String lockCmd = BLECmd.parse("240408000000000000000024");
            if (!lockCmd.equals(lastRecvCmd)) {
                String unLockCmd = BLECmd.parse("240308000000000000000024");
                String findCarCmd = BLECmd.getActiveCmd("240308000000000000000024");
                String lockConfigCmd = "";
                if (!StringUtils.isEmpty(lockCmd)) {
                    String pack = lockCmd.length() / 2 + "";
                    String len = HexFormatter.toHexPadded(Integer.parseInt(pack), 1);
                    lockConfigCmd = "2443" + len + lockCmd + "24";
                }
                String unlockConfigCmd = "";
                if (!StringUtils.isEmpty(unLockCmd)) {
                    String pack = unLockCmd.length() / 2 + "";
                    String len = HexFormatter.toHexPadded(Integer.parseInt(pack), 1);
                    unlockConfigCmd = "2442" + len + unLockCmd + "24";
                }
                String findCarConfigCmd = "";
                if (!StringUtils.isEmpty(findCarCmd)) {
                    String pack = findCarCmd.length() / 2 + "";
                    String len = HexFormatter.toHexPadded(Integer.parseInt(pack), 1);
                    findCarConfigCmd = "2446" + len + findCarCmd + "24";
                }
                if (!StringUtils.isEmpty(lockConfigCmd)) {
                    String finalLockConfigCmd = lockConfigCmd;
                    handler.postDelayed(() -> {
                        sendDelayedCmdI(finalLockConfigCmd);
                    }, 200);
                }
                if (!StringUtils.isEmpty(unlockConfigCmd)) {
                    String finalUnlockConfigCmd = unlockConfigCmd;
                    handler.postDelayed(() -> {
                        sendDelayedCmdJ(finalUnlockConfigCmd);
                    }, 300);
                }
                if (!StringUtils.isEmpty(findCarConfigCmd)) {
                    String finalFindCarConfigCmd = findCarConfigCmd;
                    handler.postDelayed(() -> {
                        sendDelayedCmdK(finalFindCarConfigCmd);
                    }, 400);
                }
            }
        }

    }

    /**
     * Table-driven send. The wake-up command is repeated count times, delay ms apart, starting at
     * 1 ms. The main command follows 500 ms after the wake-up total, then the table tail after
     * another 500 ms plus the main total. For example, wake-up "AA,2,100" and main "BB,3,50" give
     * writes at 1, 101, then 700, 750, 800, and the tail at 1350.
     */
    private void sendConfigCmd(String cmd, String[] parts) {
        String finalCmd = BLECmd.parse(cmd);
        String activeCmd = BLECmd.getActiveCmd(finalCmd);
        DelayCmd activeDelayCmd = null;
        if (!activeCmd.equals("00")) {
            activeDelayCmd = parseDelayCmd(activeCmd);
            for (int i = 0; i < activeDelayCmd.count; i++) {
                DelayCmd finalActiveDelayCmd = activeDelayCmd;
                handler.postDelayed(() -> {
                    sendDelayedValueA(finalActiveDelayCmd);
                }, (long) i * activeDelayCmd.delay + 1);
            }
        }
        int delayReceiveTime = 500;
        if (activeDelayCmd != null) {
            delayReceiveTime += activeDelayCmd.count * activeDelayCmd.delay;
        }
        DelayCmd finalDelayCmd = parseDelayCmd(finalCmd);
        for (int i = 0; i < finalDelayCmd.count; i++) {
            DelayCmd finalDelayCmd1 = finalDelayCmd;
            handler.postDelayed(() -> {
                sendDelayedValueB(finalDelayCmd1);
            }, (long) i * finalDelayCmd.delay + delayReceiveTime);
        }
        delayReceiveTime += 500 + finalDelayCmd.count * finalDelayCmd.delay;
        // The tail write is skipped when parts[10] or parts[8] is "0".
        boolean offOpen = "0".equals(parts[10]) || "0".equals(parts[8]);
        if (!offOpen) {
            handler.postDelayed(() -> {
                sendConfigTail(parts);
            }, delayReceiveTime);
        }
        // In mode 2 the device's replies are ignored (see onDataReceived), so an assumed state is
        // published 500 ms after the tail time. The tailbox command flips the value that parseASD
        // returned.
        if ("2".equals(parts[9])) {
            CarBleState carBleState = CarBleState.parseASD();
            if ("240408000000000000000024".equals(lastCmd)) {
                carBleState.isLock = true;
            } else if ("240308000000000000000024".equals(lastCmd)) {
                carBleState.isLock = false;
            } else if ("240108000000000000000024".equals(lastCmd)) {
                carBleState.isEngine = true;
            } else if ("240208000000000000000024".equals(lastCmd)) {
                carBleState.isEngine = false;
            } else if ("240508000000000000000024".equals(lastCmd)) {
                carBleState.isTailbox = !carBleState.isTailbox;
            }
            handler.postDelayed(() -> {
                updateStateDelayed(carBleState);
            }, delayReceiveTime + 500);
        }

    }

    /**
     * One exact 242C frame is ignored. Otherwise only frames starting AA550628 and at least 14 hex
     * chars (7 bytes) long are decoded.
     */
    public void parseQdwResponse(String cmd) {
        if (!"242C00000000030000000A00000024".equals(cmd)) {
            if (cmd.startsWith("AA550628") && cmd.length() >= 14) {
                CarBleState carBleState = CarBleState.parseQDW(ConvertUtils.hexString2Bytes(cmd));
                updateCarState(carBleState);
            }
        }
    }

    private void updateStateDelayed(CarBleState carBleState) {
        updateCarState(carBleState);
    }

    /**
     * parts[8] holds a raw hex frame from the command table, written unchanged.
     */
    private void sendConfigTail(String[] parts) {
        writeHexToDevice(parts[8]);
    }

    private void sendDelayedValueB(DelayCmd delayCmd) {
        writeHexToDevice(delayCmd.value);
    }

    private void sendDelayedValueA(DelayCmd delayCmd) {
        writeHexToDevice(delayCmd.value);
    }

    private void sendHexDelayed(String cmd) {
        writeHexToDevice(cmd);
    }

    /**
     * Schedules one raw write on the main handler; buildControlBoxCmds uses it to space out config
     * frames.
     */
    private void sendHexAfterDelay(String cmd, int delay) {
        handler.postDelayed(() -> {
            sendHexDelayed(cmd);
        }, delay);
    }

    /**
     * Starts baud negotiation; the device's 244101 reply is handled in onDataReceived.
     */
    private void sendQuery2441() {
        sendCommand(CMD_WRITE_B, false);
    }

}
