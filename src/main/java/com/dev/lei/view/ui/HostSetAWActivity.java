/*
 * Hub of host settings for one car, where each label opens a settings screen keyed by the car id
 * from carInfo. initView binds the labels and hides all of them except BM, while initEvent still
 * wires a click on every label. Only the BM handler passes more than the id: a flag telling
 * whether the car has Bluetooth but no GPS.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarSetInfo;
import com.dev.lei.view.widget.Label51;

public class HostSetAWActivity extends BaseCarSetActivity {
    private Label51 lockLabel;
    private Label51 trunkLabel;
    private Label51 engineLabel;
    private Label51 windowLabel;
    private Label51 lightLabel;
    private Label51 stateLabel;
    private Label51 queryLabel;
    private Label51 bmLabel;

    /**
     * 状态设置
     */
    private void onStateClick(View view) {
        SetStateAWActivity.start(carInfo.getCarId());
    }

    /**
     * 车锁设置
     */
    private void onLockClick(View view) {
        SetLockAWActivity.launch(carInfo.getCarId());
    }

    /**
     * 后备箱设置
     */
    private void onTrunkClick(View view) {
        SetTrunkAWActivity.start(carInfo.getCarId());
    }

    /**
     * 发动机设置
     */
    private void onEngineClick(View view) {
        SetEngineAWActivity.start(carInfo.getCarId());
    }

    /**
     * 车窗设置
     */
    private void onWindowClick(View view) {
        SetWindowAWActivity.startWithExtra(carInfo.getCarId());
    }

    /**
     * 车灯设置
     */
    private void onLightClick(View view) {
        SetLightAWActivity.launch(carInfo.getCarId());
    }

    /**
     * 查询
     */
    private void onQueryClick(View view) {
        SetQueryAWActivity.launch(carInfo.getCarId());
    }

    /**
     * BM设置,仅有蓝牙而无GPS时传入true
     */
    private void onBmClick(View view) {
        // True only when getGps() is null and getBluetooth() is not. A car with both, or with
        // neither, gives false.
        boolean hasBleOnly = carInfo.getGps() == null && carInfo.getBluetooth() != null;
        SetBMAWActivity.start(carInfo.getCarId(), hasBleOnly);
    }

    /**
     * Starts this screen from the current top activity, passing the car under "key_intent".
     */
    public static void launch(CarInfoBean carInfo) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), HostSetAWActivity.class);
        intent.putExtra("key_intent", carInfo);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The title is the host/BM string followed directly by the plate number, with no
        // separator.
        setTitle(getString(R.string.base_host_bm) + carInfo.getPlateNo());
        lockLabel = getView(R.id.l_set_lock);
        trunkLabel = getView(R.id.l_set_trunk);
        engineLabel = getView(R.id.l_set_engine);
        windowLabel = getView(R.id.l_set_window);
        lightLabel = getView(R.id.l_set_light);
        stateLabel = getView(R.id.l_set_state);
        queryLabel = getView(R.id.l_query);

        // These seven rows are removed from the layout; bmLabel is found after them and keeps its
        // layout visibility.
        lockLabel.setVisibility(View.GONE);
        trunkLabel.setVisibility(View.GONE);
        engineLabel.setVisibility(View.GONE);
        windowLabel.setVisibility(View.GONE);
        lightLabel.setVisibility(View.GONE);
        stateLabel.setVisibility(View.GONE);
        queryLabel.setVisibility(View.GONE);

        bmLabel = getView(R.id.l_set_bm);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_host_set_aw;
    }

    @Override
    protected void initEvent() {
        // Listeners are attached to the hidden rows too, so making a row visible again is enough
        // to make it work.
        stateLabel.setOnClickListener(this::onStateClick);
        lockLabel.setOnClickListener(this::onLockClick);
        trunkLabel.setOnClickListener(this::onTrunkClick);
        engineLabel.setOnClickListener(this::onEngineClick);
        windowLabel.setOnClickListener(this::onWindowClick);
        lightLabel.setOnClickListener(this::onLightClick);
        queryLabel.setOnClickListener(this::onQueryClick);
        bmLabel.setOnClickListener(this::onBmClick);
    }

    @Override
    public void updateCarSetInfo(CarSetInfo carSetInfo) {

    }
}
