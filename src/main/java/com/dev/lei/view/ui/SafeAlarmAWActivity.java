/*
 * Settings screen for a car's vibration and collision sensitivity, built on BaseCarSetActivity,
 * which supplies carInfo, the pickers and the updateCarSetInfo callback. Each label opens its
 * picker, is shown only when SessionManager reports the matching function code for the car, and
 * displays the current value when updateCarSetInfo delivers a CarSetInfo.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarSetInfo;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.widget.Label51;

public class SafeAlarmAWActivity extends BaseCarSetActivity {
    private Label51 vibrationLabel;//震动灵敏度
    private Label51 collisionLabel;//碰撞灵敏度

    public static void start(CarInfoBean carInfoBean) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), SafeAlarmAWActivity.class);
        intent.putExtra("key_intent", carInfoBean);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_safe_alarm;
    }

    @Override
    protected void initEvent() {
        vibrationLabel.setOnClickListener(v -> onVibrationClick(v));
        collisionLabel.setOnClickListener(v -> onCollisionClick(v));
        // Function code "46" controls the vibration label and "45" the collision label; a missing
        // code hides the label entirely.
        if(SessionManager.getInstance().hasFunction(carInfo, "46")){
            vibrationLabel.setVisibility(View.VISIBLE);
        }else {
            vibrationLabel.setVisibility(View.GONE);
        }
        if(SessionManager.getInstance().hasFunction(carInfo, "45")){
            collisionLabel.setVisibility(View.VISIBLE);
        }else {
            collisionLabel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        // carInfo must already be set here, since the title appends its plate number.
        setTitle(getString(R.string.base_set_safe_alarm) + "-" + carInfo.getPlateNo());
        vibrationLabel = getView(R.id.l_zd_lmd);
        collisionLabel = getView(R.id.l_pz_lmd);
    }

    private void onVibrationClick(View v) {
        showZdPicker();
    }

    private void onCollisionClick(View v) {
        showPzPicker();
    }

    @Override
    public void updateCarSetInfo(CarSetInfo carSetInfo) {
        // Both sensitivities are turned into display text with the same getPzTitle formatter.
        vibrationLabel.setDesc(getPzTitle(carSetInfo.getVibrationSensitivity()));
        collisionLabel.setDesc(getPzTitle(carSetInfo.getCollisionSensitivity()));
    }
}
