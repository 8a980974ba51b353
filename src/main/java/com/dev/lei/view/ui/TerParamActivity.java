/*
 * Shows and edits a vehicle terminal's network and Bluetooth parameters over a BLE link. On start
 * it reads the current car from SessionManager, gives its terminal number, MAC, passkey and chosen
 * auth type to a BleConnector, and connects. Each time the link comes up, a timed burst of query
 * frames is replayed through a main-thread Handler. Replies arrive in onDataReceived, which fills
 * the views and the cached string fields, and uploadCarInfo then reports those fields to the
 * server. APN changes arrive as ApnMode events over EventBus, and the IP button writes an address
 * from resources; both are sent as timed write sequences.
 */
package com.dev.lei.view.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.app.delegate.BleConnector;
import com.dev.lei.mode.bean.ApnMode;
import com.dev.lei.mode.bean.BluetoothBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.AppConfig;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.CarBleManager;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.utils.SessionManager;
import com.rennefen.zllib.ble.BleAuthType;
import com.rennefen.zllib.ble.ZLBLE;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the BleConnector listener, so connection changes and raw hex replies from the terminal
 * come back through onConnectionChanged and onDataReceived.
 */
public class TerParamActivity extends BaseActivity implements BleConnector.BleListener {

    private TextView paramButton;
    private TextView rebootButton;
    private TextView apnButton;
    private TextView ipButton;
    private CheckBox cbDs2;
    private CheckBox cbDs1;
    private TextView bleInfoView;
    private TextView bleStateView;
    private LinearLayout apnLayout;
    private TextView apnView;
    private LinearLayout apnNameLayout;
    private TextView apnNameView;
    private LinearLayout apnPwdLayout;
    private TextView apnPwdView;
    private LinearLayout iccidLayout;
    private TextView iccidView;
    private LinearLayout imsiLayout;
    private TextView imsiView;
    private LinearLayout simLayout;
    private TextView simView;
    private LinearLayout ipLayout;
    private TextView ipView;
    private LinearLayout portLayout;
    private TextView portView;
    private LinearLayout versionLayout;
    private TextView bleVersionView;
    private LinearLayout bleBtlLayout;
    private TextView bleBtlView;
    private TextView connInfoView;

    /**
     * Last APN received on the EventBus; it is null until an event arrives, and sendApnConfig does
     * nothing while it is null.
     */
    private ApnMode apnMode;
    private BleConnector bleManager;
    /**
     * Values decoded from terminal replies and later joined into the uploadCarInfo report; any not
     * yet answered stay null and print as "null" there.
     */
    private String ip;
    private String port;
    private String apn;
    private String apnName;
    private String simState;
    private String apnPata;
    private String iccid;
    private String imsi;
    private String bleVersion;

    /**
     * Bound to the main looper so every delayed command step runs on the UI thread and may touch
     * views; the delays space the frames apart, and steps with equal delay run in the order they
     * were posted.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Count of title taps; it is never reset, so once it reaches ten the checkboxes stay shown.
     */
    private int clickCount = 0;

