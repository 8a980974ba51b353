/*
 * Shows a vehicle's air-conditioning state and sends climate commands for the session's current
 * car. When the page becomes visible, a main-thread handler polls realtime status every 3 s and
 * pushes it into the temperature, fan and switch widgets through updateAirStatus. Each tap becomes
 * a numeric action code that checkControlState vets; sendCommand then sends it over an existing
 * Bluetooth link or through the API. After a successful send, applyAdjust updates the widgets at
 * once and stamps lastAdjustTime, so polls arriving in the next 3 s do not overwrite that local
 * change. The fields carInfo, nowInfo and lastAdjustTime are shared between the poll loop and the
 * command path.
 */
package com.dev.lei.view.fragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.Action51;
import com.dev.lei.mode.bean.AirSetBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarNowInfoBean;
import com.dev.lei.mode.event.AirStatusEvent;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.NetConfig;
import com.dev.lei.operate.BleOperator;
import com.dev.lei.operate.LockOperator;
import com.dev.lei.util.ZLPermission;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.AirModelSetActivity;
import com.dev.lei.view.ui.CarRenewActivity;
import com.dev.lei.view.ui.LocationActivity;
import com.dev.lei.view.widget.AirTemp4;
import com.dev.lei.view.widget.Car4Wind;
import com.dev.lei.view.widget.RenewDialog;
import com.dev.lei.view.widget.RenewDialog.RenewDialogListener;

import java.util.Date;
import java.util.List;

public class Car4AirFragment extends BaseFragment {
    private TextView versionView;
    private AirTemp4 leftTemp;
    private AirTemp4 rightTemp;
    private ImageView airOnIcon;  //系统开关
    private ImageView acIcon;  //制冷开关
    private ImageView autoIcon;  //自动开关
    private ImageView ctrlIcon;  //内外开关
    private ImageView setIcon; //空调预设置

    private RenewDialog renewDialog;
    private CarInfoBean carInfo; //车辆基本信息
    private CarNowInfoBean nowInfo;  //车辆实时信息
    private ImageView stateIcon;
    private Car4Wind windView;

    /**
     * Bound to the main looper so the poll callbacks can touch views; onDestroy sets it to null,
     * which scheduleRefresh checks for.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getTitle() {
        return R.string.air;
    }

    @Override
    protected int setViewId() {
        return R.layout.fragment_car4_air;
    }

    @Override
    protected void findViews(View view) {
        versionView = view.findViewById(R.id.tv_air_version);
        leftTemp = view.findViewById(R.id.air_temp_l);
        rightTemp = view.findViewById(R.id.air_temp_r);

        airOnIcon = view.findViewById(R.id.iv_air_on);
        acIcon = view.findViewById(R.id.iv_ac);
        autoIcon = view.findViewById(R.id.iv_auto);
        ctrlIcon = view.findViewById(R.id.iv_ctrl);
        setIcon = view.findViewById(R.id.iv_set);

        windView = view.findViewById(R.id.air_wind);
        stateIcon = view.findViewById(R.id.iv_state);

        versionView.setOnClickListener(v -> onRefreshClick(v));

        // Starts from the default event so the widgets show a defined state before the first poll
        // result arrives.
        resetAirStatus();
    }

    //点击版本信息：重新加载空调设置
    private void onRefreshClick(View view) {
        loadAirSet(true);
    }

    /**
     * Cancels any pending poll before posting a new one, so at most one refresh is queued at a
     * time. If the page is hidden, nothing is reposted and the loop stops until onPageShow starts
     * it again.
     */
    protected void scheduleRefresh() {
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(refreshRunnable);
        if (pageVisible) {
            handler.postDelayed(refreshRunnable, 3000L);
        }
    }

    @Override
    protected void initEvent() {
        setIcon.setOnClickListener(v -> onSetClick(v));
        leftTemp.setOnTempClickListener(z -> onLeftTempChange(z));
        rightTemp.setOnTempClickListener(z -> onRightTempChange(z));
        airOnIcon.setOnClickListener(v -> onAirOnClick(v));
        acIcon.setOnClickListener(v -> onAcClick(v));
        ctrlIcon.setOnClickListener(v -> onCtrlClick(v));
        autoIcon.setOnClickListener(v -> onAutoClick(v));
        windView.setOnWindClickListener(z -> onWindChange(z));
    }

