/*
 * Base screen for one car's settings. It reads the car from the launching Intent, fetches the
 * car's settings from the server and hands them to the subclass through updateCarSetInfo.
 * Subclasses wire their rows and switches to the protected handlers here. Each handler first
 * passes checkGpsAndEdit or canEdit, shows the loading dialog and calls ApiClient. The reply goes
 * either to createResultCallback, which flips a SwitchButton back on failure, or to a callback
 * that reloads the settings on success. The activity listens on EventBus from onCreate to
 * onDestroy, and it posts its own event after a delete or a steering change.
 */
package com.dev.lei.view.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.BluetoothBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarSetBean;
import com.dev.lei.mode.bean.CarSetInfo;
import com.dev.lei.mode.bean.OptionData;
import com.dev.lei.mode.bean.PZBean;
import com.dev.lei.mode.event.BaseCarEvent;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.view.widget.AlertDialog;
import com.dev.lei.view.widget.ConfigKeyDialog;
import com.dev.lei.view.widget.ConfirmDialog;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseCarSetActivity extends BaseActivity {
    /**
     * Car read from the launching Intent under "key_intent". When it is null, onResume closes the
     * screen and loadCarSetInfo and checkGpsAndEdit do nothing.
     */
    protected CarInfoBean carInfo;
    /**
     * Latest settings, taken from the first entry of the last successful loadCarSetInfo. It stays
     * null until that returns, which openEngineTime checks for.
     */
    protected CarSetInfo carSetInfo;
    /**
     * Both pickers are built in initData, so showZdPicker and showPzPicker need initData to have
     * run first.
     */
    protected OptionsPickerView<PZBean> zdPicker;
    protected OptionsPickerView<PZBean> pzPicker;
    /**
     * One list backs both pickers, so the index a picker reports maps straight to the PZBean whose
     * value is sent. getPzTitle looks values up in the same list.
     */
    List<PZBean> pzList = PZBean.getList();
    /**
     * Filled in initData, which appends rather than replaces, so each run adds three more entries.
     */
    protected List<OptionData> rudderOptions = new ArrayList<>();

    @Override
    protected void initEvent() {

    }


    /**
     * 更新车辆配置
     */
    public abstract void updateCarSetInfo(CarSetInfo carSetInfo);


    /**
     * 查询车辆配置
     */
    public void loadCarSetInfo() {
        // Without a car there is no id to query, so no request is made and no loading state is
        // raised.
        if (carInfo == null) return;
        onLoadingChanged(true);
        // carSetInfo is assigned before updateCarSetInfo is called, so the subclass reads the new
        // value if it looks at the field during the update.
        ApiClient.getInstance().getCarSetInfos(carInfo.getCarId(), new ResultCallback<List<CarSetInfo>>() {
            @Override
            public void onSuccess(List<CarSetInfo> data, String message) {
                carSetInfo = data.get(0);
                updateCarSetInfo(carSetInfo);
                onLoadingChanged(false);
            }

            @Override
            public void onError(int code, String message, Throwable throwable) {
                showLoadingDialog(false);
            }
        });
    }


    /**
     * Hook for subclasses to show progress around loadCarSetInfo; the base does nothing with it.
     */
    public void onLoadingChanged(boolean isLoading) {

    }





    /**
     * 显示删除车辆确认对话框
     */
    protected void showDeleteCarDialog() {
        // The dialog is attached to the top activity from ActivityUtils rather than to this one.
        // Only confirm goes on to unbindOrDeleteCar; cancel just closes the dialog.
        new ConfirmDialog(ActivityUtils.getTopActivity(), R.string.base_hint)
                .setMessage(Utils.getApp().getString(R.string.base_hint_delete_car))
                .setListener(new ConfirmDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        dialog.dismiss();
                        //解绑或者删除车辆
                        unbindOrDeleteCar();
                    }

                    @Override
                    public void onCancel(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * 解绑或者删除车辆
     */
    protected void unbindOrDeleteCar() {
        // A shared car (isAuthorizeCar) is removed by deleting its authorization by that record's
        // id. An owned car is deleted by car id. On success, both paths end in notifyCarDeleted.
        if (carInfo.isAuthorizeCar()) {
            showLoadingDialog(true);
            //删除共享车辆
            ApiClient.getInstance().deleteAuthorize(carInfo.getCarAuthorizeId(), new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object data, String message) {
                    notifyCarDeleted(message);
                    showLoadingDialog(false);
                }

                @Override
                public void onError(int code, String message, Throwable throwable) {
                    ToastUtils.showLong(message);
                    showLoadingDialog(false);
                }
            });
        } else {
            showLoadingDialog(true);
            //删除自有车辆
            ApiClient.getInstance().deleteCar(carInfo.getCarId(), new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object data, String message) {
                    notifyCarDeleted(message);
                    showLoadingDialog(false);
                }

                @Override
                public void onError(int code, String message, Throwable throwable) {
                    showLoadingDialog(false);
                }
            });
        }

    }


    /**
     * 通知车辆被删除
     */
    private void notifyCarDeleted(String message) {
        // Shows the server's message, posts event type 2 for other listeners, and then closes this
        // screen because its car is gone.
        ToastUtils.showShort(message);
        //车辆信息删除
        EventBus.getDefault().post(new BaseCarEvent(2));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so carInfo is already set when the base class starts its own
        // setup.
        carInfo = IntentUtils.getSerializable(this.getIntent(), "key_intent", CarInfoBean.class);
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus drops its reference to this activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BaseCarEvent event) {
        // Type 3 closes the screen and type 4 reloads the settings. Other types are ignored here,
        // including the 2 this class posts.
        if (event.getType() == 3) {
            finish();
        }
        if (event.getType() == 4) {
            loadCarSetInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If no car came with the Intent, the screen closes, because the handlers dereference
        // carInfo.
        if (carInfo == null) {
            finish();
        }
    }

    @Override
    protected void initData() {
        // Settings are requested first. The pickers are built from local lists and do not wait for
        // the response.
        loadCarSetInfo();
        zdPicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> onZdSelected(options1, option2, options3, v))
                .setTitleText(getString(R.string.base_zd_value))
                .build();
        pzPicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> onPzSelected(options1, option2, options3, v))
                .setTitleText(getString(R.string.base_pz_value))
                .build();
        zdPicker.setPicker(pzList);
        pzPicker.setPicker(pzList);

        // The option value is what saveRudderOption sends. Position and value match, for example
        // the third entry sends 2.
        rudderOptions.add(new OptionData(getString(R.string.base_rudder_left), 0));
        rudderOptions.add(new OptionData(getString(R.string.base_rudder_right), 1));
        rudderOptions.add(new OptionData(getString(R.string.base_rudder_right2), 2));
    }

    /**
     * 保存选中的置灯值
     */
    private void onZdSelected(int options1, int option2, int options3, View v) {
        // options1 is the first-column index and selects from the same list the picker shows. The
        // other columns and the view are unused.
        int value = pzList.get(options1).getValue();
        sendZdValue(value);
    }

    private void onPzSelected(int options1, int option2, int options3, View v) {
        int value = pzList.get(options1).getValue();
        sendPzValue(value);
    }

    /**
     * 保存方向盘转向类型
     */
    private void saveRudderOption(OptionData option) {
        // The dialog carries the submit text while the request runs.
        showLoadingDialog(true, getString(R.string.base_submit));
        ApiClient.getInstance().setRudderType(carInfo.getCarId(), option.getValue(), new ResultCallback<Object>() {

            @Override
            public void onSuccess(Object data, String message) {
                // On success it posts event type 2, hides the dialog and reloads, so
                // updateCarSetInfo receives the saved steering value.
                EventBus.getDefault().post(new BaseCarEvent(2));
                showLoadingDialog(false, "");
                loadCarSetInfo();
            }

            @Override
            public void onError(int code, String message, Throwable throwable) {
                showLoadingDialog(false, "");
                ToastUtils.showShort(message);
            }
        });
    }

    private void sendZdValue(int value) {
        showLoadingDialog(true);
        // The value is sent as its decimal string, for example 3 becomes "3".
        ApiClient.getInstance().setVibrationSensitivity(carInfo.getCarId(), value + "", reloadAfterChange());
    }

    /** Shows the server's answer; on success the settings reload, on error the loading ends. */
    private ResultCallback<Object> reloadAfterChange() {
        return new ResultCallback<Object>() {

            @Override
            public void onSuccess(Object data, String message) {
                // The server's message is shown on success as well, then loadCarSetInfo refreshes
                // the displayed settings.
                ToastUtils.showLong(message);
                loadCarSetInfo();
            }

            @Override
            public void onError(int code, String message, Throwable throwable) {
                // The error code is appended directly to the message, for example "failed" and 500
                // give "failed500".
                ToastUtils.showLong(message + code);
                showLoadingDialog(false);
            }
        };
    }


    private void sendPzValue(int value) {
        showLoadingDialog(true);
        // Same flow as reloadAfterChange, but for collision sensitivity.
        ApiClient.getInstance().setCollisionSensitivity(carInfo.getCarId(), value + "", new ResultCallback<Object>() {

            @Override
            public void onSuccess(Object data, String message) {
                ToastUtils.showLong(message);
                loadCarSetInfo();
            }

            @Override
            public void onError(int code, String message, Throwable throwable) {
                ToastUtils.showLong(message + code);
                showLoadingDialog(false);
            }
        });
    }


    /**
     * 是否可以编辑
     */
    protected boolean canEdit(View buttonView) {
        // A shared car may not be changed. A SwitchButton has already toggled by the time this
        // runs, so it is flipped back without firing its listener, which would otherwise call the
        // handler again.
        if (carInfo.isAuthorizeCar()) {
            if (buttonView instanceof SwitchButton) {
                SwitchButton button = (SwitchButton) buttonView;
                //恢复状态
                button.setCheckedImmediatelyNoEvent(!button.isChecked());
            }
            DialogManager.getInstance().showCarUserCannotOperate();
            return false;
        }
        return true;
    }


    /**
     * 通用长结果回调处理
     */
    protected ResultCallback<Object> createResultCallback(View buttonView) {
        // Shared by the switch handlers. Success only hides the dialog, because the switch already
        // shows the new state; failure also puts the switch back.
        return new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data, String message) {
                showLoadingDialog(false);
            }

            @Override
            public void onError(int code, String message, Throwable throwable) {
                showLoadingDialog(false);
                ToastUtils.showLong(message + code);
                // The reply can arrive after the user has left, so the view is not touched once
                // the activity is finishing or destroyed.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // buttonView can be null, as the key-learning path passes null. instanceof rejects
                // null, so only real switches are reverted.
                if (buttonView instanceof SwitchButton) {
                    SwitchButton button = (SwitchButton) buttonView;
                    //恢复状态
                    button.setCheckedImmediatelyNoEvent(!button.isChecked());
                }
            }
        };
    }


    protected void openHostAw() {
        HostAWActivity.launch(carInfo);
    }

    protected void openTimeStart(View buttonView) {
        // Timed start and oil control require a bound GPS and an owned car, while openHostAw and
        // openSafeAlarm open without any check.
        if (this.checkGpsAndEdit(buttonView)) {
            TimeStartActivity.start(carInfo);
        }
    }

    protected void openBluetooth() {
        // There are three outcomes: a Bluetooth record with a non-empty MAC opens NFCActivity, a
        // record with an empty MAC shows the connect-failed hint, and no record shows the no-BLE
        // hint.
        BluetoothBean bluetooth = carInfo.getBluetooth();
        if (bluetooth != null) {
            if (!StringUtils.isEmpty(bluetooth.getMacAddress())) {
                NFCActivity.start(bluetooth);
                return;
            }
            ToastUtils.showShort(R.string.base_hint_connect_failed_01);
            return;
        }
        ToastUtils.showShort(R.string.base_hint_no_ble);
    }

    protected void openOilControl(View buttonView) {
        if (this.checkGpsAndEdit(buttonView)) {
            OilCtrlActivity.start(carInfo.getCarId());
        }
    }

    protected void openSafeAlarm() {
        SafeAlarmAWActivity.start(carInfo);
    }

    protected void showConfigKeyDialog() {
        // The dialog gets the current carSetInfo, which is null before the first load finishes.
        // When it is dismissed, the subclass redraws from carSetInfo.
        ConfigKeyDialog dialog = new ConfigKeyDialog(this, carSetInfo);
        dialog.show();
        dialog.setOnDismissListener(dialogInterface -> onKeyDialogDismissed(dialogInterface));
    }

    /**
     * 钥匙配置对话框消失
     */
    private void onKeyDialogDismissed(DialogInterface dialogInterface) {
        updateCarSetInfo(carSetInfo);
    }

    /**
     * 显示配置钥匙确认对话框
     */
    protected void showConfirmDeleteKeyDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.base_hint)
                .setMessage(R.string.base_hint_config_key)
                .setPositiveButton(R.string.base_confirm, (dialog, id) -> onConfirmConfigKey(dialog, id))
                .setNegativeButton(R.string.base_cancel, (dialog, id) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * 确认配置钥匙
     */
    private void onConfirmConfigKey(DialogInterface dialog, int id) {
        // A null view means no switch is reverted if the checks or the request fail. The request
        // always carries the value 0.
        if (this.checkGpsAndEdit(null)) {
            showLoadingDialog(true);
            CarSetBean carSetBean = new CarSetBean(carInfo.getCarId(), 0);
            ApiClient.getInstance().learnRemoteCode(createResultCallback(null), carSetBean);
        }
    }

    /**
     * 开关点击事件
     */
    protected void onFlagSwitched(CompoundButton buttonView, boolean isChecked) {
        if (this.checkGpsAndEdit(buttonView)) {
            showLoadingDialog(true);
            // Auto-lock sends "1" or "0" as text. setCarSwitch and setPhoneControl take the
            // boolean, and mute and wash mode wrap 1 or 0 in a CarSetBean.
            String value = isChecked ? "1" : "0";
            ApiClient.getInstance().setAutoLock(carInfo.getCarId(), value, createResultCallback(buttonView));
        }
    }

    protected void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.checkGpsAndEdit(buttonView)) {
            showLoadingDialog(true);
            ApiClient.getInstance().setCarSwitch(carInfo.getCarId(), isChecked, createResultCallback(buttonView));
        }
    }

    protected void onLockSwitched(CompoundButton buttonView, boolean isChecked) {
        if (this.checkGpsAndEdit(buttonView)) {
            showLoadingDialog(true);
            ApiClient.getInstance().setPhoneControl(carInfo.getCarId(), isChecked, createResultCallback(buttonView));
        }
    }

    protected void onAlarmSwitched(CompoundButton buttonView, boolean isChecked) {
        // Unlike the other switches, no GPS or ownership check runs before the request.
        showLoadingDialog(true);
        ApiClient.getInstance().authorizeBackend(carInfo.getCarId(), isChecked, createResultCallback(buttonView));
    }


    /**
     * 选项开关点击事件,使用通用接口2
     */
    protected void onOptionSwitched(CompoundButton buttonView, boolean isChecked) {
        if (this.checkGpsAndEdit(buttonView)) {
            showLoadingDialog(true);
            CarSetBean carSetBean = new CarSetBean(carInfo.getCarId(), isChecked ? 1 : 0);
            ApiClient.getInstance().setMuteMode(this.createResultCallback(buttonView), carSetBean);
        }
    }


    /**
     * 开关点击事件
     */
    protected void onSetValueSwitched(CompoundButton buttonView, boolean isChecked) {
        if (this.checkGpsAndEdit(buttonView)) {
            showLoadingDialog(true);
            CarSetBean carSetBean = new CarSetBean(carInfo.getCarId(), isChecked ? 1 : 0);
            ApiClient.getInstance().setWashMode(this.createResultCallback(buttonView), carSetBean);
        }
    }

    /**
     * 打开转换车主页面
     */
    protected void openChangeOwner(View buttonView) {
        // Only ownership is checked, not GPS; canEdit reverts a switch and shows the hint for a
        // shared car.
        if (this.canEdit(buttonView)) {
            ChangeOwnerActivity.start(carInfo);
        }
    }

    /**
     * 打开修改车辆信息页面
     */
    protected void openChangeCarInfo() {
        // The same ownership rule as canEdit, without a view to revert.
        if (carInfo.isAuthorizeCar()) {
            DialogManager.getInstance().showCarUserCannotOperate();
            return;
        }
        ChangeCarInfoActivity.start(carInfo);
    }

    /**
     * 打开消息开关
     */
    protected void openMessageOpen() {
        MessageOpenActivity.launch(carInfo.getCarId(), 2);
    }

    /**
     * 选择震动类型, 选项序号即类型值
     */
    protected void openShakeSetting() {
        if (!this.checkGpsAndEdit(null)) {
            return;
        }
        // Options are rebuilt from array_zdlx on each call, with value equal to the array index,
        // so the third entry sends "2". getZdTypeName maps a value back the same way.
        List<OptionData> shakeOptions = new ArrayList<>();
        String[] types = getResources().getStringArray(R.array.array_zdlx);
        for (int i = 0; i < types.length; i++) {
            shakeOptions.add(new OptionData(types[i], i));
        }
        OptionsPickerView<OptionData> pickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            sendShakeType(shakeOptions.get(options1).getValue());
        }).build();
        pickerView.setPicker(shakeOptions);
        pickerView.show();
    }

    private void sendShakeType(int value) {
        showLoadingDialog(true);
        ApiClient.getInstance().setVibrateType(carInfo.getCarId(), value + "", reloadAfterChange());
    }

    protected void openEngineTime() {
        // Does nothing until the settings have loaded at least once.
        if (carSetInfo != null) {
            SetEngineTimeActivity.start(carSetInfo);
        }
    }


    protected boolean checkGpsAndEdit(View buttonView) {
        // Gate for the remote-setting handlers. With no car it returns false silently. With no GPS
        // it shows the unbind hint and reverts a toggled SwitchButton. Otherwise canEdit decides
        // by ownership.
        if (carInfo == null) {
            return false;
        }
        if (carInfo.getGps() == null) {
            ToastUtils.showShort(R.string.base_hint_unbind_gps);
            //恢复状态
            if (buttonView instanceof SwitchButton) {
                SwitchButton button = (SwitchButton) buttonView;
                button.setCheckedImmediatelyNoEvent(!button.isChecked());
            }
            return false;
        }
        return this.canEdit(buttonView);
    }

    /**
     * 选择置灯值
     */
    protected void showZdPicker() {
        // Needs initData to have built the picker; before that the field is null.
        zdPicker.show();
    }

    protected void showPzPicker() {
        pzPicker.show();
    }

    /**
     * 选择方向盘朝向
     */
    protected void showRudderPicker() {
        // A new picker is built over rudderOptions on each call. The chosen first-column index
        // selects the option to save.
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            onRudderSelected(options1, option2, options3, v);
        }).build();
        pickerView.setPicker(rudderOptions);
        pickerView.show();
    }

    /**
     * 方向盘位置选择
     */
    private void onRudderSelected(int options1, int option2, int options3, View v) {
        OptionData optionData = rudderOptions.get(options1);
        saveRudderOption(optionData);
    }


    protected String getPzTitle(String titleVal) {
        // Compares each value's decimal string with titleVal, so "2" matches a PZBean with value 2
        // and returns its title. No match returns titleVal unchanged, including null.
        for (PZBean pzBean : pzList) {
            if ((pzBean.getValue() + "").equals(titleVal)) {
                return pzBean.getTitle();
            }
        }
        return titleVal;
    }

    public String getZdTypeName(int type) {
        // Falls back to the number as text, for example 7 gives "7", when the array has no entry
        // at that index. A negative type makes the index throw, and the catch returns the same
        // fallback.
        String defaultResult = type + "";
        try {
            String[] arrayRes = getResources().getStringArray(R.array.array_zdlx);
            if (arrayRes.length > type) {
                return arrayRes[type];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultResult;
    }
}