    public static void start() {
        ActivityUtils.startActivity(new Intent(ActivityUtils.getTopActivity(), TerParamActivity.class));
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_ter_param;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so onSelectApn only receives events while
        // the screen exists.
        EventBus.getDefault().register(this);
        paramButton = getView(R.id.btn_param);
        rebootButton = getView(R.id.btn_reboot);
        apnButton = getView(R.id.btn_apn);
        ipButton = getView(R.id.btn_ip);
        cbDs2 = getView(R.id.cb_ds2);
        cbDs1 = getView(R.id.cb_ds1);
        bleInfoView = getView(R.id.tv_ble_info);
        bleStateView = getView(R.id.tv_ble_state);
        apnLayout = getView(R.id.ll_apn);
        apnView = getView(R.id.tv_apn);
        apnNameLayout = getView(R.id.ll_apn_name);
        apnNameView = getView(R.id.tv_apn_name);
        apnPwdLayout = getView(R.id.ll_apn_pwd);
        apnPwdView = getView(R.id.tv_apn_pwd);
        iccidLayout = getView(R.id.ll_iccic);
        iccidView = getView(R.id.tv_iccid);
        imsiLayout = getView(R.id.ll_imsi);
        imsiView = getView(R.id.tv_imsi);
        simLayout = getView(R.id.ll_sim);
        simView = getView(R.id.tv_sim);
        ipLayout = getView(R.id.ll_ip);
        ipView = getView(R.id.tv_ip);
        portLayout = getView(R.id.ll_port);
        portView = getView(R.id.tv_port);
        versionLayout = getView(R.id.ll_version);
        bleVersionView = getView(R.id.tv_ble_version);
        bleBtlLayout = getView(R.id.ll_ble_btl);
        bleBtlView = getView(R.id.tv_ble_btl);
        connInfoView = getView(R.id.tv_conn_info);
        setTitle(getString(R.string.base_ter_param));
        // Must exist before loadBluetoothInfo, which configures and connects it.
        bleManager = new BleConnector(this, this);
        loadBluetoothInfo();
        // Tapping the title ten times reveals the auth type checkboxes
        getView(R.id.tvTerParam).setOnClickListener(v -> {
            clickCount++;
            if (clickCount >= 10) {
                cbDs1.setVisibility(View.VISIBLE);
                cbDs2.setVisibility(View.VISIBLE);
            }
        });
        cbDs1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the two checkboxes mutually exclusive; leaving both unchecked selects
                // NORMAL in getAuthType.
                if (cbDs1.isChecked()) cbDs2.setChecked(false);
                // Drops every link so the reconnect below uses the new auth type; the 500 ms delay
                // gives the disconnect time before loadBluetoothInfo reads the checkboxes again.
                ZLBLE.INSTANCE.disconnectAll("changeCB2", true);
                handler.postDelayed(this::reload, 500);
            }

