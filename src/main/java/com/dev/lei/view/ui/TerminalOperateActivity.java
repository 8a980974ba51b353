/*
 * Binds or unbinds one kind of terminal on a car, chosen by the integer operate type passed to
 * start along with the car. initData reads both extras and sets the title, tips, button text and
 * code-entry row according to whether that terminal is already present. When none is present,
 * submit sends the typed or scanned number to a bind call. When one is present, submit asks for
 * the login password, and operate sends the matching unbind call only after OperateCallback
 * reports the check passed. Bind and unbind replies both reach the shared callback; for types 1,
 * 2, 3 and 5 its success path posts an event and closes the screen.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.BluetoothBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.DeviceType;
import com.dev.lei.mode.event.BaseCarEvent;
import com.dev.lei.mode.event.BindOrUnBindSkeyEvent;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.util.HWScan;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.view.widget.PasswordDialog;
import com.dev.lei.view.widget.Label51;

import org.greenrobot.eventbus.EventBus;

/**
 * 终端操作界面
 */
public class TerminalOperateActivity extends BaseActivity implements DeviceType {

    /**
     * Holds the number input and scan icon; initData makes it visible on the bind path and hides
     * it on the unbind path.
     */
    LinearLayout codeLayout;
    TextView tipsView;
    /**
     * Filled by typing or by the scan result in onActivityResult; only the bind branches of
     * onClickSubmit read it.
     */
    EditText terminalInput;
    ImageView scanIcon;
    Button submitButton;
    private Label51 nfcSetLabel;
    private Label51 gyLabel;
    /**
     * Car read from the "key_intent" extra; when it is null, initData sets nothing up and
     * onClickSubmit returns at once.
     */
    private CarInfoBean carInfo;
    /**
     * By the ApiClient calls: 1 Bluetooth, 2 GPS, 3 skey, 4 locator, 5 Bluetooth NFC. It is -1
     * when the extra is absent, and stays 0 when the car extra is missing because initData returns
     * before reading it.
     */
    private int operateType;
    /**
     * Last dialog built by showPasswordDialog; onPasswordConfirm reads the entered password from
     * it.
     */
    private PasswordDialog passwordDialog;

    /**
     * 回调
     */
    private final ResultCallback<Object> callback = new ResultCallback<Object>() {

        @Override
        public void onError(int errCode, String errMsg, Throwable throwable) {
            onOperateError();
        }

        @Override
        public void onSuccess(Object data, String msg) {
            onOperateSuccess();
        }
    };

    /**
     * 扫条码
     *
     * @param v View
     */
    private void onScanClick(View v) {
        startScan();
    }

    private void onNfcClick(View v) {
        // Guards the NFC screen launch; without a BtNfc record the click does nothing.
        if (carInfo.getBtNfc() != null) {
            NFCActivity.start(carInfo.getBtNfc());
        }
    }

    /**
     * An empty password does nothing. Otherwise loading is shown and the password is sent for
     * checking, and OperateCallback calls operate only if the check succeeds.
     */
    private void onPasswordConfirm(View v) {
        if (passwordDialog != null) {
            String password = passwordDialog.getAccountText();
            if (!StringUtils.isEmpty(password)) {
                showLoadingDialog(true);
                ApiClient.getInstance().confirmPassword(password, new OperateCallback(this));
            }
        }
    }

