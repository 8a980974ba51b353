/*
 * Lists the terminals bound to one car (GPS, Bluetooth, BT-NFC and car key), showing each row only
 * when that binding exists. Taps route to the operate, key, parameter-reset and fast-bind screens.
 * The car comes from the key_intent extra. Whenever an EventCarList event arrives, the car is
 * replaced from SessionManager's car list and refreshStatus redraws the rows. The EventBus
 * registration made in initView is undone in onDestroy.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.event.EventCarList;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.widget.Label51;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CarTerminalActivity extends BaseActivity {

    private Label51 bleLabel;
    private Label51 gpsLabel;
    private Label51 carKeyLabel;
    private Label51 btNfcLabel;
    private TextView bindButton;

    private CarInfoBean carInfo;

    /**
     * Requires a non-null carInfo. Bluetooth is hidden for NFC-BLE cars even when a Bluetooth
     * terminal exists. A hidden row still gets the "未绑定" description, and the car key row gets no
     * description at all.
     */
    private void refreshStatus() {
        boolean isShowGps = carInfo.getGps() != null;
        boolean isShowBle = carInfo.getBluetooth() != null && !carInfo.is_isNFCBle();
        boolean isShowBtNfc = carInfo.getBtNfc() != null;
        boolean isShowKey = carInfo.getIsBindSkey() != 0;

        gpsLabel.setVisibility(isShowGps ? View.VISIBLE : View.GONE);
        bleLabel.setVisibility(isShowBle ? View.VISIBLE : View.GONE);
        btNfcLabel.setVisibility(isShowBtNfc ? View.VISIBLE : View.GONE);
        carKeyLabel.setVisibility(isShowKey ? View.VISIBLE : View.GONE);

        gpsLabel.setDesc(isShowGps ? carInfo.getGps().getTerminalNo() : "未绑定");
        bleLabel.setDesc(isShowBle ? carInfo.getBluetooth().getTerminalNo() : "未绑定");
        btNfcLabel.setDesc(isShowBtNfc ? carInfo.getBtNfc().getTerminalNo() : "未绑定");

    }

    /**
     * The second argument selects the terminal for TerminalOperateActivity: 1 here, 2 for GPS and
     * 5 for BT-NFC.
     */
    private void onBleClick(View view) {
        TerminalOperateActivity.start(carInfo, 1);
    }

    private void onGpsClick(View view) {
        TerminalOperateActivity.start(carInfo, 2);
    }

    private void onBtNfcClick(View view) {
        TerminalOperateActivity.start(carInfo, 5);
    }

    /**
     * RestBleParamActivity.start takes no car, so the car is first made current in SessionManager.
     * Returning true consumes the long press, so the normal click does not also fire.
     */
    private boolean onBleLongClick(View view) {
        SessionManager.getInstance().setCurrentCar(carInfo);
        RestBleParamActivity.start();
        return true;
    }

    public static void start(final CarInfoBean carInfo) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), CarTerminalActivity.class);
        intent.putExtra("key_intent", carInfo);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        bleLabel.setOnClickListener(this::onBleClick);
        gpsLabel.setOnClickListener(this::onGpsClick);
        btNfcLabel.setOnClickListener(this::onBtNfcClick);
        carKeyLabel.setOnClickListener((v) -> CarKeyActivity.start(carInfo, 3));
        bleLabel.setOnLongClickListener(this::onBleLongClick);
    }

    @Override
    protected void initView() {
        gpsLabel = getView(R.id.lb_gps);
        bleLabel = getView(R.id.lb_ble);
        carKeyLabel = getView(R.id.lb_car_key);
        btNfcLabel = getView(R.id.lb_bt_nfc);
        bindButton = getView(R.id.btn_bind);
        carInfo = IntentUtils.getSerializable(getIntent(), "key_intent", CarInfoBean.class);
        // Registered here and unregistered in onDestroy, so onEvent can run for as long as the
        // screen exists.
        EventBus.getDefault().register(this);
        bindButton.setOnClickListener((v -> {
            FastBindActivity.start(carInfo.getCarId());
        }));
        if (carInfo != null) {
            refreshStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventCarList event) {
        // Matches by carId and swaps in the fresh copy. If the car is no longer in the list, the
        // old object is kept and redrawn.
        for (CarInfoBean carInfoBean : SessionManager.getInstance().getUser().getAllCar()) {
            if (carInfoBean.getCarId().equals(carInfo.getCarId())) {
                carInfo = carInfoBean;
                break;
            }
        }
        refreshStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing extra is acted on only here: initView skips refreshStatus, and the screen
        // closes on its first resume.
        if (carInfo == null) {
            finish();
        }
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_car_terminal;
    }

}