    @Override
    protected void init() {

    }

    @Override
    public void onPageShow(boolean show, String source) {
        super.onPageShow(show, source);
        if (isAdded() && show) {
            // Starts the poll loop with a short 500 ms delay. Later polls are chained through
            // scheduleRefresh every 3000 ms.
            handler.postDelayed(refreshRunnable, 500);
            loadAirSet(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    private final Runnable refreshRunnable = () -> refreshCarInfo();

    /**
     * Runs one poll. It rereads the current car each time, so switching cars is picked up on the
     * next cycle. A car without GPS makes no request and does not reschedule, so polling stops for
     * such a car.
     */
    protected void refreshCarInfo() {
        carInfo = SessionManager.getInstance().getCurrentCar(); //获取已选中的车辆信息，可能为空，当前用户还未添加车辆
        if (isAdded() && pageVisible) {
            if (carInfo != null && carInfo.getGps() != null) {
                ApiClient.getInstance().getCarRealtime(carInfo.getCarId(), false, new ResultCallback<List<CarNowInfoBean>>() {
                    @Override
                    public void onSuccess(List<CarNowInfoBean> carNowInfoBeans, String message) {
                        // Only the first element is used. updateNowInfo reschedules the next poll,
                        // which keeps the loop going on success.
                        updateNowInfo(carNowInfoBeans.get(0));
                    }

                    @Override
                    public void onError(int code, String message, Throwable e) {
                        // On failure the loop still continues, and the widgets fall back to the
                        // default state.
                        scheduleRefresh();
                        resetAirStatus();
                    }
                });
            }
        }
    }

    /**
     * Stores the latest realtime snapshot. isCarOnline and onSetClick read it later, so it feeds
     * the control checks as well as the display.
     */
    private void updateNowInfo(CarNowInfoBean info) {
        nowInfo = info;
        if (pageVisible && carInfo != null && isAdded()) {
            updateAirStatus(new AirStatusEvent(info.getAirConditionStatus(), false));
            scheduleRefresh();
        }
    }

    private void resetAirStatus() {
        updateAirStatus(new AirStatusEvent());
    }

    //空调预设置：跳转空调预设置页面
    private void onSetClick(View view) {
        // The preset screen opens only when the car has GPS, a realtime snapshot exists and the
        // car is online. With no car, no GPS or no snapshot, the tap does nothing.
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        if (car != null && car.getGps() != null && nowInfo != null) {
            if (nowInfo.isIsOnline()) {
                AirModelSetActivity.start();
            }else{
                ToastUtils.showShort(R.string.hint_offline_desc);
                return;
            }
        }
    }


    //空调设置：调节左边的温度
    private void onLeftTempChange(boolean add) {
        // Action codes as sent by this class: left temperature down is 2 and up is 3; right
        // temperature down is 4 and up is 5; fan down is 9 and up is 10.
        sendAirCmd(add ? 3 : 2);
    }

    //空调设置：调节右边的温度
    private void onRightTempChange(boolean add) {
        sendAirCmd(add ? 5 : 4);
    }

    //空调设置：调节风量
    private void onWindChange(boolean add) {
        sendAirCmd(add ? 10 : 9);
    }

    /**
     * Length of the window after a local adjustment during which polled status is ignored.
     */
    private static final long WAIT_FOR_ADJUST = 3000;
    /**
     * Starts at 0, so the first poll is always applied.
     */
    private long lastAdjustTime = 0;

    /**
     * Mirrors a command that succeeded onto the widgets without waiting for the next poll. Only
     * changes that pass the range checks stamp lastAdjustTime. For example, if the left widget
     * shows 24 and action 3 arrives, it shows 25 and polls are ignored for 3000 ms. If it shows
     * 35, nothing changes and no stamp is made.
     */
    private void applyAdjust(int action) {
        if (action == 2) {
            int temp = leftTemp.getTemp();
            if (temp >= 18 && temp <= 127) {
                // Lowering from 18 does not give 17; it sets the widget to 0. Raising from 0,
                // handled in action 3, goes back to 18. So the cycle is 0, 18, 19 … 35.
                if (temp == 18) {
                    leftTemp.setTemp(0);
                } else {
                    leftTemp.setTemp(temp - 1);
                }
                lastAdjustTime = System.currentTimeMillis();
            }
        } else if (action == 3) {
            int temp = leftTemp.getTemp();
            if (temp == 0) {
                leftTemp.setTemp(18);
                lastAdjustTime = System.currentTimeMillis();
            } else if (temp < 35 && temp >= 18) {
                leftTemp.setTemp(temp + 1);
                lastAdjustTime = System.currentTimeMillis();
            }
        } else if (action == 4) {
            int temp = rightTemp.getTemp();
            if (temp >= 18 && temp <= 127) {
                if (temp == 18) {
                    rightTemp.setTemp(0);
                } else {
                    rightTemp.setTemp(temp - 1);
                }
                lastAdjustTime = System.currentTimeMillis();
            }
        } else if (action == 5) {
            int temp = rightTemp.getTemp();
            if (temp == 0) {
                rightTemp.setTemp(18);
                lastAdjustTime = System.currentTimeMillis();
            } else if (temp < 35 && temp >= 18) {
                rightTemp.setTemp(temp + 1);
                lastAdjustTime = System.currentTimeMillis();
            }
        } else if (action == 9) {
            int step = windView.getStep();
            // The fan step is kept between 0 and 7. Lowering from 0 or raising from 7 is ignored
            // and does not stamp the time.
            if (step >= 1) {
                windView.setStep(step - 1);
                lastAdjustTime = System.currentTimeMillis();
            }
        } else if (action == 10) {
            int step = windView.getStep();
            if (step < 7) {
                windView.setStep(step + 1);
                lastAdjustTime = System.currentTimeMillis();
            }
        }
    }

    private void updateAirStatus(AirStatusEvent event) {
        long now = System.currentTimeMillis();
        // If lastAdjustTime was stamped 1200 ms ago, the difference is below 3000, so the whole
        // update, including the switch icons, is dropped. The next poll after the window restores
        // whatever the car reports.
        if (now - lastAdjustTime >= WAIT_FOR_ADJUST) {  //调节命令后3秒内，不接收状态更新
            leftTemp.setTemp(event.getLeftTempI());  //左边的温度
            rightTemp.setTemp(event.getRightTempI()); //右边的温度
            airOnIcon.setImageResource(event.isOn() ? R.drawable.air4_on_sel : R.drawable.air4_on_nor);
            // The cooling, auto and circulation icons show as selected only when the system itself
            // is on, whatever their own flags say.
            acIcon.setImageResource(event.isOn() && event.isAc() ? R.drawable.air4_ac_sel : R.drawable.air4_ac_nor);
            autoIcon.setImageResource(event.isOn() && event.isAuto() ? R.drawable.air4_auto_sel : R.drawable.air4_auto_nor);
            ctrlIcon.setImageResource(event.isOn() && event.isCtrl() ? R.drawable.air4_ctrl_sel : R.drawable.air4_ctrl_nor);
            windView.setOn(event.isOn());
            windView.setStep(event.getAirStep());
            stateIcon.setVisibility(event.isOn() ? View.VISIBLE : View.GONE);
        }
    }

    //空调开关
    private void onAirOnClick(View view) {
        sendAirCmd(1);
    }

    //制冷开关
    private void onAcClick(View view) {
        sendAirCmd(23);
    }

    //内外循环开关
    private void onCtrlClick(View view) {
        sendAirCmd(19);
    }

    //自动开关
    private void onAutoClick(View view) {
        sendAirCmd(21);
    }

    private void sendAirCmd(int action) {
        // The command string splices the hex form of the action into a fixed frame. Here it is
        // only used by the Bluetooth dialog path in checkControlState; sendCommand builds the same
        // string again itself.
        String cmd = "241C08" + AppUtil.toHex(action) + "0000000000000024";
        int state = checkControlState(cmd);
        // Both 1 and 2 lead to sendCommand, which chooses the channel on its own from the live
        // Bluetooth state at send time, not from the value returned here.
        if (state == 1 || state == 2) { //先检查控制可用状态
            sendCommand(action);
        }
    }

    //    入参：命令，如241C000000000000000024
//    出参：控制状态标识 未就绪（-1），仅GPS（1），蓝牙+GPS已连接（2）
    public int checkControlState(String cmd) {
//       1-1、当前用户未添加车辆，则提示去添加车辆
        if (hasNoCar()) {
            LockOperator.getInstance().promptAddCar(getActivity());
            return -1;
        }

//      1-2、车辆既无蓝牙也无GPS，则提示绑定
        if (!hasBluetooth() && hasGps() == false) {
            LockOperator.getInstance().promptBindBluetooth(getActivity());
            return -1;
        }

//      1-3、车辆只有GPS且车机不在线，则弹出蓝牙控制提示
        if (!hasBluetooth() && hasGps() && isCarOnline() == false) {
            showBleControlDialog(cmd);
            return -1;
        }

//      GPS准备就绪，且到期，提示续费
        if (!hasBluetooth() && hasGps() && isCarOnline() && isServiceExpired()) {
                promptServiceRenew();
                return -1;
        }

//      1-4、只有GPS，车机在线且没到期，可以提供控制，GPS通道
        if (!hasBluetooth() && hasGps() && isCarOnline() && !isServiceExpired()) {
            return 1;
        }

//      1-5、有蓝牙且服务到期，并且"1000"检查通过时，提示去续费
        if (hasBluetooth() && isServiceExpired() && SessionManager.getInstance().hasFunction(null, "1000")) {
            promptServiceRenew();
            return -1;
        }

//      1-6、有蓝牙且蓝牙已连接，则提供控制，蓝牙通道
        if (hasBluetooth() && isBleConnected()) {
            return 2;
        }

//      1-7、有蓝牙但未连接，且没有GPS时，提示请点击页面上蓝牙图标，搜索到蓝牙，连接后再控制
        if (hasBluetooth() && isBleConnected() == false && hasGps() == false) {
            showBleHint();
            return -1;
        }

//      1-8、蓝牙未连接、有GPS且服务已到期，提示去续费
        if (hasBluetooth() && isBleConnected() == false && hasGps() && isServiceExpired()) {
            promptServiceRenew();
            return -1;
        }

//      1-9、蓝牙未连接、有GPS、服务未到期且车机在线，可以提供控制，GPS通道
        if (hasBluetooth() && isBleConnected() == false && hasGps() && isServiceExpired() == false && isCarOnline()) {
            return 1;
        }

//      2）蓝牙未连接、服务未到期且车机不在线时，显示提示框，请选择控制通道；
        if (hasBluetooth() && isBleConnected() == false && hasGps() && isServiceExpired() == false && isCarOnline() == false) {
            showBleControlDialog(cmd); //弹出操作链接和说明
            return -1;
        }
        return -1;
    }

    private boolean isBleConnected() {
        return BleOperator.getInstance().isConnected();
    }

    private boolean hasNoCar() {
        return SessionManager.getInstance().getCurrentCar() == null;
    }

    /**
     * With no snapshot yet, the car counts as offline.
     */
    private boolean isCarOnline() {
        return nowInfo != null && nowInfo.isIsOnline();
    }

    /**
     * A missing car or an expiry time that cannot be parsed counts as not expired. A parsed time
     * counts as expired only when it lies in the past. Unlike checkServiceExpired, this neither
     * needs GPS nor shows anything.
     */
    private boolean isServiceExpired() {
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        boolean expired = false;
        if (car != null) {
            // Appends seconds before parsing with the library's default pattern.
            String serviceExpireTime = car.getServiceExpireTime() + ":00";
            Date expireTime = TimeUtils.string2Date(serviceExpireTime);
            if (expireTime != null) {
                long now = System.currentTimeMillis();
                long serviceExpire = expireTime.getTime();
                long diff = serviceExpire - now;
                final long THIRTY_DAYS = 1000L * 60 * 60 * 24 * 30;
                if (diff < THIRTY_DAYS && diff < 0) {
                    expired = true;
                }
            }
        }
        return expired;
    }

    //检查服务是否到期，到期时可弹出续费提示
    public boolean checkServiceExpired(boolean alert) {
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        if (car != null && car.getGps() != null) {
            Date expireTime = TimeUtils.string2Date(car.getServiceExpireTime() + ":00");
            if (expireTime != null) {
                long diff = expireTime.getTime() - System.currentTimeMillis();
                if (diff < NetConfig.getExpireAlertTime()) {
                    // Example: expiry 1.2 days ago gives diff of about -103,680,000 ms, which is
                    // 1.2 days in absolute value; ceil makes it 2 days.
                    int expiredDays = (int) Math.ceil(Math.abs(diff) / 1000.0 / 60.0 / 60.0 / 24.0);
                    if (diff < 0) {
                        if (alert) {
                            showRenewDialog("[" + car.getPlateNo() + "]" + getString(R.string.hint_service_past_due, "" + expiredDays),
                                    car.getCarId());
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    protected void showRenewDialog(String message, String carId) {
        // A dialog that is already showing is left alone, so repeated prompts from
        // checkControlState don't stack.
        if (renewDialog != null && renewDialog.isShowing()) {
            return;
        }
        renewDialog = new RenewDialog(ActivityUtils.getTopActivity(), R.string.title_notify, R.string.cancel, R.string.renew)
                .setContent(message)
                .setOnButtonListener(new RenewDialogListener() {
                    @Override
                    public void onRenew(RenewDialog dialog) {
                        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
                        if (car != null && car.getGps() != null) {
                            CarRenewActivity.start(car.getGps().getGpsId(), car.getCarId());
                        }
                        dialog.dismiss();
                        // Both buttons record when the past-due alert was last handled under the
                        // same preference key. The dialog cannot be cancelled, so one of the two
                        // buttons always runs.
                        SPUtils.getInstance().put("key_alert_service_past_due", System.currentTimeMillis());
                    }

                    @Override
                    public void onCancel(RenewDialog dialog) {
                        dialog.dismiss();
                        SPUtils.getInstance().put("key_alert_service_past_due", System.currentTimeMillis());
                    }
                });
        renewDialog.setCancelable(false);
        renewDialog.show();
    }

    protected void showBleControlDialog(String cmd) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.alert);
        builder.setMessage(getString(R.string.hint_control_for_ble));
        builder.setPositiveButton(getString(R.string.confirm), (dialog, which) -> onBleConfirm(cmd, dialog, which))
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                .create().show();
    }


    /**
     * Reads the carInfo field set by the poll, not a fresh session lookup. So the Bluetooth
     * decision follows the car seen at the last poll.
     */
    private void onBleConfirm(String cmd, DialogInterface dialog, int which) {
        if (carInfo.getBluetooth() != null) {
            // The Bluetooth route first needs location permission and an enabled location service,
            // then Bluetooth permission, before connectBle passes the command to the connect call.
            requestAction(Action51.BLECmd, cmd, null);
        } else {
            LockOperator.getInstance().promptBindBluetooth(getActivity(), carInfo.getPlateNo());
        }
    }

    protected void showBleHint() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.alert);
        builder.setMessage("请点击页面上蓝牙图标，搜索到蓝牙，连接后再控制");
        builder.setPositiveButton(getString(R.string.confirm), (dialog, which) -> {
        }).show();
    }

    private void promptServiceRenew() {
        checkServiceExpired(true); //检查服务到期并提示续费
    }


    protected boolean hasBluetooth() {
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        return car != null && car.getBluetooth() != null;
    }

    protected boolean hasGps() {
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        return car != null && car.getGps() != null;
    }

    /**
     * Nothing happens if location permission is denied or the location check fails. The view
     * parameter is not read.
     */
    public void requestAction(Action51 action, String cmd, View view) {
        ZLPermission.requestPermissionLocation(R.string.hint_permission_ble, new ZLPermission.OnPermissionListener() {
            @Override
            public void onGranted(@NonNull List<String> permission) {
                if(ZLPermission.checkOpenGPS()) {
                    if (action == Action51.GPS) {
                        LocationActivity.start();
                    } else if (action == Action51.BLECmd) {
                       connectBle(cmd);
                    }
                }
            }
            @Override
            public void onDenied(@NonNull List<String> denied, @NonNull List<String> never) {
            }
            @Override
            public void onNext() {
            }
        });
    }

    void connectBle(String cmd) {
        ZLPermission.requestPermissionBLE(new ZLPermission.OnPermissionListener() {
            @Override
            public void onGranted(@NonNull List<String> permission) {
                // A request made while the operator is busy is dropped. The busy flag is set
                // before connect, so a second tap during connection does not start another one.
                if( BleOperator.getInstance().isBusy()) {
                    return;
                }
                BleOperator.getInstance().setBusy(true);
                BleOperator.getInstance().connect(cmd);
            }

            @Override
            public void onDenied(@NonNull List<String> denied, @NonNull List<String> never) {
            }

            @Override
            public void onNext() {

            }
        });
    }

    /**
     * 执行空调命令：蓝牙已连接时走蓝牙通道，否则调用接口
     *
     * @param action
     */
    protected void sendCommand(int action) {
        // The command path needs a current car. Without one it returns quietly, even though
        // checkControlState normally blocks that case earlier.
        CarInfoBean car = SessionManager.getInstance().getCurrentCar(); //获取已选中的车辆信息，可能为空，当前用户还未添加车辆
        if (car == null) {
            return;
        }
        if (BleOperator.getInstance().isConnected()) {
            String cmd = "241C08" + AppUtil.toHex(action) + "0000000000000024";
            BleOperator.getInstance().sendCommand(cmd, false);
            // On the Bluetooth path, the local adjustment is applied right after the send call,
            // without waiting for any reply.
            applyAdjust(action);
        } else {
            showLoadingDialog(true);
            ApiClient.getInstance().setAirCondition(car.getCarId(), action+"", new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object data, String message) {
                    // On the API path, widgets change only after the server accepts the action.
                    // The action is sent as its decimal string, for example 23 as "23".
                    applyAdjust(action);
                    showLoadingDialog(false);
                }

                @Override
                public void onError(int code, String message, Throwable e) {
                    showLoadingDialog(false);
                    // The error toast joins the message and the numeric code with no separator.
                    ToastUtils.showShort(message + code);
                }
            });
        }
    }

    /**
     * Loads the air-conditioning presets for the current car id. showLoading only controls whether
     * the spinner appears; both callbacks hide it. With no car id, a default bean is shown and no
     * request is made.
     */
    public void loadAirSet(boolean showLoading) {
        String vin = SessionManager.getCurrentCarId();
        if(StringUtils.isEmpty(vin)) {
            showAirSet(new AirSetBean());
            return;
        }
        if (showLoading == true) {
            showLoadingDialog(true);
        }

        ApiClient.getInstance().getAirSets(vin, new ResultCallback<List<AirSetBean>>() {
            @Override
            public void onSuccess(List<AirSetBean> data, String message) {
                // Only the first returned preset is displayed.
                AirSetBean airSet = data.get(0);
                showAirSet(airSet);
                showLoadingDialog(false);
            }

            @Override
            public void onError(int code, String message, Throwable e) {
                showLoadingDialog(false);
            }
        });
    }

    private void showAirSet(AirSetBean airSet) {
        // The version text shows the bean's string form. Tapping it calls loadAirSet(true) to
        // reload with the spinner.
        versionView.setText(airSet.toString());
    }
}