    /**
     * Extras are added only for a non-null car, so a null car opens a screen whose initData
     * returns early. The intent is started from the current top activity.
     */
    public static void start(final CarInfoBean carInfo, final int operateType) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), TerminalOperateActivity.class);
        if (carInfo != null) {
            intent.putExtra("key_intent", carInfo);
            intent.putExtra("key_intent_2", operateType);
        }
        ActivityUtils.startActivity(intent);
    }

    /**
     * 弹出对话框，要求输入登录密码
     */
    private void showPasswordDialog() {
        // Cars with isAuthorizeCar set get the cannot-operate dialog instead of a password prompt,
        // so no unbind can start for them.
        if (carInfo.isAuthorizeCar()) {
            DialogManager.getInstance().showCarUserCannotOperate();
            return;
        }

        passwordDialog = new PasswordDialog(this).showPasswordMode(
                        getString(R.string.base_hint),
                        getString(R.string.base_login_password)
                )
                .setConfirmListener(this::onPasswordConfirm);
        passwordDialog.show();
    }

    /**
     * 密码校验通过后执行操作
     */
    static void runOperate(TerminalOperateActivity activity) {
        activity.operate();
    }

    /**
     * 执行操作
     */
    private void operate() {
        // Reached only through the unbind branches of onClickSubmit, which run only when the
        // object read here was non-null, so these getters are not null-checked. Types 3 and 4 both
        // take the id from get_key. A type outside 1–5 sends nothing.
        if (operateType == 1) {
            ApiClient.getInstance().unbindBluetooth(carInfo.getCarId(), carInfo.getBluetooth().getBluetoothId(), callback);

        } else if (operateType == 2) {
            ApiClient.getInstance().unbindGps(carInfo.getCarId(), carInfo.getGps().getGpsId(), callback);

        } else if (operateType == 3) {
            ApiClient.getInstance().unbindSkey(carInfo.getCarId(), carInfo.get_key().getSkeyId(), callback);

        } else if (operateType == 4) {
            ApiClient.getInstance().unbindLocator(carInfo.getCarId(), carInfo.get_key().getSkeyId(), callback);

        } else if (operateType == 5) {
            ApiClient.getInstance().unbindBtNfc(carInfo.getCarId(), carInfo.getBtNfc().getBtNfcId(), callback);
        }
    }

    /**
     * Opens sense settings for the type 1 Bluetooth record of this car; wired to the gy label in
     * initData.
     */
    private void openGySettings(BluetoothBean bluetoothBean, View v) {
        BTGySetActivity.launch(bluetoothBean, carInfo.getCarId());
    }

    /**
     * Same launch as openGySettings, used for the type 5 BtNfc record.
     */
    private void openBtGySettings(BluetoothBean bluetooth, View v) {
        BTGySetActivity.launch(bluetooth, carInfo.getCarId());
    }

    @Override
    protected void initView() {
        tipsView = getView(R.id.tv_tips);
        codeLayout = getView(R.id.lin_getcode);
        terminalInput = getView(R.id.etTerminal);
        scanIcon = getView(R.id.iv_scan);
        submitButton = getView(R.id.bt_submit);
        nfcSetLabel = getView(R.id.lb_nfc_set);
        gyLabel = getView(R.id.lb_gy);
    }

    @Override
    protected void initEvent() {
        // Clears every compound drawable on the tips text.
        tipsView.setCompoundDrawables(null, null, null, null);
        scanIcon.setOnClickListener(this::onScanClick);
        submitButton.setOnClickListener(this::onClickSubmit);
        // A view keeps one click listener, so in types 1 and 5 this assignment and the NFCActivity
        // lambda set in initData replace each other; whichever runs last is the one kept.
        nfcSetLabel.setOnClickListener(this::onNfcClick);
    }

    @Override
    protected void initData() {
        // Without a car no other setup runs: operateType and the title are left untouched.
        carInfo = IntentUtils.getSerializable(getIntent(), "key_intent", CarInfoBean.class);
        if (carInfo == null) {
            return;
        }
        // Defaults to -1 when the extra is missing, which matches no branch below.
        operateType = getIntent().getIntExtra("key_intent_2", -1);

        // Each branch sets the title; an unmatched type leaves it empty.
        String title = "";

        if (operateType == 1) {

            final String bleName = getString(R.string.base_lanya);

            // A Bluetooth record counts as bound only when is_isNFCBle is false. With that flag
            // set, the bind layout is shown even though a record exists, and onClickSubmit makes
            // the same choice.
            if (carInfo.getBluetooth() != null && !carInfo.is_isNFCBle()) {
                codeLayout.setVisibility(View.GONE);
                tipsView.setText(R.string.base_unbind_ble_tips);

                final BluetoothBean bt = carInfo.getBluetooth();

                String text = getString(R.string.base_unbind);
                if (bt != null) {
                    text += " ID:" + bt.getTerminalNo();
                }
                submitButton.setText(text);

                title = getString(R.string.base_unbind) + bleName;

                // A flag exactly equal to 1 reveals the sense-settings or NFC label and gives it a
                // click handler; any other value leaves that label as the layout set it.
                final boolean showGy = bt.getIsSense() == 1;
                final boolean showNfc = bt.getIsNfc() == 1;

                if (showGy) {
                    gyLabel.setVisibility(View.VISIBLE);
                    gyLabel.setOnClickListener(v -> openGySettings(bt, v));
                }

                if (showNfc) {
                    nfcSetLabel.setVisibility(View.VISIBLE);
                    nfcSetLabel.setOnClickListener(v -> NFCActivity.start(bt));
                }
            } else {
                codeLayout.setVisibility(View.VISIBLE);
                submitButton.setText(R.string.base_active);
                tipsView.setText(R.string.base_bind_ble_tips);
                title = getString(R.string.base_active) + bleName;
            }

        } else if (operateType == 2) {
            final String gpsName = getString(R.string.base_mozu);

            // GPS follows the same pattern: no record means bind with a code, an existing record
            // means unbind and shows its terminal number on the button.
            if (carInfo.getGps() == null) {
                codeLayout.setVisibility(View.VISIBLE);
                submitButton.setText(R.string.base_active);
                tipsView.setText(R.string.base_bind_gps_tips);
                title = getString(R.string.base_active) + gpsName;

            } else {
                codeLayout.setVisibility(View.GONE);
                tipsView.setText(R.string.base_unbind_gps_tips);

                CarInfoBean.GpsBean gpsData = carInfo.getGps();
                String text = getString(R.string.base_unbind);
                if (gpsData != null) {
                    text += " ID:" + gpsData.getTerminalNo();
                }
                submitButton.setText(text);
                title = getString(R.string.base_unbind) + gpsName;
            }


        } else if (operateType == 3) {
            final String skeyName = getString(R.string.base_key);

            // Types 3 and 4 both decide on get_key, so a car with that object shows the unbind
            // layout for either type.
            if (carInfo.get_key() == null) {
                codeLayout.setVisibility(View.VISIBLE);
                submitButton.setText(R.string.base_active);
                tipsView.setText(R.string.base_bind_skey_tips);
                title = getString(R.string.base_active) + skeyName;
            } else {
                codeLayout.setVisibility(View.GONE);
                tipsView.setText(R.string.base_unbind_skey_tips);

                String text = getString(R.string.base_unbind);
                if (carInfo.get_key() != null) {
                    text += " ID:" + carInfo.get_key().getTerminalNo();
                }
                submitButton.setText(text);
                title = getString(R.string.base_unbind) + skeyName;
            }

        } else if (operateType == 4) {
            final String skeyName = getString(R.string.base_locator);
            if (carInfo.get_key() == null) {
                codeLayout.setVisibility(View.VISIBLE);
                submitButton.setText(R.string.base_active);
                tipsView.setText(R.string.base_bind_locator_tips);
                title = getString(R.string.base_active) + skeyName;
            } else {
                codeLayout.setVisibility(View.GONE);
                tipsView.setText(R.string.base_unbind_locator_tips);

                String text = getString(R.string.base_unbind);
                if (carInfo.get_key() != null) {
                    text += " ID:" + carInfo.get_key().getTerminalNo();
                }
                submitButton.setText(text);
                title = getString(R.string.base_unbind) + skeyName;
            }
        } else if (operateType == 5) {
            final String nfcBleName = getString(R.string.base_nfcBle);
            if (carInfo.getBtNfc() == null) {
                codeLayout.setVisibility(View.VISIBLE);
                submitButton.setText(R.string.base_active);
                tipsView.setText(R.string.base_bind_ble_nfc_tips);
                title = getString(R.string.base_active) + nfcBleName;
            } else {
                codeLayout.setVisibility(View.GONE);
                tipsView.setText(R.string.base_unbind_ble_nfc_tips);

                BluetoothBean bt = carInfo.getBtNfc();
                String text = getString(R.string.base_unbind);
                if (bt != null) {
                    text += " ID:" + bt.getTerminalNo();
                }
                submitButton.setText(text);
                title = getString(R.string.base_unbind) + nfcBleName;

                // A bound NFC Bluetooth terminal always exposes both the NFC and sense-settings
                // labels, with no per-flag check as in type 1.
                nfcSetLabel.setVisibility(View.VISIBLE);
                nfcSetLabel.setOnClickListener(v -> NFCActivity.start(bt));

                gyLabel.setVisibility(View.VISIBLE);
                gyLabel.setOnClickListener(v -> openBtGySettings(bt, v));
            }
        }
        // Example: type 2 with a GPS record sets the title to the unbind string followed by the
        // GPS name.
        setTitle(title);
    }

    /**
     * 开始扫描
     */
    void startScan() {

        HWScan.startScan(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever HWScan.parseResult returns replaces the terminal input, for any request code;
        // the scan started in startScan comes back here.
        terminalInput.setText(HWScan.parseResult(requestCode, resultCode, data));
    }

    /**
     * Repeats the car and isAuthorizeCar guards, then for each type either binds with the entered
     * number or, when that terminal is present, opens the password dialog. The present or absent
     * test matches initData, so the button text matches the action taken. Example: type 2 with no
     * GPS and an empty input shows the enter-number toast and calls nothing.
     */
    public void onClickSubmit(View view) {
        if (carInfo == null) {
            return;
        }
        if (carInfo.isAuthorizeCar()) {
            DialogManager.getInstance().showCarUserCannotOperate();
            return;
        }
        String terminal = terminalInput.getText().toString();

        if (operateType == 1) {
            if (carInfo.getBluetooth() == null || carInfo.is_isNFCBle()) {
                // 激活动作
                if (StringUtils.isEmpty(terminal)) {
                    showToast(getString(R.string.base_hint_input_active_number));
                    return;
                }
                // Loading is shown before the request; the callback's handlers call
                // showLoadingDialog(false) when the reply arrives.
                DialogManager.getInstance().showLoading("", false);
                ApiClient.getInstance().bindBluetooth(carInfo.getCarId(), terminal, callback);

            } else {
                // 拆除蓝牙动作
                showPasswordDialog();
            }
        } else if (operateType == 2) {
            if (carInfo.getGps() == null) {
                // 激活动作
                if (StringUtils.isEmpty(terminal)) {
                    showToast(getString(R.string.base_hint_input_active_number));
                    return;
                }
                DialogManager.getInstance().showLoading("", false);
                ApiClient.getInstance().bindGps(carInfo.getCarId(), terminal, callback);

            } else {
                // 拆除GPS动作
                showPasswordDialog();
            }
        } else if (operateType == 3) {
            if (carInfo.get_key() == null) {
                // 激活动作
                if (StringUtils.isEmpty(terminal)) {
                    showToast(getString(R.string.base_hint_input_active_number));
                    return;
                }
                DialogManager.getInstance().showLoading("", false);
                ApiClient.getInstance().bindSkey(carInfo.getCarId(), terminal, callback);

            } else {
                // 拆除Skey动作
                showPasswordDialog();
            }
        } else if (operateType == 4) {
            if (carInfo.get_key() == null) {
                // 激活动作
                if (StringUtils.isEmpty(terminal)) {
                    showToast(getString(R.string.base_hint_input_active_number));
                    return;
                }
                DialogManager.getInstance().showLoading("", false);
                ApiClient.getInstance().bindLocator(carInfo.getCarId(), terminal, callback);

            } else {
                // 拆除定位器动作
                showPasswordDialog();
            }
        } else if (operateType == 5) {
            if (carInfo.getBtNfc() == null) {
                // 绑定nfc
                if (StringUtils.isEmpty(terminal)) {
                    showToast(getString(R.string.base_hint_input_active_number));
                    return;
                }
                DialogManager.getInstance().showLoading("", false);
                ApiClient.getInstance().bindBtNfc(carInfo.getCarId(), terminal, callback);

            } else {
                // 拆除NFC蓝牙动作
                showPasswordDialog();
            }
        }
    }

    /**
     * Only hides loading: no message is shown and the screen stays open.
     */
    public void onOperateError() {
        showLoadingDialog(false);
    }

    public void onOperateSuccess() {
        showLoadingDialog(false);
        // Types 1, 2 and 5 post BaseCarEvent(2) and type 3 posts BindOrUnBindSkeyEvent; each then
        // toasts and closes. Type 4 and any other value only hide the loading dialog and stay on
        // this screen.
        if (operateType == 2 || operateType == 1 || operateType == 5) {
            EventBus.getDefault().post(new BaseCarEvent(2));
            ToastUtils.showShort(R.string.base_hint_operate_success);
            finish();

        } else if (operateType == 3) {
            EventBus.getDefault().post(new BindOrUnBindSkeyEvent());
            ToastUtils.showShort(R.string.base_hint_operate_success);
            finish();
        }
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_terminal;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
