/*
 * Lets the user switch per-car features on or off and stores each choice in SessionManager, keyed
 * by the car id from the start intent. initView reads the CarInfoBean, shows the stored states and
 * hides some switches depending on the car type. initEvent attaches listeners that write each
 * change back. The air, window and central-door switches can only be turned on when the car has
 * the matching function code; otherwise a toast is shown and the switch is set back to off.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarType;
import com.dev.lei.net.AppConfig;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.widget.Label51;

public class CarFunctionSetActivity extends BaseActivity {


    private CarInfoBean carInfo;
    private Label51 airSwitch, windowSwitch, centralDoorSwitch, startTimeSwitch,totalMileageSwitch;


    public static void start(CarInfoBean carInfoBean) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), CarFunctionSetActivity.class);
        // Passed as a Serializable extra under "key_intent" and read back in initView.
        intent.putExtra("key_intent", carInfoBean);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_car_function_set;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        airSwitch.setSwitchListener((buttonView, isChecked) -> {
            CarFunctionSetActivity.this.onAirSwitch(buttonView, isChecked);
        });

        windowSwitch.setSwitchListener((buttonView, isChecked) -> {
            CarFunctionSetActivity.this.onWindowSwitch(buttonView, isChecked);
        });
        centralDoorSwitch.setSwitchListener((buttonView, isChecked) -> {
            CarFunctionSetActivity.this.onCentralDoorSwitch(buttonView, isChecked);
        });
        startTimeSwitch.setSwitchListener((buttonView, isChecked) -> {
            CarFunctionSetActivity.this.onStartTimeSwitch(buttonView, isChecked);
        });

        totalMileageSwitch.setSwitchListener(((buttonView, isChecked) -> CarFunctionSetActivity.this.onTotalMileageSwitch(buttonView, isChecked)));

    }

    @Override
    protected void initView() {
        // Every switch handler uses carInfo's id, so this must be set before any listener fires.
        carInfo = IntentUtils.getSerializable(getIntent(), "key_intent", CarInfoBean.class);

        setTitle(getString(R.string.base_set_function) + "-" + carInfo.getPlateNo());
        airSwitch = getView(R.id.lb_air);
        windowSwitch = getView(R.id.lb_window);
        centralDoorSwitch = getView(R.id.lb_cdoor);
        startTimeSwitch = getView(R.id.lb_start_time);
        totalMileageSwitch = getView(R.id.lb_total_mileage);

        // Initial states come from the flags stored per car id in SessionManager.
        airSwitch.setSwitch(SessionManager.getInstance().isAirEnabled(carInfo.getCarId()));
        windowSwitch.setSwitch(SessionManager.getInstance().hasWindow(carInfo.getCarId()));
        centralDoorSwitch.setSwitch(SessionManager.getInstance().isCdoorEnabled(carInfo.getCarId()));
        totalMileageSwitch.setSwitch(SessionManager.getInstance().isShowTotalMileage(carInfo.getCarId()));
        // For the Car9 type the central-door switch is hidden and the total-mileage switch is
        // shown; for other types total-mileage visibility is left as the layout sets it.
        if (CarType.isCar9()) {
            centralDoorSwitch.setVisibility(View.GONE);
        }
        // Visible only for special car types, but its stored state is loaded either way.
        startTimeSwitch.setVisibility(AppConfig.isSpecialCarType() ? View.VISIBLE : View.GONE);
        startTimeSwitch.setSwitch(SessionManager.getInstance().hasStartTime(carInfo.getCarId()));


        if (CarType.isCar9()) {
            totalMileageSwitch.setVisibility(View.VISIBLE);
        }

    }

    private void onAirSwitch(CompoundButton buttonView, boolean isChecked) {
        // Only turning a switch on is checked against the car's function codes; turning it off is
        // always saved.
        if (isChecked) {
            if (!SessionManager.getInstance().hasFunction(carInfo, "47")) {
                //不支持空气净化的功能后，则自动要关闭净化开关，然后提示客户
                ToastUtils.showShort(R.string.base_unsupport_function);
                airSwitch.setSwitch(false);
                // Returning here skips setAirFlag, so this enable attempt is not stored.
                return;
            }
        }
        SessionManager.getInstance().setAirFlag(carInfo.getCarId(), isChecked);
    }

    private void onWindowSwitch(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (!SessionManager.getInstance().hasFunction(carInfo, "18")) {
                ToastUtils.showShort(R.string.base_unsupport_function);
                windowSwitch.setSwitch(false);
                return;
            }
        }
        // Window, central-door, start-time and total-mileage handlers all store the flag under
        // carInfo's id.
        SessionManager.getInstance().setWindow(carInfo.getCarId(), isChecked);
    }

    private void onCentralDoorSwitch(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (!SessionManager.getInstance().hasFunction(carInfo, "23")) {
                ToastUtils.showShort(R.string.base_unsupport_function);
                centralDoorSwitch.setSwitch(false);
                return;
            }
        }
        SessionManager.getInstance().setCdoorFlag(carInfo.getCarId(), isChecked);
    }

    private void onStartTimeSwitch(CompoundButton buttonView, boolean isChecked) {
        // No function check for this flag or for total mileage: whatever the user toggles is
        // saved.
        SessionManager.getInstance().setStartTime(carInfo.getCarId(), isChecked);
    }

    private void onTotalMileageSwitch(CompoundButton buttonView, boolean isChecked) {
        SessionManager.getInstance().setShowTotalMileage(carInfo.getCarId(), isChecked);
    }
}
