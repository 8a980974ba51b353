/*
 * Car dashboard fragment that draws the vehicle state BaseCarFragment pushes to it through update
 * hooks: doors, lock, tailbox, engine and speed, voltage, mileage, temperature, network and
 * Bluetooth signal. findViews assigns every view field that the later hooks use, and initEvent
 * wires the buttons to listeners owned by the base class and creates the air popup. Most hooks
 * return early when the fragment is not added, so updates that arrive after detachment are
 * dropped. The engineOn2 flag and the presenter popup are the state shared across calls.
 */
package com.dev.lei.car8.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.dev.lei.car8.R;
import com.dev.lei.mode.event.AirStatusEvent;
import com.dev.lei.mode.event.ChangeCurrentCarEvent;
import com.dev.lei.mode.event.EventRssi;
import com.dev.lei.operate.CarOperateUtil;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.fragment.BaseCarFragment;
import com.dev.lei.view.ui.BleLogActivity;
import com.dev.lei.view.widget.RoadViewW;
import com.dev.lei.view.widget.AirPopupView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Car8Fragment extends BaseCarFragment {
    private String TAG = "Car8Fragment";
    private TextView rssiText, versionText, netLogText;
    private Animation engineAnimation;
    /**
     * Records whether the engine animation is running, so repeated engine-on updates do not
     * restart it and engine-off only clears an animation that was started.
     */
    private boolean engineOn2 = false;
    /**
     * Created once in initEvent and released in onDestroy; updateDoorState calls it directly, so
     * initEvent must run before door updates arrive.
     */
    private AirPopupView presenter;
    private int mode;

    RelativeLayout carLayout;
    TextView carNumberText;
    ImageView carLightImage;
    ImageView engineImage;
    ImageView remoteOpenImage;
    ImageView leftDoor1Image;
    ImageView leftDoor2Image;
    ImageView rightDoor2Image;
    ImageView rightDoor1Image;
    ImageView leftLockImage;
    ImageView rightLockImage;
    ImageView tailLightImage;
    ImageView lockButton;
    ImageView unlockButton;
    ImageView tailBoxButton;
    ImageView findButton;
    ImageView engineButton;
    TextView voltageText;
    TextView tempText;
    TextView mileageText;
    RoadViewW roadView;
    TextView closeSimulatorText;
    TextView runTimeText;
    TextView countdownText;
    ImageView netStatusImage;
    ImageView bleStatusImage;
    LinearLayout bleLayout;
    TextView netErrText;
    View runTimeLine;

    @Override
    protected int setViewId() {
        return R.layout.car_fragment;
    }

    /**
     * Shows the more button only when the session grants at least one of air, window or
     * hasCdoorControl; otherwise it is hidden. It runs again on resume and after a current-car
     * change, so the button follows the latest grants.
     */
    private void updateMoreButton() {
        if (!SessionManager.getInstance().hasAirControl() && !SessionManager.getInstance().hasWindowControl() && !SessionManager.getInstance().hasCdoorControl()) {
            getView(R.id.iv_btn_more).setVisibility(View.GONE);
        } else {
            getView(R.id.iv_btn_more).setVisibility(View.VISIBLE);
            getView(R.id.iv_btn_more).setOnClickListener(v -> onMoreClick(v));
        }
    }

    /**
     * Reacts only to changes: on while stopped loads anim_car8_engin with a linear interpolator
     * and fillAfter, so the image keeps its final transform, then sets engineOn2; off while
     * running clears the animation. Repeated calls with the same value do nothing.
     */
    private void updateEngineAnimation(boolean engineOn) {
        if (engineOn) {
            if (!engineOn2) {
                engineAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_car8_engin);
                engineAnimation.setFillAfter(true);
                engineAnimation.setInterpolator(new LinearInterpolator());
                engineImage.startAnimation(engineAnimation);
                engineOn2 = true;
            }
        } else {
            if (engineOn2) {
                if (engineAnimation != null) {
                    engineImage.clearAnimation();
                    engineOn2 = false;
                }
            }
        }
    }

    /**
     * The pager content from the base class is visible only while Bluetooth is connected, and the
     * status icon switches between the connected and idle drawables.
     */
    @Override
    protected void updateBleConnection(boolean connection) {
        if (!isAdded()) return;
        if (pagerContent != null) {
            pagerContent.setVisibility(connection ? View.VISIBLE : View.GONE);
        }
        bleStatusImage.setImageResource(connection ? R.drawable.ble_on_8 : R.drawable.ble_nor_8);
    }

    /**
     * Looks up every view the other hooks use, sets up the road animation, places the car and
     * controls on the side stored in the session, and adds long-press shortcuts to the version and
     * voltage texts.
     */
    @Override
    protected void findViews(View view) {
        carLayout = view.findViewById(R.id.ll_car);
        carNumberText = view.findViewById(R.id.tv_car_number);
        carLightImage = view.findViewById(R.id.iv_car_light);
        engineImage = view.findViewById(R.id.car_engine);
        remoteOpenImage = view.findViewById(R.id.iv_car9_remote_open);
        leftDoor1Image = view.findViewById(R.id.iv_car9_door_left1);
        leftDoor2Image = view.findViewById(R.id.iv_car9_door_left2);
        rightDoor2Image = view.findViewById(R.id.iv_car9_door_right2);
        rightDoor1Image = view.findViewById(R.id.iv_car9_door_right1);
        leftLockImage = view.findViewById(R.id.iv_lock_left);
        rightLockImage = view.findViewById(R.id.iv_lock_right);
        tailLightImage = view.findViewById(R.id.iv_car_tail_light);
        lockButton = view.findViewById(R.id.iv_btn_lock);
        unlockButton = view.findViewById(R.id.iv_btn_unlock);
        tailBoxButton = view.findViewById(R.id.iv_btn_tail_box);
        findButton = view.findViewById(R.id.iv_btn_find);
        voltageText = view.findViewById(R.id.tv_status_02);
        mileageText = view.findViewById(R.id.tv_mileage);
        tempText = view.findViewById(R.id.tv_temp);
        roadView = view.findViewById(R.id.rv_road);
        engineButton = view.findViewById(R.id.iv_btn_engine);
        closeSimulatorText = view.findViewById(R.id.tv_close_simulator);
        runTimeText = view.findViewById(R.id.tv_run_time);
        countdownText = view.findViewById(R.id.tv_countdown);
        netStatusImage = view.findViewById(R.id.iv_net_status);
        bleStatusImage = view.findViewById(R.id.iv_ble_status);
        bleLayout = view.findViewById(R.id.ll_ble);
        netErrText = view.findViewById(R.id.tv_net_err);
        rssiText = view.findViewById(R.id.tv_rssi);
        runTimeLine = view.findViewById(R.id.line_run_time);
        versionText = view.findViewById(R.id.tvVersion);
        netLogText = view.findViewById(R.id.netLog);
        // The road dash sizes come from dimension resources: stroke and base length w20, gap w80,
        // segment w40. lineWidth stays a float, while the lengths are truncated to whole pixels.
        float lineWidth = getResources().getDimension(com.belvonix.dev.module_base.R.dimen.w20);
        int baseLength = (int) getResources().getDimension(com.belvonix.dev.module_base.R.dimen.w20);
        int gapLength = (int) getResources().getDimension(com.belvonix.dev.module_base.R.dimen.w80);
        int segmentSize = (int) getResources().getDimension(com.belvonix.dev.module_base.R.dimen.w40);

        // The colour is opaque light grey in ARGB form; the starting speed of 100 is replaced by
        // the parsed speed in updateEngineLock.
        roadView.configure(lineWidth, baseLength, gapLength, 0xFFC7C7C7, segmentSize).setSpeed(100);

        updateCarLayoutSide();

        // 显示版本
        String appVersionName = AppUtils.getAppVersionName();
        int appVersionCode = AppUtils.getAppVersionCode();
        String appRecord = getString(com.dev.lei.R.string.app_record);
        // Example: version name 1.2 with code 12 gives "1.2:12 " followed by the app_record
        // string.
        String versionString = appVersionName + ":" + appVersionCode + " " + appRecord;
        versionText.setText(versionString);
        versionText.setOnLongClickListener(v -> onVersionLongClick(v));
        voltageText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showBleCtrlDialog();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public int getTitle() {
        return R.string.app_name;
    }

    /**
     * The road view is shown and animated only while the engine runs, and engine-off also hides
     * the speed label. With the engine on, a speed of "-1" skips the speed update entirely, so the
     * road keeps its last speed and the label keeps its last state. Any other value is parsed once
     * and feeds both the road speed and the label, e.g. a parsed 60 shows "60Km/h" at 7sp in
     * countdownText.
     */
    @Override
    protected void updateEngineLock(boolean engineOn, boolean speedOn, String speed) {
        if (!isAdded()) return;
        roadView.setVisibility(engineOn ? View.VISIBLE : View.GONE);
        roadView.setAnimating(engineOn);
        engineButton.setSelected(engineOn);
        updateEngineAnimation(engineOn);

        if (!engineOn) {
            countdownText.setVisibility(View.GONE);
        } else {
            if (!"-1".equals(speed)) {
                int speedInt = CarOperateUtil.parseFloatToInt(speed);
                roadView.setSpeed(speedInt);

                countdownText.setVisibility(View.VISIBLE);
                countdownText.setTextSize(7);
                countdownText.setText(speedInt + "Km/h");
            }
        }


    }

    /**
     * Moves the car image and the control panel to opposite parent edges; right-hand control puts
     * the controls on the right and the car on the left. The opposite rule is removed first,
     * because a RelativeLayout child that keeps both left and right alignment is stretched across
     * the parent.
     */
    public void updateCarLayoutSide() {
        RelativeLayout.LayoutParams carParams = (RelativeLayout.LayoutParams) getView(R.id.ll_car).getLayoutParams();
        RelativeLayout.LayoutParams controlParams = (RelativeLayout.LayoutParams) getView(R.id.rl_control).getLayoutParams();
        if (SessionManager.getInstance().isRightControl()) {
            carParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            carParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            controlParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            controlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            carParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            carParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            controlParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            controlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
    }

    @Override
    protected void refreshControlView() {

    }

    @Override
    protected void updateEngineView(boolean lightOn) {
        if (!isAdded()) return;
    }

    /**
     * Function code "1004" hides the run-time text and its divider line. "1005" sets the Bluetooth
     * area to INVISIBLE, which unlike GONE keeps its space in the layout.
     */
    @Override
    protected void updateCarName(String name) {
        if (isAdded()) carNumberText.setText(name);
        boolean isJTZ = SessionManager.getInstance().hasFunction(null, "1005");
        boolean isGJ = SessionManager.getInstance().hasFunction(null, "1004");

        runTimeLine.setVisibility(isGJ ? View.GONE : View.VISIBLE);
        runTimeText.setVisibility(isGJ ? View.GONE : View.VISIBLE);
        bleLayout.setVisibility(isJTZ ? View.INVISIBLE : View.VISIBLE);

    }

    @Override
    protected void updateBrandLogo(String logoPath) {

    }

    @Override
    protected void updateAmbientTemp(String ambientTemp) {
        if (isAdded()) tempText.setText(getString(com.dev.lei.R.string.base_car_temp) + "\n" + ambientTemp);
    }

    /**
     * The head and tail light images follow the locked flag, while the find button's selected
     * state is mirrored only when the update concerns the current car.
     */
    @Override
    protected void updateControlState(boolean locked, boolean isCurrentCar) {
        if (!isAdded()) return;
        carLightImage.setVisibility(locked ? View.VISIBLE : View.GONE);
        tailLightImage.setVisibility(locked ? View.VISIBLE : View.GONE);
        if(isCurrentCar) {
            findButton.setSelected(locked);
        }
    }

    @Override
    protected void updateEngineStartTime(String time) {
        if (isAdded())
            runTimeText.setText(getString(com.dev.lei.R.string.base_car_start_time) + "\n" + time + "min");
    }

    /**
     * Resets the dashboard to default readings: tailbox not open, all four door flags false,
     * locked, engine off, zero mileage, temperature and voltage, and no signal. Because the engine
     * flag is false, updateEngineLock hides the road and the speed label, and the "0" speed is
     * never parsed.
     */
    @Override
    protected void showDefaultView() {
        if (!isAdded()) return;
        updateTailboxState(false);
        updateDoorState(false, false, false, false);
        updateLockState(true);
        updateEngineLock(false, true, "0");
        updateMileage("0.0 Km");
        updateAmbientTemp("0.0 ℃");
        updateVoltage("0.0 V");
        updateSignalState(false, false, "0");
    }

    /**
     * The close-simulator text turns simulate mode off, and a long press on mileage opens the
     * Bluetooth log screen. The presenter is created only when absent, so a repeated initEvent
     * keeps the existing popup.
     */
    @Override
    protected void initEvent() {
        lockButton.setOnClickListener(lockListener);
        unlockButton.setOnClickListener(unlockListener);
        tailBoxButton.setOnClickListener(tailboxListener);
        findButton.setOnClickListener(trunkListener);
        carNumberText.setOnClickListener(mainPageListener);
        engineButton.setOnClickListener(startEngineListener);
        closeSimulatorText.setOnClickListener(v -> setSimulateMode(false));
        runTimeText.setOnClickListener(locationListener);
        bleLayout.setOnClickListener(bleScanListener);
        mileageText.setOnLongClickListener(v -> {
            BleLogActivity.start();
            return false;
        });


        if (presenter == null) {
            presenter = new AirPopupView(this, false);
        }
    }

    private void onMoreClick(View v) {
        // Anchors the air panel to the tapped more button.
        presenter.showAirPanel(v);
    }


    /**
     * Lock and unlock buttons are always selected in opposite states; the two lock overlay images
     * are visible only when unlocked.
     */
    @Override
    protected void updateLockState(boolean locked) {
        if (!isAdded()) return;
        lockButton.setSelected(locked);
        unlockButton.setSelected(!locked);
        leftLockImage.setVisibility(locked ? View.GONE : View.VISIBLE);
        rightLockImage.setVisibility(locked ? View.GONE : View.VISIBLE);
    }

    /**
     * Arguments come in the order lf1, lf2, rf1, rf2, and only lf2 and rf2 go to the popup's
     * showModes. Any true flag hides both lock overlays, overriding an unlocked display until the
     * next updateLockState. All false leaves the overlays as they were.
     */
    @Override
    protected void updateDoorState(boolean lf1, boolean lf2, boolean rf1, boolean rf2) {
        if (!isAdded()) return;
        leftDoor1Image.setSelected(lf1);
        rightDoor1Image.setSelected(rf1);
        leftDoor2Image.setSelected(lf2);
        rightDoor2Image.setSelected(rf2);
        presenter.showModes(lf2, rf2);

        if (lf2 || lf1 || rf2 || rf1) {
            leftLockImage.setVisibility(View.GONE);
            rightLockImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updateVoltage(String voltage) {
        if (isAdded()) voltageText.setText(getString(com.dev.lei.R.string.base_car_voltage) + "\n" + voltage);
    }

    @Override
    protected void updateMileage(String mileage) {
        if (!isAdded()) return;
        mileageText.setText(getString(com.dev.lei.R.string.base_car_mileage_today) + "\n" + mileage);
    }

    @Override
    protected void updateTailboxState(boolean opened) {
        if (!isAdded()) return;
        tailBoxButton.setSelected(opened);
        remoteOpenImage.setVisibility(opened ? View.VISIBLE : View.GONE);
        print("尾箱:" + opened);

    }

    @Override
    protected void updateFrontLamp(boolean isFind) {
        if (!isAdded()) return;
        carLightImage.setVisibility(isFind ? View.VISIBLE : View.GONE);
    }

    /**
     * With a signal, the level string is converted by parseEngineStartTime and set as the icon
     * drawable's level, which picks its appearance. With no signal, the level is forced to 0.
     */
    @Override
    protected void updateSignalState(boolean enable, boolean hasSignal, String signalLevel) {
        if (!isAdded()) return;
        if (hasSignal) {
            int result = parseEngineStartTime(signalLevel);
            netStatusImage.getDrawable().setLevel(result);
        } else {
            netStatusImage.getDrawable().setLevel(0);
        }
    }

    @Override
    public void onMessageReceived(String message) {
        // Each message replaces the previous one rather than appending to it.
        netLogText.setText(message);
    }

    @Override
    protected void updateSimulateMode(boolean isOn) {
        if (isAdded()) closeSimulatorText.setVisibility(isOn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNetStateChanged(boolean enable) {
        // The network error banner is visible only while the network is reported as disabled.
        netErrText.setVisibility(enable ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onAirStatus(AirStatusEvent event) {
        // Status events that arrive before initEvent has created the popup are ignored.
        if (presenter != null) {
            presenter.showStatus(event);
        }
    }

    /**
     * Shares the Bluetooth log only while the fragment still has a context, and returns true so
     * the long press counts as consumed either way.
     */
    private boolean onVersionLongClick(View v) {
        Context context = getContext();
        if (context != null) {
            shareBleLog(context);
        }
        return true;
    }

    /**
     * EventBus delivers this on the main thread, so the text can be set directly; values that
     * arrive while the fragment is not resumed are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRSSI(EventRssi rssi) {
        if (isResumed()) rssiText.setText(rssi.getRssi() + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        updateMoreButton();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The base class handles the switch first, then the more button is rechecked against the new
     * car's grants.
     */
    @Override
    public void onCurrentCarChange(ChangeCurrentCarEvent event) {
        super.onCurrentCarChange(event);
        updateMoreButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the popup together with the fragment; presenter is null only if initEvent never
        // ran.
        if (presenter != null) presenter.release();
    }
}
