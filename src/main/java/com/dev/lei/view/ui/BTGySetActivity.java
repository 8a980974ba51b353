/*
 * Screen for reading and changing a Bluetooth device's settings over a BLE link, driven by hex
 * command strings sent through a BleConnector presenter. User actions and popups send commands
 * through sendCommand, and every reply arrives in onDataReceived and handleResponse, which
 * forwards it to both popups and then updates labels and switches by its prefix. A main-thread
 * Handler sends a poll every 2 seconds while the activity is started, and most steps are spaced
 * with postDelayed so commands go out one at a time. The bleConnected flag, set by
 * onConnectionChanged, gates nearly every action through checkBleReady.
 */
package com.dev.lei.view.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.app.delegate.BleConnector;
import com.dev.lei.mode.bean.BLECmd;
import com.dev.lei.mode.bean.BluetoothBean;
import com.dev.lei.mode.bean.OneLineConfig;
import com.dev.lei.net.AppConfig;
import com.dev.lei.operate.CarBleManager;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.util.ClickControl;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.utils.HexFormatter;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.TitleBar;
import com.dev.lei.view.widget.Label51;
import com.dev.lei.view.widget.LoadingDialog;
import com.dev.lei.view.widget.PasswordDialog;
import com.dev.lei.view.widget.PopGySet;
import com.dev.lei.view.widget.PopHsSet;
import com.dev.lei.view.widget.ZLRadioDesc;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.rennefen.zllib.ble.ZLBLE;

import protocol.GyStatus;

import java.util.List;

/**
 * 陀螺仪参数配置页面：
 * - GC 模式：需要密码
 * - 获取/刷新时统一调用 startPairingFlow()
 */
public class BTGySetActivity extends BaseActivity implements BleConnector.BleListener {
    /**
     * Built in initView and shown or hidden only through toggleLoading; it stays null if initView
     * finishes early for lack of a BluetoothBean.
     */
    private LoadingDialog loadingDialog = null; // 加载
    private BleConnector presenter;
    private static final int MSG_POLL = 1;
    /**
     * Baud rate text filled from a 244101 reply and shown as part of the cmdLabel description on
     * the next 2443 reply; empty until the first baud reply arrives.
     */
    private String btlCode = "";
    /**
     * Payload of the last non-empty 2443 config reply; sendConfigQueries compares its expected
     * payload with this value to decide whether to push the config again.
     */
    private String lastConfig = "";
    private TextView tvTerminal;
    /**
     * Taps on cmdLabel still needed before oneKeyLabel is revealed; starting at 10, the tenth tap
     * brings it to 0 and makes the label visible.
     */
    private int pollCountdown = 10;
    /**
     * Runs the periodic poll on the main thread, so the replies and UI updates it triggers never
     * need to switch threads.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_POLL) {
                // Clears any duplicate MSG_POLL before rescheduling, so there is only one pending
                // poll and the period stays at 2000 ms.
                removeMessages(MSG_POLL);
                // Rescheduled before the checks below, so polling continues while Bluetooth is off
                // or the activity is stopped and resumes once conditions allow.
                sendEmptyMessageDelayed(MSG_POLL, 2000);
                if (bluetoothBean == null) {
                    return;
                }
                if (!ZLBLE.INSTANCE.isOpenSystemBle()) {
                    gySetPopup.setConnected(false);
                    return;
                }
                // Polls only between onStart and onStop, so no traffic is generated while the
                // screen is in the background.
                if (activityStarted) {
                    sendCommand("24490024");
                }
            }
        }
    };
    private boolean bleConnected;
    private String macAddress = "";
    private String passkey = "";
    private String terminalNo = "";

    // 页面控件
    private TitleBar titleBar;
    /**
     * Two mutually exclusive radio items whose checked state is set from the gyMode field of a
     * 242C status reply.
     */
    private ZLRadioDesc rbGy1, rbGy2;
    private RelativeLayout gcLayout;
    private RelativeLayout hsLayout;
    private SwitchMaterial hsSwitch;
    private TextView tvHsSet;
    private ScrollView pageScroll;

