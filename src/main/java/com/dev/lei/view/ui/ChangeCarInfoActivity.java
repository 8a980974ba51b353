/*
 * Edits a car's plate number, VIN, engine number and auto-door flag. initData reads the car from
 * the key_intent extra and closes at once if it is absent; otherwise it fetches the current values
 * with getCarInfoList2, and fillCarInfo puts the first result into the fields. The send button
 * runs submit, which checks the car and the plate and then calls updateCar. On success it posts
 * BaseCarEvent(2), shows the server message and finishes; either failure just closes the loading
 * dialog. A scan result returned through onActivityResult replaces the VIN.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarInfoBean2;
import com.dev.lei.mode.event.BaseCarEvent;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.util.HWScan;
import com.dev.lei.util.IntentUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 更改车辆信息
 */
public class ChangeCarInfoActivity extends BaseActivity {
    EditText plateNoEdit;
    EditText vinEdit;
    EditText engineNoEdit;
    TextView sendButton;
    ImageView scanButton;
    SwitchButton autoDoorSwitch;

    private CarInfoBean carInfo;
    /**
     * Mirrors the switch: onAutoDoorChanged sets it on user toggles and fillCarInfo sets it from
     * the server, and it is the value submit sends.
     */
    private boolean autoDoor = false;

    public static void start(final CarInfoBean carInfo) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), ChangeCarInfoActivity.class);
        intent.putExtra("key_intent", carInfo);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_add_or_change_car;
    }

    /**
     * 提交车辆信息修改
     */
    private void updateCarInfo(final String carId,
                               final String plateNo,
                               final String carType,
                               final String vin,
                               final String engine,
                               final boolean isAutoDoor) {
        showLoadingDialog(true);
        // updateCar is keyed by the existing carId. submit always passes
        // "0" as the car type.
        ApiClient.getInstance().updateCar(carId, plateNo, carType, vin, engine, isAutoDoor, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data, String message) {
                notifyUpdateSuccess(ChangeCarInfoActivity.this, message);
            }

            @Override
            public void onError(int code, String message, Throwable e) {
                // Only the update path shows the server's message; a failed load in loadCarInfo
                // closes the dialog silently and leaves the fields empty.
                showToast(message);
                notifyUpdateError(ChangeCarInfoActivity.this);
            }
        });
    }

    /**
     * The dialog opened here is closed by fillCarInfo on success or by onUpdateFailed on error.
     */
    private void loadCarInfo(String carId) {
        showLoadingDialog(true);
        ApiClient.getInstance().getCarInfoList2(carId, new ResultCallback<List<CarInfoBean2>>() {
            @Override
            public void onSuccess(List<CarInfoBean2> data, String message) {
                fillCarInfo(data);
            }

            @Override
            public void onError(int code, String message, Throwable throwable) {
                notifyUpdateError(ChangeCarInfoActivity.this);
            }
        });
    }

    /**
     * Static relays that let the anonymous callbacks reach the private success and failure
     * handlers.
     */
    static void notifyUpdateSuccess(ChangeCarInfoActivity p, String message) {
        p.onUpdateSuccess(message);
    }

    static void notifyUpdateError(ChangeCarInfoActivity p) {
        p.onUpdateFailed();
    }

    private void onUpdateSuccess(final String message) {
        EventBus.getDefault().post(new BaseCarEvent(2));
        showToast(message);
        cancelDialog();
        finish();
    }

    private void onUpdateFailed() {
        cancelDialog();
    }

    private void onScanClick(View view) {
        startScan();
    }

    private void onAutoDoorChanged(CompoundButton compoundButton, boolean b) {
        autoDoor = b;
    }

    private void onSendClick(View view) {
        submit();
    }

    private void submit() {
        // 授权车辆不能操作车辆信息
        if (carInfo.isAuthorizeCar()) {
            showToast(getString(R.string.base_hint_car_user_can_operate));
            return;
        }

        // Only the plate number is required; VIN and engine number may be sent empty. The text is
        // not trimmed, so a plate made only of spaces passes this check.
        if (StringUtils.isEmpty(plateNoEdit.getText().toString())) {
            showToast(getString(R.string.base_hint_input_plate_number));
            return;
        }
        updateCarInfo(carInfo.getCarId(),
                plateNoEdit.getText().toString(),
                "0",
                vinEdit.getText().toString(),
                engineNoEdit.getText().toString(),
                autoDoor);
    }

    void startScan() {
        HWScan.startScan(this);
    }

    public void fillCarInfo(final List<CarInfoBean2> carInfoList) {
        cancelDialog();
        // An empty result leaves the fields blank but still closes the dialog. When several
        // entries come back, only the first is used.
        if (carInfoList.isEmpty()) {
            return;
        }
        final CarInfoBean2 carInfo = carInfoList.get(0);
        plateNoEdit.setText(carInfo.getPlateNo());
        vinEdit.setText(carInfo.getVinNo());
        engineNoEdit.setText(carInfo.getEngineNo());
        autoDoorSwitch.setCheckedNoEvent(autoDoor);
        // Any value other than exactly "true", including null, means off. The NoEvent setter keeps
        // onAutoDoorChanged from firing, which is why the field is assigned directly.
        autoDoor = "true".equals(carInfo.getIsAutoDoor());
        autoDoorSwitch.setCheckedNoEvent(autoDoor);
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.base_change_car_info));
        carInfo = IntentUtils.getSerializable(getIntent(), "key_intent", CarInfoBean.class);
        if (carInfo == null) {
            this.finish();
            return;
        }
        loadCarInfo(carInfo.getCarId());
    }

    @Override
    protected void initEvent() {
        scanButton.setOnClickListener(this::onScanClick);
        autoDoorSwitch.setOnCheckedChangeListener(this::onAutoDoorChanged);
        sendButton.setOnClickListener(this::onSendClick);
    }

    @Override
    protected void initView() {
        autoDoorSwitch = getView(R.id.btnAutoDoor);
        plateNoEdit = getView(R.id.et_car_number);
        vinEdit = getView(R.id.etVinNo);
        engineNoEdit = getView(R.id.et_engine_number);
        sendButton = getView(R.id.btSend);
        scanButton = getView(R.id.iv_scan);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null or empty result from HWScan.parseResult leaves the VIN field unchanged.
        String scanResult = HWScan.parseResult(requestCode, resultCode, data);
        if (!StringUtils.isEmpty(scanResult)) {
            vinEdit.setText(scanResult);
        }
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
