/*
 * Binds the views of one car-control layout and copies vehicle state onto them through the update
 * callbacks that BaseCarFragment declares. Most updates write only while the fragment is added.
 * initViews must run before setListeners and the updates, because every handler uses the fields it
 * fills. Lock, unlock, horn, trunk and engine taps go to listeners held by the base class, and the
 * appointment and more buttons open other screens under extra conditions. A looping engine
 * animation, started on scene 5, controls the engine images for five seconds, and
 * updateEngineState leaves those images alone until it ends.
 */
package com.dev.lei.view.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.utils.CarDataManager;
import com.dev.lei.view.ui.CarFunctionSetActivity;
import com.dev.lei.view.ui.TimeStartActivity;

public class Car4FragmentNew extends BaseCarFragment {

    private TextView totalMileageText, oilText, mileageText, plateNoText, engineStateText;
    private ImageView engineBgImage, engineOnImage;
    private ImageView netStateIcon, gpsStateIcon, bleStateIcon;
    private TextView speedText, dyText, tempText, appointmentText;
    private TextView engineButtonText, trunkButtonText, trunkDescText, engineDescText;
    private ImageView unlockButton, lockButton, hornButton, moreButton;
    private TextView leftFrontDoorText, rightFrontDoorText, leftRearDoorText, rightRearDoorText;
    private TextView lockStateText, windowStateText, lightStateText, door1StateText, door2StateText, trunkStateText;
    private RelativeLayout engineButton, trunkButton;
    /**
     * True from startEngineAnimation until its posted stop task runs; while set, updateEngineState
     * does not replace either engine image.
     */
    private boolean engineAnimating = false;
    /**
     * Holds the pending stop task so the next start can remove it from handler.
     */
    private Runnable engineStopRunnable;

    /**
     * Opens the timed-start screen with the car info from CarDataManager, but only when the base
     * class reports control mode 1; in any other mode the tap is ignored.
     */
    private void onTimeStartClick(View v) {
        if (getControlMode() == 1) {
            TimeStartActivity.start(CarDataManager.getInstance().getCarInfo());
        }
    }

    /**
     * Passes the engine tap to engineClickListener from the base class; this fragment itself adds
     * only the animation and the state display.
     */
    private void onEngineClick(View v) {
        engineClickListener.onClick(v);
    }

    /**
     * Runs from the delayed task and sets the engine_26 image whatever the current engine state
     * is. Clearing engineAnimating lets the next updateEngineState redraw both engine images from
     * real state. Until then the selected background set by startEngineAnimation stays.
     */
    private void stopEngineAnimation(AnimationDrawable animationDrawable) {
        engineAnimating = false;
        engineOnImage.setImageResource(R.drawable.engine_26);
        animationDrawable.stop();
    }

    // Plays the engine animation and settles on its last frame after five seconds.
    private void startEngineAnimation() {
        engineBgImage.setImageResource(R.drawable.car4_engine_bg_sel);
        engineOnImage.setImageResource(R.drawable.car4_engine_anim);
        // The drawable created from car4_engine_anim is cast to AnimationDrawable; looping is
        // turned on so it keeps cycling until the delayed stop.
        AnimationDrawable animationDrawable = (AnimationDrawable) engineOnImage.getDrawable();
        animationDrawable.setOneShot(false);
        animationDrawable.start();
        engineAnimating = true;
        // Every call cancels the pending stop of an earlier call before posting its own, so only
        // the latest animation's stop clears engineAnimating.
        if (engineStopRunnable != null) handler.removeCallbacks(engineStopRunnable);
        // The lambda captures this call's drawable, so the stop acts on the animation started
        // here.
        engineStopRunnable = () -> {
            stopEngineAnimation(animationDrawable);
        };
        handler.postDelayed(engineStopRunnable, 5000);
    }

    @Override
    protected void updateNetworkState(boolean isGpsDataValid, boolean isNetworkDataValid, String location) {
        // The location argument is not used here; only the two validity flags reach the icons, as
        // selected state.
        if (isAdded()) {
            netStateIcon.setSelected(isNetworkDataValid);
            gpsStateIcon.setSelected(isGpsDataValid);
        }
    }

    @Override
    protected void updateTrunkState(boolean isTrunkOpen) {
        if (isAdded()) {
            trunkButton.setSelected(isTrunkOpen);
            trunkButtonText.setSelected(isTrunkOpen);
            trunkStateText.setSelected(isTrunkOpen);
            // The same open or closed string goes to both the button description and the status
            // line, so the two always match.
            trunkDescText.setText(isTrunkOpen ? R.string.car4_state_trunk_sel : R.string.car4_state_trunk_nor);
            trunkStateText.setText(isTrunkOpen ? R.string.car4_state_trunk_sel : R.string.car4_state_trunk_nor);
        }
    }