    /**
     * Row widgets; several of them expose inner buttons or switches (getBtn_1, getBtn_3,
     * getSwitch) that get their own listeners in initView.
     */
    private Label51 gyAccLabel, versionLabel, rebootLabel, breakLockLabel, cmdLabel, oneKeyLabel, clearPairLabel;
    private Label51 gbModeLabel;

    private BluetoothBean bluetoothBean;

    // 弹窗
    private PopGySet gySetPopup;
    private PopHsSet hsSetPopup;
    /**
     * Set in onStart and cleared in onStop; read by the poll handler.
     */
    private boolean activityStarted = false;

    @Override
    protected int setViewId() {
        return R.layout.activity_gy_set;
    }

    @Override
    protected void initView() {
        // The whole screen depends on this bean, so a missing extra finishes the activity before
        // any popup, presenter or poll is created.
        bluetoothBean = IntentUtils.getSerializable(getIntent(), "key_intent", BluetoothBean.class);
        if (bluetoothBean == null) {
            finish();
            return;
        }
        macAddress = bluetoothBean.getMacAddress();
        passkey = bluetoothBean.getPasskey();
        terminalNo = bluetoothBean.getTerminalNo();
        Log.d("BTGySetActivity", "mMac:" + macAddress + " mTer:" + terminalNo);

        // The popup's sendCommand is overridden to route through this activity's presenter,
        // refusing with a toast when the link is down.
        gySetPopup = new PopGySet(this) {
            @Override
            public void sendCommand(String cmd) {
                if (BTGySetActivity.this.bleConnected) {
                    BTGySetActivity.this.sendCommand(cmd);
                } else {
                    ToastUtils.showShort(R.string.base_not_connect_ble);
                }
            }
        };

        hsSetPopup = new PopHsSet(this) {
            @Override
            public void sendCommand(String cmd) {
                if (BTGySetActivity.this.bleConnected) {
                    BTGySetActivity.this.sendCommand(cmd);
                    // After an HS setting is sent, the full query sequence is rerun 500 ms later
                    // so the screen shows the values the device now reports.
                    BTGySetActivity.this.handler.postDelayed(() -> restartPairing(), 500);
                } else {
                    ToastUtils.showShort(R.string.base_not_connect_ble);
                }
            }

            private void restartPairing() {
                BTGySetActivity.this.startPairingFlow();
            }
        };

        loadingDialog = new LoadingDialog.Builder(this)
                .build();
        presenter = new BleConnector(this, this);

        // The first poll fires 2 seconds after creation; each later poll is scheduled by the
        // handler itself.
        handler.sendEmptyMessageDelayed(MSG_POLL, 2000); // 启动定时器

        clearPairLabel = getView(R.id.l_clear_pair);
        tvTerminal = getView(R.id.tvTer);
        pageScroll = getView(R.id.page_gy);
        setTitle(getString(R.string.base_title_gc_mode), this::onTitleAction);
        bindViews();
        String macText = macAddress;
        // An empty MAC is normalized to an empty string, and the two terminal text views show a
        // notice instead of the address.
        if (StringUtils.isEmpty(macAddress)) {
            macAddress = "";
            macText = "未配置MAC地址，请联系客服";
        }
        tvTerminal.setText(macText);
        TextView tvTer2 = getView(R.id.tvTer2);
        tvTer2.setText(macText);

        gyAccLabel = getView(R.id.l_gy_acc);
        gbModeLabel = getView(R.id.lGbMode);
        cmdLabel = getView(R.id.l_cmd);
        // Sends the BTL command for the bean's baud rate if one exists, then the control box id at
        // 500 ms, the config push at 600 ms and the full query sequence at 700 ms, so its own
        // delayed queries run from about 900 ms to 1700 ms.
        cmdLabel.getBtn_3().setOnClickListener(v -> {
            showLoading2S();
            String btlCmd = ZLBLE.INSTANCE.getBTLCmd(this.bluetoothBean.getBaudRate());
            if (!StringUtils.isEmpty(btlCmd)) {
                sendCommand(btlCmd);
            }
            handler.postDelayed(this::sendControlBoxCmd, 500);
            handler.postDelayed(this::sendConfigQueries, 600);
            handler.postDelayed(this::startPairingFlow, 700);
        });
        versionLabel = getView(R.id.l_version);
        breakLockLabel = getView(R.id.l_break_lock);
        rebootLabel = getView(R.id.l_reboot);
        oneKeyLabel = getView(R.id.l_one_key);
        breakLockLabel.getSwitch().setOnCheckedChangeListener(this::onBreakLockToggled);
        gyAccLabel.getSwitch().setOnCheckedChangeListener(this::onGyAccToggled);
        rebootLabel.setOnClickListener(this::onRebootClick);
        versionLabel.getBtn_3().setOnClickListener(this::openOtaPage);
        versionLabel.setOnClickListener(this::onVersionClick);
        oneKeyLabel.getBtn_1().setOnClickListener(this::onOneKeyBtnClick);
        oneKeyLabel.setOnClickListener(this::onOneKeyClick);
        cmdLabel.setOnClickListener(this::onCmdClick);
        clearPairLabel.setOnClickListener(this::onClearPairClick);
        // Starts with the scroll area visible; hiding it later is what triggers the first query
        // sequence.
        setPageVisible(true);
        // Takes the current link state from ZLBLE so the gating works before the presenter reports
        // any connection change.
        setBleConnected(ZLBLE.INSTANCE.isConn(macAddress));
        gbModeLabel.setSwitchListener(this::onGbModeToggled);
        // Configured last, after all views and listeners exist, so replies that arrive early find
        // the labels already bound.
        presenter.configure(terminalNo, macAddress, passkey);

    }

