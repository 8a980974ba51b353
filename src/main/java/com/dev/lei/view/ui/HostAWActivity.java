/*
 * Shows the host parameter screen for one car. initView binds five labels and puts the car's plate
 * number in the title. initEvent wires the clicks and switches and hides each label whose function
 * code is not enabled for this car. updateCarSetInfo sets the three switches from the latest
 * settings; the host label opens HostSetAWActivity, and the key label opens a confirmation dialog.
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

public class HostAWActivity extends BaseCarSetActivity {
    private Label51 hostLabel;
    private Label51 autoLockLabel;
    private Label51 silentModeLabel;
    private Label51 pkeModeLabel;
    private Label51 configKeyLabel;

    private void onHostClick(View view) {
        HostSetAWActivity.launch(carInfo);
    }

    private void onConfigKeyClick(View view) {
        showConfirmDeleteKeyDialog();
    }

    /**
     * Starts this screen from the current top activity, passing the car under "key_intent".
     */
    public static void launch(CarInfoBean carInfo) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), HostAWActivity.class);
        intent.putExtra("key_intent", carInfo);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void initView() {
        // carInfo must already be set here, because the title is built from the parameter-set
        // string, a hyphen and the plate number.
        setTitle(getString(R.string.base_param_set) + "-" + carInfo.getPlateNo());
        hostLabel = getView(R.id.l_host);
        autoLockLabel = getView(R.id.l_auto_lock);
        silentModeLabel = getView(R.id.l_silent_mode);
        pkeModeLabel = getView(R.id.l_pke_mode);
        configKeyLabel = getView(R.id.l_config_key);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_host_aw;
    }

    @Override
    protected void initEvent() {
        hostLabel.setOnClickListener((view) -> onHostClick(view));
        // Each of the three switches reports to a different handler.
        autoLockLabel.getSwitch().setOnCheckedChangeListener(this::onFlagSwitched);
        silentModeLabel.getSwitch().setOnCheckedChangeListener(this::onOptionSwitched);
        pkeModeLabel.getSwitch().setOnCheckedChangeListener(this::onSetValueSwitched);
        configKeyLabel.setOnClickListener((view) -> onConfigKeyClick(view));

        // 控制功能显示状态
        hostLabel.setVisibility(SessionManager.getInstance().hasFunction(carInfo, "28") ? View.VISIBLE : View.GONE);
        // As with the host label, each row is shown only when hasFunction is true for its code for
        // this car, and is otherwise removed from the layout (GONE).
        autoLockLabel.setVisibility(SessionManager.getInstance().hasFunction(carInfo, "15") ? View.VISIBLE : View.GONE);
        silentModeLabel.setVisibility(SessionManager.getInstance().hasFunction(carInfo, "31") ? View.VISIBLE : View.GONE);
        pkeModeLabel.setVisibility(SessionManager.getInstance().hasFunction(carInfo, "32") ? View.VISIBLE : View.GONE);
        configKeyLabel.setVisibility(SessionManager.getInstance().hasFunction(carInfo, "36") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateCarSetInfo(CarSetInfo carSetInfo) {
        // Auto lock is on when getGpsAutoLock() equals 1. Silent is on only when getMuteMode() is
        // exactly "1", and the PKE switch follows getWashMode() the same way. A null or any other
        // value shows the switch off.
        autoLockLabel.setSwitch(carSetInfo.getGpsAutoLock() == 1);
        silentModeLabel.setSwitch("1".equals(carSetInfo.getMuteMode()));
        pkeModeLabel.setSwitch("1".equals(carSetInfo.getWashMode()));
    }
}
