/*
 * Android fragment that shows one vehicle's live state and sends control commands for the car13
 * layout. The base class calls the overridden update hooks. Each hook first checks isAdded() and
 * then maps booleans to drawables, visibility and Chinese status text. initView binds the views
 * and bindListeners attaches click listeners declared in the base class. refreshControls runs on
 * every resume and on every current-car change: it reloads the car image and rebuilds the "more"
 * grid from SessionManager capability flags. Window, middle-door and air commands go through a
 * CarCommandHandler that is created on first use.
 */
package com.dev.lei.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarNowInfoBean;
import com.dev.lei.mode.event.AirStatusEvent;
import com.dev.lei.mode.event.ChangeCurrentCarEvent;
import com.dev.lei.mode.event.ShowMsgCircleEvent;
import com.dev.lei.util.TitleBarUtil;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.CarModelListActivity;
import com.dev.lei.view.ui.LocationActivity;
import com.dev.lei.view.ui.MessageNewActivity;
import com.dev.lei.view.widget.StateViewCar13;
import com.dev.lei.view.widget.CarCommandHandler;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;

/*
 * Vehicle control page for car layout 13
 * */
public class Car13Fragment extends BaseCarFragment {
    /**
     * Page name passed to MobclickAgent in onResume and onPause, so each page start is paired with
     * a page end.
     */
    private String pageName = "Car13Fragment";
    private TextView closeSimText;
    private CheckBox engineCheck;
    private CheckBox lockCheck;
    private ImageView carLeftFrontImage;
    private ImageView carLeftRearImage;
    private ImageView carRightFrontImage;
    private ImageView carRightRearImage;
    private TextView doorText;
    private TextView trunkText;
    private ImageView lightImage;
    private TextView lightText;
    private TextView locationText;
    private RelativeLayout locationLayout;
    private ImageView msgImage;
    private ImageView trunkImage;
    private TextView speedText;
    private TextView speedUnitText;
    private TextView carNumberText;
    private ImageView bleImage;
    private ImageView netImage;
    /**
     * These three views are filled from carNowInfo in updateVehicleStats, not from the hook
     * arguments.
     */
    private StateViewCar13 mileageView;
    private StateViewCar13 tempView;
    private StateViewCar13 voltageView;
    private TextView btnUnlock;
    private TextView btnLock;
    private TextView btnTrunk;
    private TextView btnStart;
    /**
     * Stays null until getController first runs, so air status events that arrive earlier are
     * dropped by onAirStatus.
     */
    private CarCommandHandler controller;
    private GridLayout moreGrid;
    /**
     * Null until the first refreshControls, and replaced by a new TextView on each refresh, which
     * is why updateEngineTime checks it for null.
     */
    private TextView engineTimeText;

    @Override
    protected int getLayoutId() {
        return R.layout.car13_ctrl_fragment;
    }

    @Override
    void updateNetworkState(boolean loginSuccess, boolean terminalOnline, String networkTime) {
        // Skips updates while the fragment is not attached to an activity; every hook here uses
        // the same guard.
        if (!isAdded()) return;
        netImage.setImageResource(terminalOnline ? R.drawable.car13_net_sel : R.drawable.car13_net_nor);
        if (carNowInfo != null) {
            // The location text follows carNowInfo's locate flag, not the method arguments, and is
            // left unchanged when carNowInfo is null.
            locationText.setText(carNowInfo.isIsLocate() ? "GPS已定位" : "GPS定位中");
        }
    }

    /**
     * Left empty because mileage is shown by updateVehicleStats.
     */
    @Override
    protected void onMileageUpdate(String value) {
    }

    @Override
    protected void onAmbientUpdate(String value) {
    }

    @Override
    protected void updateVehicleStats(String speed) {
        // The speed argument is ignored. When carNowInfo is null, all three views are cleared to
        // empty strings.
        if (!isAdded()) return;
        if (carNowInfo != null) {
            voltageView.setValue(carNowInfo.getVoltage());
            mileageView.setValue(carNowInfo.getMileage());
            tempView.setValue(carNowInfo.getAmbientT());
        } else {
            voltageView.setValue("");
            mileageView.setValue("");
            tempView.setValue("");
        }
    }

    @Override
    protected void onSpeedUpdate(String speed) {
    }

