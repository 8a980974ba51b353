/*
 * Menu screen for one car's XXWZ host with two entries, function settings and OTA, each opening
 * its screen with the same CarInfoBean. The car is read in initView from the "key_intent" extra
 * that launch writes, so it is set before initEvent wires the clicks.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.view.widget.Label51;

public class HostXXWZActivity extends BaseActivity {
    private Label51 functionLabel;
    private Label51 otaLabel;
    private CarInfoBean carInfo;

    private void onFunctionClick(View view) {
        HostXXWZSetActivity.start(carInfo);
    }

    private void onOtaClick(View view) {
        HostXXWZOtaActivity.start(carInfo);
    }

    public static void launch(CarInfoBean carInfo) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), HostXXWZActivity.class);
        intent.putExtra("key_intent", carInfo);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Reads the same "key_intent" extra that launch writes; the title is fixed text rather
        // than the plate number.
        carInfo = IntentUtils.getSerializable(getIntent(), "key_intent", CarInfoBean.class);
        setTitle("XXWZ主机设置");
        functionLabel = getView(R.id.l_func);
        otaLabel = getView(R.id.l_ota);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_xxwz;
    }

    @Override
    protected void initEvent() {
        functionLabel.setOnClickListener((view) -> onFunctionClick(view));
        otaLabel.setOnClickListener((view) -> onOtaClick(view));
    }

    @Override
    protected void initData() {
    }
}