    private void bindViews() {
        titleBar = getView(R.id.titleBar2);
        rbGy1 = getView(R.id.rb_gy_1);
        rbGy2 = getView(R.id.rb_gy_2);
        gcLayout = getView(R.id.rl_gc);
        hsLayout = getView(R.id.rl_hs);
        hsSwitch = getView(R.id.swHs);
        tvHsSet = getView(R.id.tvHsSet);
        titleBar.setTitle(getString(R.string.base_gy_set));
        TextView tvPair = getView(R.id.tvPair);
        // The HS row only appears when AppConfig enables that mode; its listeners are still
        // attached when it is hidden.
        hsLayout.setVisibility(AppConfig.isHsModeEnabled() ? View.VISIBLE : View.GONE);
        hsLayout.setOnClickListener(this::onHsSwitchClick);
        tvHsSet.setOnClickListener(this::onHsSetClick);
        tvPair.setOnClickListener(this::onPairLinkClick);
        rbGy1.setOnClickListener(this::onDisableClick);
        rbGy2.setOnClickListener(this::onPairClick);
        rbGy2.getActionView().setOnClickListener(this::onGyPopupClick);
        gcLayout.setOnClickListener(this::onGcModeClick);
    }
    // 切换 HS 开关
    private void onHsSwitchClick(View v) {
        if (checkBleReady(true)) {
            // Flips the switch at once as a local guess; the next 242C status reply sets it again
            // from the device's real value.
            boolean isLocked = hsSwitch.isChecked();
            hsSwitch.setChecked(!isLocked);
            sendCommand(!isLocked ? "24CD02010124" : "24CD02010024");
        }
    }
    // 点击 tvHsSet -> 弹出 PopHsSet 面板
    private void onHsSetClick(View v) {
        if (checkBleReady(true)) {
            if (hsSetPopup != null) {
                hsSetPopup.showAt(v);
            }
        }
    }
    // 如果已经配对则不提示
    private void onPairLinkClick(View v) {
        if (checkBleReady(true)) {
            // When the device is already bonded at the system level, tapping the link does
            // nothing.
            if (ZLBLE.INSTANCE.isBound(macAddress)) {
                // 已经配对过了 不提示
            } else {
                String content = getString(R.string.base_hint_need_ble_pair);
                DialogManager.getInstance().showMessageDialog(content, getString(R.string.base_confirm),
                        (dialog, which) -> {
                            startBtConnect();
                        }, (dialog, which) -> {
                        });
            }
        }
    }

    private void onDisableClick(View v) {
        if (checkBleReady(true)) {
            // Sends the fixed command that goes with selecting the first radio item; the radio
            // state itself is only updated later from a 242C reply.
            sendCommand("243A00000000000000000000000024");
        }

    }