    @Override
    protected void updateDoors(boolean leftFront, boolean leftRear, boolean rightFront, boolean rightRear) {
        if (!isAdded()) return;
        // Any one open door switches the text to "not closed". Each overlay image follows only its
        // own flag; for example (false, true, false, false) sets the open text and shows only the
        // left rear image.
        boolean open = leftFront || leftRear || rightRear || rightFront;
        doorText.setText(open ? "车门未关" : "车门已关");
        carLeftFrontImage.setVisibility(leftFront ? View.VISIBLE : View.GONE);
        carLeftRearImage.setVisibility(leftRear ? View.VISIBLE : View.GONE);
        carRightFrontImage.setVisibility(rightFront ? View.VISIBLE : View.GONE);
        carRightRearImage.setVisibility(rightRear ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void updateTrunkState(boolean open) {
        if (!isAdded()) return;
        // The trunk button's selected state mirrors the trunk state, so its selector drawable
        // shows open or closed.
        btnTrunk.setSelected(open);
        trunkImage.setImageResource(open ? R.drawable.car13_trunk_sel : R.drawable.car13_trunk_nor);
        trunkText.setText(open ? "尾箱已开" : "尾箱已关");
    }

    @Override
    protected void updateLightState(boolean open) {
        if (!isAdded()) return;
        lightImage.setImageResource(open ? R.drawable.car13_light_sel : R.drawable.car13_light_nor);
        lightText.setText(open ? "车灯已开" : "车灯已关");
    }

    @Override
    protected void updateLightIcon(boolean dim, boolean refresh) {
        if (isAdded() && refresh) {
            lightImage.setImageResource(dim ? R.drawable.car13_light_nor : R.drawable.car13_light_sel);
        }
    }

    @Override
    protected void onAcStatus(boolean open) {
        // No AC indicator exists on this page, so the guard is the whole body.
        if (!isAdded()) return;
    }

    @Override
    protected void updateLockState(boolean locked) {
        if (!isAdded()) return;
        // The lock and unlock buttons are always set to opposite selected states. lockCheck's
        // checked state is set separately in updateEngineState.
        btnLock.setSelected(locked);
        btnUnlock.setSelected(!locked);
        lockCheck.setSelected(locked);
        lockCheck.setText(locked ? "已关锁" : "已解锁");
    }

    @Override
    protected void updateEngineState(boolean started, boolean locked, String speed) {
        if (!isAdded()) return;
        engineCheck.setChecked(started);
        engineCheck.setText(started ? "已启动" : "已熄火");
        lockCheck.setChecked(locked);
        // The speed value and its unit are visible only while the engine runs. The text is
        // rewritten only when started, so a stopped engine keeps the old value hidden.
        speedText.setVisibility(started ? View.VISIBLE : View.GONE);
        speedUnitText.setVisibility(started ? View.VISIBLE : View.GONE);
        btnStart.setSelected(started);
        if (started) {
            speedText.setText(speed);
        }
    }

    @Override
    void updateBleState(boolean connected) {
        if (!isAdded()) return;
        bleImage.setImageResource(connected ? R.drawable.car13_ble_sel : R.drawable.car13_ble_nor);
    }

    @Override
    protected void resetState() {
        if (!isAdded()) return;
        updateTrunkState(false);
        updateDoors(false, false, false, false);
        updateLockState(true);
        updateEngineState(false, true, "0");
        onMileageUpdate("0.0 Km");
        onAmbientUpdate("0.0 ℃");
        updateVehicleStats("0.0 V");
    }

    @Override
    protected void updateCarNumber(String carNumber) {
        if (!isAdded()) return;
        carNumberText.setText(carNumber);
    }

    @Override
    protected void updateEngineTime(String time) {
        if (!isAdded()) return;
        if (engineTimeText != null) {
            // The label is prefixed directly; for example time "12" gives "启动时间12".
            engineTimeText.setText("启动时间" + time);
        }

    }

    @Override
    void updateSimulatorVisibility(boolean visible) {
        if (!isAdded()) return;
        closeSimText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void showMsgNotice(ShowMsgCircleEvent event) {
        // Only events of type 4 change the message icon; all other types are just logged.
        LogUtils.e("消息:MainActivity " + event);
        if (event.getType() == 4) {
            // The null check covers events that arrive before initView has bound the view.
            if (msgImage != null) {
                msgImage.setImageResource(event.isShow() ? R.drawable.car13_msg_sel : R.drawable.car13_msg);
            }
        }
    }

    @Override
    protected void initView(View view) {
        // The page is padded down by the status bar height and 20dp on each side. That 40dp total
        // is the same amount createMenuItem subtracts from the screen width.
        int sH = TitleBarUtil.getStatusBarHeight();
        LinearLayout viewById = (LinearLayout) findView(R.id.ll_page);
        viewById.setPadding(ConvertUtils.dp2px(20), sH, ConvertUtils.dp2px(20), 0);
        closeSimText = view.findViewById(R.id.tv_close_simulator);
        engineCheck = view.findViewById(R.id.cb_engine_state);
        lockCheck = view.findViewById(R.id.cb_lock_state);
        carLeftFrontImage = view.findViewById(R.id.iv_m_car_l1);
        carLeftRearImage = view.findViewById(R.id.iv_m_car_l2);
        carRightFrontImage = view.findViewById(R.id.iv_m_car_r1);
        carRightRearImage = view.findViewById(R.id.iv_m_car_r2);
        doorText = view.findViewById(R.id.tv_door);
        trunkText = view.findViewById(R.id.tv_trunk);
        lightImage = view.findViewById(R.id.iv_m_light);
        lightText = view.findViewById(R.id.tv_light_state);
        locationText = view.findViewById(R.id.tv_location_state);
        locationLayout = view.findViewById(R.id.rl_location);
        msgImage = view.findViewById(R.id.iv_msg);
        trunkImage = view.findViewById(R.id.iv_m_trunk);
        speedText = view.findViewById(R.id.tv_speed);
        speedUnitText = view.findViewById(R.id.tv_speed_unit);
        carNumberText = view.findViewById(R.id.tv_car_number);
        bleImage = view.findViewById(R.id.iv_ble);
        netImage = view.findViewById(R.id.iv_net);
        mileageView = view.findViewById(R.id.sv_mileage);
        tempView = view.findViewById(R.id.sv_temp);
        voltageView = view.findViewById(R.id.sv_voltage);
        btnUnlock = view.findViewById(R.id.btn_unlock);
        btnLock = view.findViewById(R.id.btn_lock);
        btnTrunk = view.findViewById(R.id.btn_trunk);
        btnStart = view.findViewById(R.id.btn_start);
        moreGrid = view.findViewById(R.id.gl_more);
        // carImage is declared below initView but is assigned here, before refreshControls uses
        // it.
        carImage = view.findViewById(R.id.iv_car);
        // Both speed views get the same vertical gold gradient shader.
        applyGradient(speedText);
        applyGradient(speedUnitText);
        msgImage.setOnClickListener(v -> MessageNewActivity.start());
        carImage.setOnClickListener(v -> CarModelListActivity.start());
    }

    private ImageView carImage;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void bindListeners() {
        // These listeners are not declared in this class, so they come from BaseCarFragment.
        bleImage.setOnClickListener(bleClickListener);
        btnLock.setOnClickListener(lockClickListener);
        btnUnlock.setOnClickListener(unlockClickListener);
        btnTrunk.setOnClickListener(trunkClickListener);
        btnStart.setOnClickListener(startClickListener);
        carNumberText.setOnClickListener(carNumberClickListener);
    }

    /**
     * Builds one icon-over-text grid cell. When getContext() is null, it returns a plain TextView
     * with no text, icon or width.
     */
    private TextView createMenuItem(String name, int res) {
        Context context = getContext();
        TextView item = new TextView(getContext());
        if (context != null) {
            // four items per row across the padded screen width
            int itemW = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40)) / 4;
            item.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
            item.setText(name);
            item.setTextSize(14);
            item.setWidth(itemW);
            item.setTextColor(context.getResources().getColor(R.color.car13_more));
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setBackgroundResource(R.drawable.zl_radio_selector);
        }
        return item;
    }

    private void refreshControls() {
        // The car image URL is looked up by car id. With no current car, or an empty URL, the
        // built-in car13 drawable is used.
        CarInfoBean carInfoBean = SessionManager.getInstance().getCurrentCar();
        String carIconUrl = "";
        if (carInfoBean != null) {
            String carId = carInfoBean.getCarId();
            carIconUrl = SessionManager.getInstance().getMode(carId);
        }
        if (StringUtils.isEmpty(carIconUrl)){
            carImage.setImageResource(R.drawable.car13_car);
        }else {
            AppUtil.loadImage(carImage,carIconUrl);
        }
        // This runs on every resume and every car change, so clearing first stops items from
        // piling up in the grid.
        moreGrid.removeAllViews();
        // All seven items are always created. Only the start-time and find-car items are added
        // unconditionally; the rest depend on the capability flags.
        engineTimeText = createMenuItem("启动时间", R.drawable.car13_engin_time_selector);
        TextView findItem = createMenuItem("寻车", R.drawable.car13_ctrl_find_selector);
        TextView raiseItem = createMenuItem("升窗", R.drawable.car13_ctrl_window_close_selector);
        TextView lowerItem = createMenuItem("降窗", R.drawable.car13_ctrl_window_open_selector);
        TextView rdItem = createMenuItem("右中门", R.drawable.car13_ctrl_cdoor_r_selector);
        TextView ldItem = createMenuItem("左中门", R.drawable.car13_ctrl_cdoor_l_selector);
        TextView airItem = createMenuItem("空调", R.drawable.car13_ctrl_air_selector);
        moreGrid.addView(engineTimeText);
        moreGrid.addView(findItem);
        if (SessionManager.getInstance().hasWindowControl()) {
            moreGrid.addView(raiseItem);
            moreGrid.addView(lowerItem);
        }
        if (SessionManager.getInstance().hasCdoorControl()) {
            moreGrid.addView(rdItem);
            moreGrid.addView(ldItem);
        }
        if (SessionManager.getInstance().hasAirControl()) {
            moreGrid.addView(airItem);
        }
        // Listeners are attached to every item, including items that were not added to the grid.
        engineTimeText.setOnClickListener(engineTimeClickListener);
        findItem.setOnClickListener(findCarClickListener);
        raiseItem.setOnClickListener(v -> raiseWindows(v));
        lowerItem.setOnClickListener(v -> lowerWindows(v));
        rdItem.setOnClickListener(v -> toggleRightDoor(v));
        ldItem.setOnClickListener(v -> toggleLeftDoor(v));
        airItem.setOnClickListener(v -> onAirClick(v));
        // The location click listener is set again on each refresh and opens the location screen.
        locationLayout.setOnClickListener(v -> LocationActivity.start());
    }

    private CarCommandHandler getController() {
        // Created once per fragment instance and reused, so status updates reach the same handler
        // that opened the air panel.
        if (controller == null) {
            controller = new CarCommandHandler(this);
        }
        return controller;
    }

    private void raiseWindows(View view) {
        // With no status or an offline vehicle, a tip is shown and no command is sent; the other
        // window and door actions use the same gate.
        if (carNowInfo == null || !carNowInfo.isIsOnline()) {
            showOfflineTip();
            return;
        }
        getController().controlWindows(true);
    }

    private void lowerWindows(View view) {
        if (carNowInfo == null || !carNowInfo.isIsOnline()) {
            showOfflineTip();
            return;
        }
        getController().controlWindows(false);
    }

    private void toggleRightDoor(View view) {
        if (carNowInfo == null || !carNowInfo.isIsOnline()) {
            showOfflineTip();
            return;
        }
        // Sends the opposite of the current right rear door flag. For example, isRightRearDoor
        // true sends controlRightMiddleDoor(false).
        getController().controlRightMiddleDoor(!carNowInfo.isIsRightRearDoor());
    }

    private void toggleLeftDoor(View view) {
        if (carNowInfo == null || !carNowInfo.isIsOnline()) {
            showOfflineTip();
            return;
        }
        // Toggles from the left rear door flag in the same way as the right door.
        getController().controlLeftMiddleDoor(!carNowInfo.isIsLeftRearDoor());
    }

    private void onAirClick(View view) {
        // Unlike the window and door actions, this opens the air panel without checking whether
        // the vehicle is online.
        getController().showAirPanel(view);
    }

    @Override
    protected void onAirStatus(AirStatusEvent event) {
        if (controller != null) {
            // Status is forwarded only after the air panel's handler exists; otherwise the event
            // is ignored.
            controller.updateAirStatus(event);
        }
    }

    @Override
    void onLocationReset() {

    }

    @Override
    public void onCurrentCarChange(ChangeCurrentCarEvent event) {
        // The super call runs first so the base class switches cars before the image and grid are
        // rebuilt for the new car.
        super.onCurrentCarChange(event);
        refreshControls();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        // Rebuilding here picks up capability or car image changes made while the page was hidden.
        refreshControls();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void applyGradient(TextView v) {
        // The gradient runs vertically from y=0 to the text size in pixels. CLAMP holds the end
        // color beyond that range, and invalidate redraws the view with the new shader.
        LinearGradient gradient = new LinearGradient(0, 0, 0, v.getPaint().getTextSize(),
                Color.parseColor("#FFF4D5"), Color.parseColor("#C9A84B"), Shader.TileMode.CLAMP);
        v.getPaint().setShader(gradient);
        v.invalidate();
    }
}
