/*
 * Shows the settings screen for one car. initView titles it with the plate number, binds the
 * labels and hides each entry whose function code SessionManager does not grant the car. initEvent
 * then wires clicks and switches to other screens or to inherited actions. updateCarSetInfo copies
 * the inherited carSetInfo into the switches and descriptions without firing their listeners. A
 * separate log switch keeps a per-car flag in SessionManager and, when ZLBLE reports the car's
 * Bluetooth device as connected, also sends one of two fixed hex commands to it.
 */
package com.dev.lei.view.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.BluetoothBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarSetInfo;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.widget.Label51;
import com.rennefen.zllib.ble.ZLBLE;

/**
 * 车辆设置
 */
public class CarSetActivity extends BaseCarSetActivity {

    /**
     * All labels are looked up in initView and stay null until then; xxwzLabel gets only a
     * visibility and its own click handler there, not one in initEvent.
     */
    private Label51 authLabel;
    private Label51 gpsLabel;
    private Label51 pushSwitchLabel;
    private Label51 engineTimeLabel;
    private Label51 timeStartLabel;
    private Label51 transferCarLabel;
    private Label51 shakeLabel;
    private Label51 carInfoLabel;
    private Label51 carDeleteLabel;
    private Label51 bleBoundLabel;
    private Label51 keyActiveLabel;
    private Label51 alarmLabel;
    private Label51 paramLabel;
    private Label51 setFunLabel;
    private Label51 xxwzLabel;
    private Label51 phoneControlLabel;

    /**
     * Opens key activation for the carInfo held by the base class; the label is hidden unless the
     * car has function code 58 or 902.
     */
    private void onKeyActiveClick(View v) {
        ActivityKeyActive.launch(carInfo);
    }

    private void onPushSwitchClick(View v) {
        openMessageOpen();
    }

    private void onEngineTimeClick(View v) {
        openEngineTime();
    }

    private void onCarInfoClick(View v) {
        openChangeCarInfo();
    }

    private void onCarDeleteClick(View v) {
        unbindOrDeleteCar();
    }



    /**
     * Fixed hex payloads that onGpsSwitchChanged sends over BLE: the first when the log switch is
     * turned on, the second when it is turned off.
     */
    private static final String ZL_SET_REPORT_MODE_SUCCESS = "24FB010124";
    private static final String ZL_SET_REPORT_MODE_FAILED = "24FB010024";