    // 点击 rb_gy2 -> 如果未配对，提示配对
    private void onPairClick(View v) {
        if (checkBleReady(true)) {
            // Selecting the second item needs a system bond; without one the user is asked to
            // start pairing instead of sending the command.
            if (!ZLBLE.INSTANCE.isBound(macAddress)) {
                String content = getString(R.string.base_hint_need_ble_pair);
                DialogManager.getInstance().showMessageDialog(content, getString(R.string.base_confirm),
                        (dialog, which) -> {
                            startBtConnect();
                        }, (dialog, which) -> {
                        });
            } else {
                sendCommand("243A01000000000000000000000024");
            }
        }
    }

    // 如果已经配对则打开 PopGySet 面板，否则提示配对
    private void onGyPopupClick(View v) {
        if (checkBleReady(true)) {
            // The settings popup is opened only for a bonded device, with the same pairing prompt
            // otherwise.
            if (!ZLBLE.INSTANCE.isBound(macAddress)) {
                String content = getString(R.string.base_hint_need_ble_pair);
                DialogManager.getInstance().showMessageDialog(content, getString(R.string.base_confirm),
                        (dialog, which) -> {
                            startBtConnect();
                        }, (dialog, which) -> {
                        });
            } else {
                if (gySetPopup != null) {
                    gySetPopup.showPopup(v);
                }
            }
        }
    }