            private void reload() {
                loadBluetoothInfo();
            }
        });
        cbDs2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbDs2.isChecked()) cbDs1.setChecked(false);
                ZLBLE.INSTANCE.disconnectAll("changeCB2", true);
                handler.postDelayed(this::reload, 500);
            }

            private void reload() {
                loadBluetoothInfo();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        paramButton.setOnClickListener(this::onParamClick);
        bleStateView.setOnClickListener(this::onBleStateClick);
        rebootButton.setOnClickListener(this::onRebootClick);
        apnButton.setOnClickListener(v -> ApnListActivity.start("0"));
        ipButton.setOnClickListener(this::onIpClick);
    }


    /**
     * Receives an ApnMode posted on the default EventBus and writes it to the terminal straight
     * away.
     */
    @Subscribe
    public void onSelectApn(ApnMode item) {
        this.apnMode = item;
        sendApnConfig();
    }

    /**
     * Clears the three APN views so they show only what later replies set. Tags 3, 4 and 5 match
     * the first bytes onDataReceived reads as APN, name and password replies; the encoded 0x5F and
     * 0x60 frames and query frames follow. sendApnEncoded and sendApnNameAndPwd0B share 900 ms and
     * run in posting order, so sendApnEncoded goes first.
     */
    private void sendApnConfig() {
        if (!checkBleConnected(true) || apnMode == null) return;
        setApnView("");
        setApnNameView("");
        setApnPassword("");
        showLoading2S();
        handler.postDelayed(this::sendApn, 500);
        handler.postDelayed(this::sendApnName, 700);
        handler.postDelayed(this::sendApnPassword, 800);
        handler.postDelayed(this::sendApnEncoded, 900);
        handler.postDelayed(this::sendApnCredentials, 1000);
        handler.postDelayed(this::sendApnNameAndPwd0B, 900);
        handler.postDelayed(this::kill0C, 1100);
        handler.postDelayed(this::sendCommand0D, 1300);
        handler.postDelayed(this::sendCommand5F, 1500);
        handler.postDelayed(this::sendCommand60, 1700);
        handler.postDelayed(this::sendCommand08, 1900);
    }

    private void onIpClick(View v) {
        confirmReset();
    }

    /**
     * Builds the frames before asking: the zl_ter_ip string NUL-terminated under tag 0x01, which
     * is the first byte onDataReceived reads as an IP reply, plus a fixed port frame. The dialog
     * only appears when checkBleConnected passes.
     */
    private void confirmReset() {
        String ipValue = getString(R.string.zl_ter_ip);
        String ip = ipValue + "\0";
        String port = "02021FA4";
        String param = AppUtil.buildParam(ip, 0x01);
        String param22 = ipValue;
        if (checkBleConnected(true)) {
            DialogManager.getInstance().showMessageDialog("Confirm Rest?", "Rest", (dialog, which) -> resetDevice(param, port, param22, dialog, which), (dialog, which) -> {

            });
        }
    }

    /**
     * Sends the address frame, then the port frame, then the encoded address frame, followed by
     * query and 0x08 frames. sendStepHexC and sendCommand09 both sit at 700 ms and run in that
     * order.
     */
    private void resetDevice(String param, String port, String param3, DialogInterface dialog, int which) {
        setIpView("");
        setPortView("");
        showLoading2S();
        handler.postDelayed(() -> sendStepHexA(param), 500);
        handler.postDelayed(() -> sendStepHexB(port), 600);
        String aa = param3 + ":8100\0";
        String text1 = AppUtil.encodeParam(aa, 0x5e);
        // The encoded body is framed by hex "24" on both sides, the same framing used by
        // sendApnEncoded and sendApnCredentials.
        String hex = "24" + text1 + "24";
        handler.postDelayed(() -> sendStepHexC(hex), 700);
        handler.postDelayed(this::sendCommand09, 700);
        handler.postDelayed(this::sendCommand240A08TwoStep, 800);
        handler.postDelayed(this::sendCommand245E8Two, 900);
        handler.postDelayed(this::sendCommand240808TwoStep, 1200);
    }

    private void sendStepHexA(String command) {
        sendCommand(command);
    }

    private void sendStepHexB(String command) {
        sendCommand(command);
    }

    private void sendStepHexC(String command) {
        sendCommand(command);
    }

    /**
     * Sends the same frame as sendCommand08; the loading indicator appears only when a link
     * exists.
     */
    private void onRebootClick(View v) {
        if (checkBleConnected(true)) {
            sendCommand("240808000000000000000024");
            showLoading2S();
        }
    }

    /**
     * Tests CarBleManager's link state rather than bleManager's. While connected it asks before
     * disconnecting; otherwise it only shows loading and clears the connection text, and starts no
     * connection itself.
     */
    private void onBleStateClick(View v) {
        if (CarBleManager.getInstance().isConnected()) {
            DialogManager.getInstance().showMessageDialog("Disconnect Ble?", "Confirm", (dialog, which) -> {
                CarBleManager.getInstance().disconnect("User Break Connect");
            }, (dialog, which) -> {

            });
        } else {
            showLoading2S();
            setConnInfo("");
        }
    }

    private void onParamClick(View v) {
        if (checkBleConnected(true)) {
            resetAllViews();
            startQuerySequence();
        }
    }

    /**
     * Used by updateConnectionState after a reconnect; unlike onParamClick it does not clear the
     * views first.
     */
    private void restartQuerySequence() {
        startQuerySequence();
    }

    /**
     * Posts fourteen query frames between 100 and 2100 ms, then the upload at 2200 ms, so
     * uploadCarInfo sees whatever replies arrived in that window. The button disabled here is
     * re-enabled by sendCommand41 even if the link drops meanwhile; with no link at start, the
     * method returns before disabling it. Each step re-checks the link through sendCommand.
     */
    private void startQuerySequence() {
        if (!CarBleManager.getInstance().isConnected()) return;
        paramButton.setEnabled(false);
        handler.postDelayed(this::sendCommand44, 100);
        handler.postDelayed(this::sendCommand0B, 200);
        handler.postDelayed(this::sendCommand0C, 300);
        handler.postDelayed(this::sendCommand0D, 400);
        handler.postDelayed(this::sendCommand5C, 500);
        handler.postDelayed(this::sendCommand5D, 600);
        handler.postDelayed(this::sendCommand5B, 700);
        handler.postDelayed(this::sendCommand09, 800);
        handler.postDelayed(this::sendCommand0A, 900);
        handler.postDelayed(this::sendCommand10, 1000);
        handler.postDelayed(this::sendCommand5F, 1100);
        handler.postDelayed(this::sendCommand60, 1300);
        handler.postDelayed(this::sendCommand5E, 1500);
        handler.postDelayed(this::sendCommand41, 2100);
        handler.postDelayed(this::uploadCarInfo, 2200);
    }

    private void uploadCarInfo() {
        String text = "ip:" + ip + ",port:" + port + ",apn:" + apn + ",apn_name:" + apnName + ",apn_password:" + apnPata + ",sim_state:" + simState + ",iccid:" + iccid + ",imsi:" + imsi + ",ble_version:" + bleVersion;
        CarInfoBean carInfo = SessionManager.getInstance().getCurrentCar();
        if (null != carInfo) {
            ApiClient.getInstance().reportCarReason(carInfo.getCarId(), text, new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object data, String message) {

                }

                @Override
                public void onError(int code, String message, Throwable t) {

                }
            });
        }
    }

    /**
     * Clears the text of every parameter view. Through their setters it also clears the cached
     * iccid, imsi, simState, bleVersion and apnPata fields, while ip, port, apn and apnName keep
     * their last values because those setters touch only the view.
     */
    private void resetAllViews() {
        setApnView("");
        setApnNameView("");
        setApnPassword("");
        setIccid("");
        setImsi("");
        setSimState("");
        setIpView("");
        setPortView("");
        setBleVersion("");
        setBleBtlView("");
    }

    // Command sending helpers
    private void sendCommand44() {
        sendCommand("24440024");
    }

    /**
     * Last query of the sequence; re-enables the parameter button whether or not the frame could
     * be sent.
     */
    private void sendCommand41() {
        sendCommand("24410024");
        paramButton.setEnabled(true);
    }

    private void sendCommand10() {
        sendCommand("241008000000000000000024");
    }

    private void sendCommand0A() {
        sendCommand("240A08000000000000000024");
    }

    private void sendCommand09() {
        sendCommand("240908000000000000000024");
    }

    /**
     * Sends the same frame as sendCommand0A; resetDevice schedules it at 800 ms.
     */
    private void sendCommand240A08TwoStep() {
        sendCommand("240A08000000000000000024");
    }

    private void sendCommand5E() {
        sendCommand("245E0024");
    }

    private void sendCommand245E8Two() {
        sendCommand("245E0024");
    }

    private void sendCommand08() {
        sendCommand("240808000000000000000024");
    }

    private void sendCommand240808TwoStep() {
        sendCommand("240808000000000000000024");
    }

    private void sendCommand60() {
        sendCommand("24600024");
    }

    /**
     * Tag 3 matches the first byte onDataReceived reads as an APN reply; apnMode was checked
     * non-null when sendApnConfig posted this step.
     */
    private void sendApn() {
        sendCommand(AppUtil.buildParam(apnMode.getApn(), 3));
    }

    private void sendApnName() {
        sendCommand(AppUtil.buildParam(apnMode.getApnName(), 4));
    }

    private void sendApnPassword() {
        sendCommand(AppUtil.buildParam(apnMode.getApnPassword(), 5));
    }

    /**
     * The 0x5F code pairs with the "245F" reply, which onDataReceived shows in the APN view.
     */
    private void sendApnEncoded() {
        String apn = AppUtil.encodeParam(apnMode.getApn(), 0x5f);
        sendCommand("24" + apn + "24");
    }

    /**
     * Name and password are joined with a comma into one 0x60 frame, so name "user" and password
     * "pw" encode "user,pw"; the "2460" reply fills the APN name view.
     */
    private void sendApnCredentials() {
        String credentials = AppUtil.encodeParam(apnMode.getApnName() + "," + apnMode.getApnPassword(), 0x60);
        sendCommand("24" + credentials + "24");
    }

    private void sendApnNameAndPwd0B() {
        sendCommand("240B08000000000000000024");
    }

    private void sendCommand0D() {
        sendCommand("240D08000000000000000024");
    }

    private void sendCommand5F() {
        sendCommand("245F0024");
    }

    private void kill0C() {
        sendCommand("240C08000000000000000024");
    }

    private void sendCommand5B() {
        sendCommand("245B0024");
    }

    private void sendCommand5C() {
        sendCommand("245C0024");
    }

    private void sendCommand5D() {
        sendCommand("245D0024");
    }

    private void sendCommand0B() {
        sendCommand("240B08000000000000000024");
    }

    private void sendCommand0C() {
        sendCommand("240C08000000000000000024");
    }

    private void setIccid(String value) {
        iccidView.setText(value);
        iccid = value;
    }

    private void setImsi(String value) {
        imsiView.setText(value);
        imsi = value;
    }

    private void setSimState(String value) {
        simView.setText(value);
        simState = value;
    }

    /**
     * Touches only the view; the ip field is set from replies in onDataReceived.
     */
    private void setIpView(String value) {
        ipView.setText(value);
    }

    private void setPortView(String value) {
        portView.setText(value);
    }

    private void setBleBtlView(String value) {
        bleBtlView.setText(value);
    }

    private void setBleVersion(String i) {
        bleVersionView.setText(i);
        bleVersion = i;
    }

    private void setApnPassword(String s) {
        apnPwdView.setText(s);
        apnPata = s;
    }

    private void setApnNameView(String s) {
        apnNameView.setText(s);
    }

    private void setApnView(String s) {
        apnView.setText(s);
    }

    private void setConnInfo(String s) {
        connInfoView.setText(s);
    }

    /**
     * Checks bleManager, not CarBleManager as startQuerySequence and onBleStateClick do. Every
     * command path comes through here, so without a link each attempted frame shows its own toast.
     */
    private boolean checkBleConnected(boolean showToast) {
        boolean connected = bleManager.isConnected();
        if (!connected && showToast) {
            ToastUtils.showShort("Ble not connect !!");
        }
        return connected;
    }

    /**
     * Does nothing, and starts no connection, when there is no current car or the car has no
     * Bluetooth record. Otherwise it reconfigures bleManager with the auth type read from the
     * checkboxes and connects, which is why the checkbox handlers call it again after a change.
     */
    private void loadBluetoothInfo() {
        CarInfoBean carInfo = SessionManager.getInstance().getCurrentCar();
        if (carInfo != null && carInfo.getBluetooth() != null) {
            BluetoothBean bluetooth = carInfo.getBluetooth();
            bleInfoView.setText("Ter:" + bluetooth.getTerminalNo() + " Mac:" + bluetooth.getMacAddress());

            bleManager.setDeviceParams(
                    bluetooth.getTerminalNo(),
                    bluetooth.getMacAddress(),
                    bluetooth.getPasskey(),
                    getAuthType()
            );
            bleManager.connect();
        }
    }

    /**
     * cbDs1 wins if both are checked; with neither checked, NORMAL is used.
     */
    private BleAuthType getAuthType() {
        if (cbDs1.isChecked()) return BleAuthType.DSMART_OLD;
        if (cbDs2.isChecked()) return BleAuthType.DSMART;
        return BleAuthType.NORMAL;
    }

    /**
     * Passes the hex string unchanged with false as the second argument; when bleManager reports
     * no link, the frame is dropped after a toast.
     */
    private void sendCommand(String command) {
        if (checkBleConnected(true)) {
            CarBleManager.getInstance().sendCommand(command, false);
        }
    }

    /**
     * On connect, the query sequence starts 1500 ms later, so every reconnect, including the one
     * after a checkbox change, refreshes the views.
     */
    private void updateConnectionState(boolean connected) {
        bleStateView.setText(connected ? "Connected" : "DisConnect");
        bleStateView.setSelected(connected);
        if (connected) {
            handler.postDelayed(this::restartQuerySequence, 1500);
        }
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        updateConnectionState(connected);
    }

    @Override
    public void onDataReceived(String data) {
        byte[] bytes = ConvertUtils.hexString2Bytes(data);
        // An empty byte array from the hex conversion is ignored.
        if (bytes.length <= 0) return;
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        // Replies are ignored unless the current car has both Bluetooth and GPS records.
        if (car == null || car.getBluetooth() == null || car.getGps() == null) return;
        try {
            byte first = bytes[0];
            // Tags 0x01 to 0x05 are tested first; a frame starting with "24" has first byte 0x24,
            // so it always falls through to the prefix checks.
            if (first == 0x01) {
                String ipText = AppUtil.bytesToText(bytes);
                ip = ipText;
                // A dotted address is shown with "car." in front, while the field keeps the bare
                // text.
                setIpView(ipText.contains(".") ? ("car." + ipText) : ipText);
            } else if (first == 0x02) {
                // Port is the big-endian value of bytes 2 and 3, with masks undoing sign
                // extension. Example: bytes 0x01 and 0x90 give 256 + 144 = 400, stored as "400"
                // and shown as "1400". Frames shorter than four bytes throw and are caught below.
                int value = ((bytes[2] << 8) & 0xFF00) | ((bytes[3]) & 0xff);
                port = value + "";
                setPortView(value + 1000 + "");
            } else if (first == 0x03) {
                String apnText = AppUtil.bytesToText(bytes);
                setApnView(apnText);
                apn = apnText;
            } else if (first == 0x04) {
                String nameText = AppUtil.bytesToText(bytes);
                setApnNameView(nameText);
                apnName = nameText;
            } else if (first == 0x05) {
                String pwdText = AppUtil.bytesToText(bytes);
                setApnPassword(pwdText); // updates field inside
            } else if (data.startsWith("245B")) {
                String simText = AppUtil.textAfterPrefix(data, bytes);
                setSimState(simText);
            } else if (data.startsWith("245C")) {
                String iccidText = AppUtil.textAfterPrefix(data, bytes);
                setIccid(iccidText);
            } else if (data.startsWith("245D")) {
                String imsiText = AppUtil.textAfterPrefix(data, bytes);
                setImsi(imsiText);
            } else if (data.startsWith("245F")) {
                String apnAutoText = AppUtil.textAfterPrefix(data, bytes);
                setApnView(apnAutoText);
            } else if (data.startsWith("2460")) {
                String apnNameAuthText = AppUtil.textAfterPrefix(data, bytes);
                setApnNameView(apnNameAuthText);
            } else if (data.startsWith("245E")) {
                String ipcomText = AppUtil.textAfterPrefix(data, bytes);
                // Only a dotted address is shown, with "car." before it and "0" after it; other
                // text is dropped.
                if (ipcomText.contains(".")) {
                    String ips = "car." + ipcomText + "0";
                    setIpView(ips);
                }
            } else if (data.startsWith("244101")) {
                // Byte 3, read unsigned, indexes CarBleManager.BAUD_RATES; an index past its end
                // throws and is caught below.
                int rate = bytes[3] & 0xff;
                setBleBtlView(CarBleManager.BAUD_RATES[rate] + "");
            } else if (data.startsWith("2410")) {
                // The whole hex string goes to AppConfig.getCarModelName, and its result is shown
                // as the BLE version.
                String version = AppConfig.getCarModelName(data);
                setBleVersion(version);
            }
        } catch (Exception e) {
            // Parse errors are only printed, so the branch that failed leaves its view unchanged.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Removes every pending command and reload step so none runs after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }
}