    /**
     * Handles the BLE UART log switch set up in initView. The flag is saved per carId first, so it
     * is kept even when nothing is sent. The command goes out only if the car has a Bluetooth
     * binding and ZLBLE reports that MAC as connected. It is sent with a null callback, so no
     * result comes back here. A null carInfo makes the whole method do nothing.
     */
    private void onGpsSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (null != carInfo) {
            SessionManager.getInstance().setBleUartLog(carInfo.getCarId(), isChecked);
            if (null != carInfo.getBluetooth()) {
                String macAddress = carInfo.getBluetooth().getMacAddress();
                ZLBLE zlBle = ZLBLE.INSTANCE;
                if (zlBle.isConn(macAddress)) {
                    String data = isChecked ? ZL_SET_REPORT_MODE_SUCCESS : ZL_SET_REPORT_MODE_FAILED;

                    zlBle.sendHexData(macAddress, data, null);
                }
            }
        }
    }


    /**
     * Puts the car into the intent as a serializable extra under key_intent, the same key the
     * other screens in this package read back, and launches it from whatever activity is on top.
     */
    public static void start(final CarInfoBean carInfo) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), CarSetActivity.class);
        intent.putExtra("key_intent", carInfo);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_car_set;
    }



    /**
     * True when the car has any one of these six function codes; initView uses it to show or hide
     * the parameter label.
     */
    private boolean hasFunctionPermission() {
        return SessionManager.getInstance().hasFunction(carInfo, "28") ||
                SessionManager.getInstance().hasFunction(carInfo, "902") ||
                SessionManager.getInstance().hasFunction(carInfo, "15") ||
                SessionManager.getInstance().hasFunction(carInfo, "31") ||
                SessionManager.getInstance().hasFunction(carInfo, "32") ||
                SessionManager.getInstance().hasFunction(carInfo, "36");
    }

    private void onShakeClick(View v) {
        openShakeSetting();
    }

    private void onFunctionSetClick(View v) {
        CarFunctionSetActivity.start(carInfo);
    }

    /**
     * 更改蓝牙绑定
     */
    private void onBleBoundClick(View v) {
        // Does nothing when the car has no Bluetooth binding; carInfo itself must be non-null
        // here.
        BluetoothBean bluetoothBean = carInfo.getBluetooth();
        if (bluetoothBean != null) {
            BTGySetActivity.launch(bluetoothBean, carInfo.getCarId());
        }
    }



    @Override
    @SuppressLint("SetTextI18n")
    public void updateCarSetInfo(CarSetInfo info) {
        // Reads the inherited carSetInfo rather than the info argument. The NoEvent setters change
        // the switches without calling the listeners set in initEvent, so showing loaded values
        // does not run the toggle actions. PhoneControl and IsAuthorizeBackend count as on only
        // when they are exactly "1", and they must not be null.
        gpsLabel.getSwitch().setCheckedImmediatelyNoEvent(carSetInfo.isGpsSwitch());
        shakeLabel.setDesc(getZdTypeName(carSetInfo.getGpsVibrateType()));
        engineTimeLabel.setDesc(carSetInfo.getIgnitionValue());
        phoneControlLabel.getSwitch().setCheckedImmediatelyNoEvent(carSetInfo.getPhoneControl().equals("1"));
        authLabel.getSwitch().setCheckedImmediatelyNoEvent(carSetInfo.getIsAuthorizeBackend().equals("1"));
    }

    @Override
    protected void initEvent() {
        // Every label is dereferenced here, so initView must already have assigned them. The
        // transfer and timed-start handlers and the three switch handlers are inherited from
        // BaseCarSetActivity.
        bleBoundLabel.setOnClickListener(this::onBleBoundClick);
        keyActiveLabel.setOnClickListener(this::onKeyActiveClick);
        paramLabel.setOnClickListener(v->openHostAw());
        alarmLabel.setOnClickListener(v->openSafeAlarm());
        transferCarLabel.setOnClickListener(this::openChangeOwner);
        pushSwitchLabel.setOnClickListener(this::onPushSwitchClick);
        engineTimeLabel.setOnClickListener(this::onEngineTimeClick);
        timeStartLabel.setOnClickListener(this::openTimeStart);
        carInfoLabel.setOnClickListener(this::onCarInfoClick);
        carDeleteLabel.setOnClickListener(this::onCarDeleteClick);
        authLabel.getSwitch().setOnCheckedChangeListener(this::onAlarmSwitched);
        gpsLabel.getSwitch().setOnCheckedChangeListener(this::onSwitchChanged);
        phoneControlLabel.getSwitch().setOnCheckedChangeListener(this::onLockSwitched);
        shakeLabel.setOnClickListener(this::onShakeClick);
        setFunLabel.setOnClickListener(this::onFunctionSetClick);

    }

    @Override
    protected void initView() {
        String title = null;
        // With no car the plate part is empty, so the title ends in a bare dash after the settings
        // string.
        if (carInfo == null) {
            title = "";
        } else {
            title = carInfo.getPlateNo();
        }
        setTitle(getString(R.string.base_car_set) + "-" + title);
        authLabel = getView(R.id.label_auth);
        gpsLabel = getView(R.id.label_gps);
        pushSwitchLabel = getView(R.id.label_push_switch);
        engineTimeLabel = getView(R.id.label_engine_time);
        timeStartLabel = getView(R.id.label_time_start);
        transferCarLabel = getView(R.id.label_transfer_car);
        shakeLabel = getView(R.id.label_shake);
        carInfoLabel = getView(R.id.label_car_info);
        carDeleteLabel = getView(R.id.label_car_del);
        bleBoundLabel = getView(R.id.lb_ble_bound);
        keyActiveLabel = getView(R.id.lb_key_active);
        alarmLabel = getView(R.id.lb_alarm);
        paramLabel = getView(R.id.lb_param);
        setFunLabel = getView(R.id.lb_set_fun);
        xxwzLabel = getView(R.id.l_xxwz);
        phoneControlLabel = getView(R.id.label_phone_ctrl);

        Label51 bleUartLog = getView(R.id.lbBleUartLog);

        // Each entry is shown only when SessionManager grants the car the matching function code;
        // GONE also removes the row's space from the layout.
        shakeLabel.setVisibility(SessionManager.getInstance().hasFunction(carInfo, "14") ? View.VISIBLE : View.GONE);

        bleBoundLabel.setVisibility(SessionManager.getInstance().hasFunction(carInfo, "903") ? View.VISIBLE : View.GONE);

        boolean isShowAlarm = SessionManager.getInstance().hasFunction(carInfo, "46") ||
                SessionManager.getInstance().hasFunction(carInfo, "45");
        alarmLabel.setVisibility(isShowAlarm ? View.VISIBLE : View.GONE);


        boolean isShowKeyActive = SessionManager.getInstance().hasFunction(carInfo, "58") ||
                SessionManager.getInstance().hasFunction(carInfo, "902");
        keyActiveLabel.setVisibility(isShowKeyActive ? View.VISIBLE : View.GONE);


        paramLabel.setVisibility(hasFunctionPermission() ? View.VISIBLE : View.GONE);
        // The xxwz entry also appears when the car's Bluetooth terminal has control box id 13,
        // even without function code 1001. A car without Bluetooth can only qualify through the
        // code.
        boolean isShowWzxx = carInfo != null && carInfo.getBluetooth() != null  && carInfo.getBluetooth().getControlBoxId() == 13;

        boolean  isHasXXWZ = SessionManager.getInstance().hasFunction(carInfo, "1001") || isShowWzxx;
        xxwzLabel.setVisibility(isHasXXWZ ? View.VISIBLE : View.GONE);
        xxwzLabel.setOnClickListener((v)->{
            HostXXWZActivity.launch(carInfo);
        });


        // The listener is attached before the stored flag is applied, and setSwitchNoEvent
        // restores that flag without resending the BLE command. With no car the switch keeps its
        // layout default.
        bleUartLog.setSwitchListener((buttonView, isChecked) -> onGpsSwitchChanged(buttonView, isChecked));
        if (null != carInfo) {
            bleUartLog.setSwitchNoEvent(SessionManager.getInstance().isBleUartLog(carInfo.getCarId()));
        }
    }

}