    @Override
    protected void updateDy(String dy) {
        if (isAdded()) {
            dyText.setText(dy);
        }
    }

    /**
     * Empty here; this fragment redraws only through the individual update callbacks.
     */
    @Override
    void onDataRefresh() {

    }

    @Override
    public void onSceneSelected(int scene) {
        super.onSceneSelected(scene);
        // Scene 5 starts the engine animation on both selection and change; every other scene gets
        // only the base class behaviour.
        if (scene == 5) {
            startEngineAnimation();
        }
    }

    @Override
    public void onSceneChanged(int scene) {
        super.onSceneChanged(scene);
        if (scene == 5) {
            startEngineAnimation();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.car4_ctrl_fragment_new;
    }

    @Override
    protected void initViews(View view) {
        // Each findView result is cast to the type its field needs, so the ids in
        // car4_ctrl_fragment_new must be views of those types or the cast throws
        // ClassCastException.
        totalMileageText = (TextView) findView(R.id.tv_total_mileage);
        oilText = (TextView) findView(R.id.tv_oil);
        mileageText = (TextView) findView(R.id.tv_mileage);
        plateNoText = (TextView) findView(R.id.tv_plate_no);
        engineStateText = (TextView) findView(R.id.tv_engine_state);
        engineBgImage = (ImageView) findView(R.id.iv_engine_bg);
        engineOnImage = (ImageView) findView(R.id.iv_engine_on);
        engineButton = (RelativeLayout) findView(R.id.btn_engine);
        netStateIcon = (ImageView) findView(R.id.iv_state_net);
        gpsStateIcon = (ImageView) findView(R.id.iv_state_gps);
        bleStateIcon = (ImageView) findView(R.id.iv_state_ble);
        speedText = (TextView) findView(R.id.tv_speed);
        dyText = (TextView) findView(R.id.tv_dy);
        tempText = (TextView) findView(R.id.tv_temp);
        appointmentText = (TextView) findView(R.id.tv_yy);
        engineButtonText = (TextView) findView(R.id.tv_engine_btn);
        trunkButton = (RelativeLayout) findView(R.id.btn_trunk);
        trunkButtonText = (TextView) findView(R.id.tv_trunk_btn);
        trunkDescText = (TextView) findView(R.id.tv_trunk_desc);
        engineDescText = (TextView) findView(R.id.tv_engine_desc);
        unlockButton = (ImageView) findView(R.id.btn_unlock);
        lockButton = (ImageView) findView(R.id.btn_lock);
        hornButton = (ImageView) findView(R.id.btn_horn);
        moreButton = (ImageView) findView(R.id.btn_more);
        leftFrontDoorText = (TextView) findView(R.id.tv_door_l1);
        rightFrontDoorText = (TextView) findView(R.id.tv_door_r1);
        leftRearDoorText = (TextView) findView(R.id.tv_door_l2);
        rightRearDoorText = (TextView) findView(R.id.tv_door_r2);
        lockStateText = (TextView) findView(R.id.tv_state_lock);
        windowStateText = (TextView) findView(R.id.tv_state_window);
        lightStateText = (TextView) findView(R.id.tv_state_light);
        door1StateText = (TextView) findView(R.id.tv_state_door1);
        door2StateText = (TextView) findView(R.id.tv_state_door2);
        trunkStateText = (TextView) findView(R.id.tv_state_trunk);
    }

    /**
     * Does nothing here; Bluetooth display is handled in updateBleState.
     */
    @Override
    protected void onBluetoothChanged(boolean isOnBluetooth) {

    }

    @Override
    protected void updateHornState(boolean isHornOn, boolean insHorn) {
        // Updates the horn button only when insHorn is true; with false the call leaves the button
        // as it was.
        if (insHorn) hornButton.setSelected(isHornOn);
    }

    @Override
    void updateBleState(boolean isOnBluetooth) {
        if (isAdded()) {
            // bleStateView comes from the base class and is null-checked. It is shown or hidden,
            // while bleStateIcon only toggles its selected state.
            if (bleStateView != null) bleStateView.setVisibility(isOnBluetooth ? View.VISIBLE : View.GONE);
            bleStateIcon.setSelected(isOnBluetooth);
        }
    }

    @Override
    protected void updateInsideTemp(String temp) {

    }

    @Override
    void updateWindowState(boolean isClosed) {

    }

    @Override
    protected void updatePlateNo(String userCarNo) {
        if (isAdded()) {
            plateNoText.setText(userCarNo);
        }
    }

    @Override
    protected void updateTemp(String temp) {
        if (isAdded()) {
            tempText.setText(temp);
        }
    }

    @Override
    protected void setListeners() {
        appointmentText.setOnClickListener(v -> {
            onTimeStartClick(v);
        });
        engineButton.setOnClickListener(v -> {
            onEngineClick(v);
        });
        unlockButton.setOnClickListener(unlockClickListener);
        lockButton.setOnClickListener(lockClickListener);
        hornButton.setOnClickListener(hornClickListener);
        moreButton.setOnClickListener(v -> {
            // More opens CarFunctionSetActivity only when car info exists, the car is not in bus
            // model and the engine is off; in any other case the tap does nothing.
            CarInfoBean carInfo = CarDataManager.getInstance().getCarInfo();
            if (carInfo != null) {
                boolean isEngineOn = CarDataManager.getInstance().isEngineOn();
                boolean checkBusModel = CarDataManager.getInstance().isBusModel();
                if (!checkBusModel && !isEngineOn) {
                    CarFunctionSetActivity.start(carInfo);
                }
            }
        });
        trunkButton.setOnClickListener(trunkClickListener);
    }

    @Override
    protected void refreshCarState() {

    }

    @Override
    protected void updateDw(String dw) {

    }

    @Override
    protected void updateDoorState(boolean leftFront, boolean leftRear, boolean rightFront, boolean rightRear) {
        if (!isAdded()) return;
        // Each door gets an open or closed label chosen by its own flag; for example, leftFront
        // true gives the open text for the left front door.
        leftFrontDoorText.setText(leftFront ? "· 左前车门已开" : "· 左前车门已关");
        leftRearDoorText.setText(leftRear ? "· 左后车门已开" : "· 左后车门已关");
        rightFrontDoorText.setText(rightFront ? "· 右前车门已开" : "· 右前车门已关");
        rightRearDoorText.setText(rightRear ? "· 右后车门已开" : "· 右后车门已关");
        // The two summary items follow only the rear doors: door1 mirrors leftRear and door2
        // mirrors rightRear, so the front doors change only their own labels.
        door1StateText.setSelected(leftRear);
        door2StateText.setSelected(rightRear);
        door1StateText.setText(!leftRear ? R.string.car4_state_door1_nor : R.string.car4_state_door1_sel);
        door2StateText.setText(!rightRear ? R.string.car4_state_door2_nor : R.string.car4_state_door2_sel);
    }

    @Override
    protected void updateEngineState(boolean isEngineOn, boolean isEngineStart, String speed) {
        if (isAdded()) {
            engineStateText.setSelected(isEngineOn);
            engineStateText.setText(isEngineOn ? R.string.car4_state_engine_sel : R.string.car4_state_engine_nor);
            plateNoText.setSelected(isEngineOn);
            // While the five-second animation runs, the engine images are left to it. For example,
            // an engine-on update 2 s after a start changes the texts and the button but not the
            // animated image.
            if (!engineAnimating) {
                engineBgImage.setImageResource(isEngineOn ? R.drawable.car4_engine_bg_sel : R.drawable.car4_engine_bg_nor);
                engineOnImage.setImageResource(isEngineOn ? R.drawable.engine_26 : R.drawable.engine_0);
            }
            engineButtonText.setSelected(isEngineOn);
            engineButton.setSelected(isEngineOn);
            engineButtonText.setText(isEngineOn ? R.string.car4_state_engine_sel : R.string.car4_state_engine_nor);
            // The description names the opposite action: the remote stop while the engine runs,
            // the remote start while it is off.
            engineDescText.setText(isEngineOn ? "远程熄火" : "远程启动");
            // speed is shown as given and is marked selected only while the engine is on.
            speedText.setText(speed);
            speedText.setSelected(isEngineOn);
            engineButton.setBackgroundResource(isEngineOn ? R.drawable.car4_engine_on_new : R.drawable.car4_engine_off_new);
        }
    }

    @Override
    protected void updateLightState(boolean isLightOn) {
        if (isAdded()) {
            lightStateText.setSelected(isLightOn);
            lightStateText.setText(isLightOn ? R.string.car4_state_light_sel : R.string.car4_state_light_nor);
        }
    }

    @Override
    protected void updateLockState(boolean isLocked) {
        if (isAdded()) {
            // Unlock and lock buttons are set as opposites, so exactly one of them is selected.
            unlockButton.setSelected(!isLocked);
            lockButton.setSelected(isLocked);
            lockStateText.setSelected(isLocked);
            lockStateText.setText(isLocked ? R.string.car4_state_lock_sel : R.string.car4_state_lock_nor);
        }
    }

    @Override
    protected void updateMileage(String mileage) {
        if (isAdded()) {
            mileageText.setText(mileage);
        }
    }

    @Override
    protected void updateTotalMileage(String elecMileage, String feeMileage, String totalMileage) {
        if (isAdded()) {
            // Only totalMileage is displayed; elecMileage and feeMileage are accepted but not
            // used.
            totalMileageText.setText(totalMileage);
        }
    }

    @Override
    protected void updateOil(String oil) {
        if (isAdded()) {
            oilText.setText(oil);
        }
    }
}