    // GC 模式：需要密码
    private void onGcModeClick(View v) {
        // Once the session login flag is set, later taps skip the password and go straight to
        // hiding the page, which starts the queries.
        if (SessionManager.getInstance().isLoginFlag()) {
            setPageVisible(false);
        } else {
            String hintpsw = getString(R.string.base_hint_input_gc_pwd);
            PasswordDialog dialog = new PasswordDialog(this)
                    .showPasswordMode(getString(R.string.base_hint), getString(R.string.base_gc_set_desc));
            dialog.setInputHints(hintpsw, hintpsw);
            dialog.setConfirmListener(view -> onGcPasswordConfirm(dialog, view));
            dialog.show();
        }
    }
    // 校验密码
    private void onGcPasswordConfirm(PasswordDialog dialog, View view) {
        // The input is compared with a fixed value after trimming; on a match the flag is stored
        // in SessionManager so the dialog is not shown again.
        if ("666888".equals(dialog.getAccountText().trim())) {
            setPageVisible(false);
            SessionManager.getInstance().setLoginFlag(true);
            dialog.dismiss();
        } else {
            ToastUtils.showLong(getString(R.string.base_password_error));
        }
    }
    // 显示/隐藏可见区
    // 如果不可见 -> 发送获取指令
    private void setPageVisible(boolean visible) {
        // Hiding the page is what starts the query sequence; showing it sends nothing.
        pageScroll.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            startPairingFlow();
        }
    }
    // 标题栏右侧功能点击
    private void onTitleAction(int type, String content) {
        setPageVisible(true);
    }

    private void onCmdClick(View view) {
        // Keeps decrementing below zero on further taps, and each tap at 0 or below sets the label
        // visible again.
        pollCountdown--;
        if (pollCountdown <= 0) {
            oneKeyLabel.setVisibility(View.VISIBLE);
        }
    }
    
    private void onClearPairClick(View view) {
        if (checkBleReady(true)) {
            // After confirmation the shown pair value is reset to 0, the clear command goes out
            // through CarBleManager rather than the presenter, and the system bond is removed 100
            // ms later so the command is sent first.
            DialogManager.getInstance().showHintWithAction(getString(R.string.base_hint_control), (dialog, which) -> {
                clearPairLabel.setDesc("0");
                CarBleManager.getInstance().sendCommand("244A0024", false);
                handler.postDelayed(this::disconnectBle, 100);
            });
        }
    }

    // 取消系统蓝牙配对
    private void disconnectBle() {
        cancelBinding();
    }

    // GB 模式
    private void onGbModeToggled(CompoundButton v, boolean checked) {
        // Builds the command from a fixed prefix, one toggle byte (01 on, 00 off) and fixed
        // padding, so the command length stays the same for both states.
        sendCommand("243D" + (checked ? "01" : "00") + "000000000000000000000024");
    }

    private void onBreakLockToggled(CompoundButton v, boolean checked) {
        sendCommand("243B" + (checked ? "01" : "00") + "000000000000000000000024");
    }

    private void onGyAccToggled(CompoundButton v, boolean checked) {
        // The toggle byte is inverted here: checked sends 00 and unchecked sends 01.
        sendCommand("246301" + (checked ? "00" : "01") + "24");
    }
    // 重启命令
    private void sendRebootCmd(DialogInterface dialog, int which) {
        // Called only from the confirmation dialog in onRebootClick.
        sendCommand("241708000000000000000024");
    }
    // 点击重启
    private void onRebootClick(View view) {
        DialogManager.getInstance().showHintWithAction(getString(R.string.base_hint_control), (dialog, which) -> sendRebootCmd(dialog, which));
    }
    // 点击版本号按钮跳转OTA界面
    private void openOtaPage(View view) {
        // Passes the same bean this screen was started with, so the OTA page targets the same
        // device.
        FrkOtaActivity.start(bluetoothBean);
    }
    // 点击版本号重新获取
    private void onVersionClick(View view) {
        startPairingFlow();
    }

    private void onOneKeyBtnClick(View view) {
        showOneLinePicker();
    }

    private void onOneKeyClick(View view) {
        resetOneKeyUi();
    }

    // ==================== 辅助方法 ====================

    // 重新获取
    private void requestGyStatus() {
        // Runs the full query sequence; called 1 second after a connection becomes ready.
        startPairingFlow();
    }
    // 系统蓝牙配对
    private void pairBle() {
        ZLBLE.INSTANCE.pair(macAddress);
    }
    // 获取波特率
    private void queryBaud() {
        sendCommand("24410024");
    }
    // 获取配置
    private void queryConfig() {
        sendCommand("24430024");
    }
    // 获取版本号
    private void sendResetCmd() {
        // Its reply starts with 2410, which handleResponse turns into the versionLabel text.
        sendCommand("241008000000000000000024");
    }

    private void queryOneKeyState() {
        sendCommand("24490024");
    }
    // 延迟发送
    private void sendCmdDelayed(String cmd, int delayMs) {
        // Commands go out on the main thread; the delay is counted from this call, not from the
        // previous command.
        handler.postDelayed(() -> sendCommand(cmd), delayMs);
    }
    // 顺序发送
    private void sendSequenceCmd(String cmd) {
        sendCommand(cmd);
    }

    private void onOneLinePicked(List<OneLineConfig> oneLines, int options1, int option2, int options3, View v) {
        // Only the first picker column is used; each command of the chosen config is sent 300 ms
        // after the previous one, so three commands go out at 0, 300 and 600 ms, and the one-key
        // UI is reset at 2000 ms.
        OneLineConfig config = oneLines.get(options1);
        String[] commands = config.getCmdList();
        for (int i = 0; i < commands.length; i++) {
            final String cmd = commands[i];
            handler.postDelayed(() -> sendSequenceCmd(cmd), i * 300);
        }
        handler.postDelayed(this::resetOneKeyUi, 2000);
    }

    private void showOneLinePicker() {
        if (checkBleReady(true)) {
            // The same list object backs the picker and the selection callback, so options1
            // indexes the item the user saw.
            List<OneLineConfig> oneKeys = OneLineConfig.getList();
            OptionsPickerView<OneLineConfig> view = new OptionsPickerBuilder(this,
                    (options1, option2, options3, v) -> onOneLinePicked(oneKeys, options1, option2, options3, v))
                    .build();
            view.setPicker(oneKeys);
            view.show();
        }
    }

    @SuppressLint("MissingPermission")
    private void startBtConnect() {
        // Sends the pairing command first and asks the system to bond 500 ms later, only if no
        // bond exists yet.
        showLoading2S();
        sendCommand("242208010000000000000024");
        if (!ZLBLE.INSTANCE.isBound(macAddress)) {
            handler.postDelayed(this::pairBle, 500);
        }
    }

    // 发送获取指令
    private void startPairingFlow() {
        // Clears the version text so a stale value is not shown, then queries baud at 200 ms,
        // config at 600 ms, version at 800 ms and one-key state at 900 ms, and resets the one-key
        // display at 1000 ms.
        if (checkBleReady(true)) {
            versionLabel.setDesc("");
            handler.postDelayed(this::queryBaud, 200);
            handler.postDelayed(this::queryConfig, 600);
            handler.postDelayed(this::sendResetCmd, 800);
            handler.postDelayed(this::queryOneKeyState, 900);
            handler.postDelayed(this::resetOneKeyUi, 1000);
        }
    }

    // 重置一键通
    private void resetOneKeyUi() {
        // Blanks both description lines before asking again, so only a fresh matching reply in
        // handleResponse fills them.
        oneKeyLabel.setDescBottom("");
        oneKeyLabel.setDesc("");
        sendCommand("2454010124");
    }

    // 发送数据
    private void sendCommand(String cmd) {
        // Single path used for commands here, apart from the clear-pair command, which goes
        // through CarBleManager.
        presenter.sendHex(cmd);
    }

    // 取消绑定
    private void cancelBinding() {
        ZLBLE.INSTANCE.cancelBound(macAddress);
    }

    // 获得蓝牙连接状态
    public boolean checkBleReady(boolean showTip) {
        // Relies only on the flag kept by onConnectionChanged and the initial ZLBLE check, not on
        // a fresh query of the link.
        boolean ready = bleConnected;
        if (showTip && !ready) {
            DialogManager.getInstance().showHint(getString(R.string.base_not_connect_ble));
        }
        return ready;
    }

    private void setBleConnected(boolean connected) {
        bleConnected = connected;
    }

    // 同步波特率
    public void syncBaudRate(int baudrate, int btoothRate ) {
        String str = "";

        // An index outside BAUD_RATES or a bean rate of 0 stops the sync with no command sent.
        if (baudrate < 0 || baudrate >= CarBleManager.BAUD_RATES.length || btoothRate == 0) {
            return;
        }
        // When the reported index already matches the bean's rate, nothing is sent. Otherwise the
        // matching index i is formatted as two hex digits, so i = 5 gives "5", padded to "05",
        // producing "244101" + "05" + "24".
        if (CarBleManager.BAUD_RATES[baudrate] != btoothRate) {
            for (int i = 0; i < CarBleManager.BAUD_RATES.length; i++) {
                if (CarBleManager.BAUD_RATES[i] == btoothRate) {
                    str = ConvertUtils.int2HexString(i);
                    if (str.length() == 1) {
                        str = "0" + str;
                    }
                    str = "244101" + str + "24";
                    break;
                }
            }
        }
        // If no entry of BAUD_RATES equals the bean's rate, str stays empty and no command goes
        // out; after a set command, the baud is read back 200 ms later.
        if (!StringUtils.isEmpty(str)) {
            sendCommand(str);
            handler.postDelayed(() -> queryBaudRate(), 200);
        }
    }
    // 获取波特率
    private void queryBaudRate() {
        sendCommand("24410024");
    }

    @Override
    public void onDataReceived(String data) {
        handleResponse(data);
    }

    // 连接回调
    @Override
    public void onConnectionChanged(boolean ready) {
        // The flag is updated first so any gated action triggered by this callback already sees
        // the new state.
        setBleConnected(ready);
        toggleLoading(false);
        if (gySetPopup != null) {
            gySetPopup.setConnected(ready);
        }
        if (!ready) {
            return;
        }
        // Waits 1 second after the link becomes ready before querying, so the query sequence
        // starts only after that delay.
        handler.postDelayed(this::requestGyStatus, 1000);
    }

    // 加载框
    private void toggleLoading(boolean show) {
        if (loadingDialog != null) {
            if (show) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }
        }
    }

    // 配置与设备上报不一致时重新下发配置
    private void sendConfigQueries() {
        // For control box 24 the expected config is a fixed payload; when the last reported config
        // equals it, nothing is sent, which ends the loop started by each 2443 reply.
        if (SessionManager.getInstance().getControlBoxId() == 24) {
            if ("2600070100000000FB03FF".equals(lastConfig)) {
                return;
            }
            // Each command is built as a two-byte header, a one-byte payload length from
            // HexFormatter and the payload, then closed with 24; the 11 here matches the 22 hex
            // characters that follow.
            String screenZoomCmd = "2443" + HexFormatter.toHex(11, 1) + "2600070100000000FB03FF24";
            String screenRotationCmd = "2442" + HexFormatter.toHex(11, 1) + "2600070101000000FC05FF24";
            String screenResolutionCmd = "2446" + HexFormatter.toHex(3, 1) + "10000024";
            sendCmdDelayed(screenZoomCmd, 200);
            sendCmdDelayed(screenRotationCmd, 500);
            sendCmdDelayed(screenResolutionCmd, 800);
            // Asking for the config again at 1200 ms makes the device reply with 2443, which calls
            // this method again, repeating until the reported config matches.
            sendCmdDelayed("24430024", 1200);
        } else {
            // Otherwise the expected payloads come from BLECmd, and the same comparison with
            // lastConfig stops the resend once the device reports the expected config.
            String configSend = BLECmd.parse("240408000000000000000024");
            if (configSend.equals(lastConfig)) {
                return;
            }
            String resolutionCmd = BLECmd.parse("240308000000000000000024");
            String activeCmd = BLECmd.getActiveCmd("240308000000000000000024");
            String screenZoomCmd;
            if (!StringUtils.isEmpty(configSend)) {
                // The length byte is half the hex length: a 16-character payload is 8 bytes, so
                // its length byte encodes 8.
                int len = configSend.length() / 2;
                String lenHex = HexFormatter.toHex(len, 1);
                screenZoomCmd = "2443" + lenHex + configSend + "24";
            } else {
                screenZoomCmd = "";
            }
            String responseCmd;
            if (!StringUtils.isEmpty(resolutionCmd)) {
                responseCmd = "2442" + HexFormatter.toHex(resolutionCmd.length() / 2, 1) + resolutionCmd + "24";
            } else {
                responseCmd = "";
            }
            String hexConfig = "";

            if (!StringUtils.isEmpty(activeCmd)) {
                int len = activeCmd.length() / 2;
                String lenHex = HexFormatter.toHex(len, 1);
                hexConfig = "2446" + lenHex + activeCmd + "24";
            }

            // Any command whose source payload was empty is skipped, but the follow-up config
            // query is always sent.
            if (!StringUtils.isEmpty(screenZoomCmd)) {
                sendCmdDelayed(screenZoomCmd, 200);
            }
            if (!StringUtils.isEmpty(responseCmd)) {
                sendCmdDelayed(responseCmd, 400);
            }
            if (!StringUtils.isEmpty(hexConfig)) {
                sendCmdDelayed(hexConfig, 600);
            }

            sendCmdDelayed("24430024", 1200);
        }
    }

    private void sendControlBoxCmd() {
        // Takes the control box id from the bean, not from SessionManager, formatted as one hex
        // byte between the 246101 prefix and the closing 24.
        String controlCmd = "246101" + AppUtil.toHexByte(this.bluetoothBean.getControlBoxId()) + "24";
        sendCommand(controlCmd);
    }

    public static void launch(BluetoothBean bean, String qrContent) {
        // Ignores rapid repeat taps; the QR content is stored on the bean as its car id before the
        // bean is passed as the key_intent extra read in initView.
        if (ClickControl.isFastClick()) return;
        bean.set_carId(qrContent);
        Intent intent = new Intent(ActivityUtils.getTopActivity(), BTGySetActivity.class);
        intent.putExtra("key_intent", bean);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the superclass teardown, and the handler's pending
        // polls and delayed commands are removed at the end, after which the handler field is
        // null.
        if (presenter != null) {
            presenter.release();
        }
        presenter = null;
        super.onDestroy();
        if (gySetPopup != null) {
            gySetPopup.release();
            gySetPopup = null;
        }
        if (hsSetPopup != null) {
            hsSetPopup.dismiss();
            hsSetPopup = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        activityStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityStarted = false;
    }

    public void handleResponse(String data) {
        try {
            // Every reply goes to both popups first, whatever its prefix, so they can parse what
            // they need before the screen's own branches run.
            if (gySetPopup != null) {
                gySetPopup.onDataReceived(data);
            }
            if (hsSetPopup != null) {
                hsSetPopup.onDataReceived(data);
            }
            // A baud reply is checked here apart from the chain below, reading the index as
            // unsigned so a high byte cannot become negative.
            if (data.startsWith("244101") && bluetoothBean != null) {
                int step = ConvertUtils.hexString2Bytes(data)[3] & 0xff;
                syncBaudRate(step, bluetoothBean.getBaudRate());
            }
            if (data.startsWith("2445")) {
                String cmd = data.substring(6, data.length() - 2);
                String result = new String(ConvertUtils.hexString2Bytes(cmd));
                return;
            } else if (data.startsWith("2443")) {
                // Byte 2 is the payload length; the payload is taken from character 6 for twice
                // that many characters, so a length of 11 yields 22 hex characters. A zero length
                // keeps the no-config text and leaves lastConfig unchanged.
                int length = ConvertUtils.hexString2Bytes(data)[2];
                String cmd = getString(R.string.base_no_config); // 配置指令
                if (length != 0) {
                    cmd = data.substring(6, length * 2 + 6);
                    lastConfig = cmd;
                }
                // Every config reply, including one with no payload, runs the compare-and-resend
                // step.
                sendConfigQueries();
                cmdLabel.setDesc("BTL_" + btlCode + "_" + cmd);
                return;
            } else if (data.startsWith("242C")) {
                boolean gy2 = false;
                GyStatus status = GyStatus.parse(data);
                // Status is applied through the NoEvent setters, while the check-change listeners
                // set in initView send commands; a non-zero gyMode selects the second radio item.
                gyAccLabel.setSwitchNoEvent(status.accGy);
                if (status.gyMode != 0) {
                    gy2 = true;
                }
                breakLockLabel.getSwitch().setCheckedImmediatelyNoEvent(status.breakLock);
                rbGy1.setChecked(!gy2);
                rbGy2.setChecked(gy2);
                hsSwitch.setChecked(status.hsOn);
                gbModeLabel.setSwitchNoEvent(status.gbMode);
                LogUtils.e("accGy:" + status.accGy);
                return;
            } else if (data.startsWith("244101")) {
                // This branch is reached for 244101 replies because none of the earlier prefixes
                // match them; the byte is read signed here, so values above 127 fail the range
                // check and leave btlCode unchanged.
                int step = ConvertUtils.hexString2Bytes(data)[3]; // 波特率
                if (step >= 0 && step < CarBleManager.BAUD_RATES.length) {
                    btlCode = CarBleManager.BAUD_RATES[step] + "";
                    return;
                }
                return;
            } else if (data.startsWith("244901")) {
                // The raw signed byte is shown as the decimal pair count, and the clear-pair
                // action sets the same label to 0.
                byte value = ConvertUtils.hexString2Bytes(data)[3];
                clearPairLabel.setDesc(value + "");
                return;
            } else if (data.startsWith("2410")) {
                versionLabel.setDesc(AppConfig.getCarModelName(data));
                return;
            } else {
                String unlockDoor = OneLineConfig.AW_UNLOCK; // 开锁
                // Matching works both ways, so a reply containing the unlock string or a fragment
                // contained in it both count; the first match returns before the second is
                // checked.
                if (data.contains(unlockDoor) || unlockDoor.contains(data)) {
                    oneKeyLabel.setDesc("奥威");
                    oneKeyLabel.setDescBottom(data);
                    return;
                }
                String unlockDoor2 = OneLineConfig.WSW_UNLOCK; // 开锁
                if (data.contains(unlockDoor2) || unlockDoor2.contains(data)) {
                    oneKeyLabel.setDesc("无锁卫");
                    oneKeyLabel.setDescBottom(data);
                }
            }
        } catch (Exception e) {
            // Malformed or short replies that would break the parsing above are only printed, so
            // one bad packet does not stop later replies from being handled.
            e.printStackTrace();
        }
    }
}
