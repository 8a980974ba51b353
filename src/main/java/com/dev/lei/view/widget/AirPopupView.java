/*
 * Builds and drives a popup panel with three tabs (air, window and door) and forwards button taps
 * to an AirPresenter, which reports state back through the AirView callbacks implemented here.
 * bindContext inflates the light or dark layout once, finds the views and wires listeners; the
 * show*Tab methods then show the popup full-screen and choose which tabs are visible. Status and
 * door state that arrive before the views exist are cached in lastStatus and the door flags, and
 * bindContext replays them the next time it inflates. release drops the fragment and the view, so
 * a later bindContext builds a fresh layout.
 */
package com.dev.lei.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.dev.lei.R;
import com.dev.lei.app.delegate.AirPresenter;
import com.dev.lei.mode.bean.AirSetBean;
import com.dev.lei.mode.event.AirStatusEvent;
import com.dev.lei.view.fragment.BaseCarFragment;
import com.dev.lei.view.ui.AirModelSetActivity;

public class AirPopupView implements AirPresenter.AirView {

    private View popupView;
    /**
     * Chooses pop_air_dark over pop_air when bindContext inflates the layout.
     */
    private boolean dark;
    private PopupHelper popupHelper;
    private BaseCarFragment fragment;

    private TextView airNo;
    private TextView airAc;
    private TextView airAuto;
    private TextView airSet;
    private TextView airCtrl;
    private TextView airSpeed;

    private LinearLayout llAir;
    private LinearLayout llWindow;
    private LinearLayout llCdoor;

    private TextView btnAir;
    private TextView btnWindow;
    private TextView btnCdoor;
    private TextView windowNotice;

    private ImageView windowAnim;

    private ImageView leftTempAdd;
    private ImageView leftTempSub;
    private ImageView rightTempAdd;
    private ImageView rightTempSub;
    private ImageView airSpeedAdd;
    private ImageView airSpeedSub;
    private TextView leftTemp;
    private TextView rightTemp;
    private TextView airInfo;

    private ImageView cdoorLeft;
    private ImageView cdoorRight;
    private Button doorLeftOn;
    private Button doorLeftOff;
    private Button doorRightOn;
    private Button doorRightOff;
    private boolean leftDoorOpen;
    private boolean rightDoorOpen;
    /**
     * Set once showModes has run; tells bindContext to replay leftDoorOpen and rightDoorOpen onto
     * a newly inflated layout.
     */
    private boolean doorStateSet;

    private Button windowUp;
    private Button windowDown;
    private TextView leftDoorStatus;
    private TextView rightDoorStatus;
    /**
     * Most recent non-null status from showStatus, kept even while the views are absent so that
     * bindContext can reapply it.
     */
    private AirStatusEvent lastStatus;

    private AirPresenter airController;

    public AirPopupView(BaseCarFragment fragment, boolean dark) {
        this.dark = dark;
        // The presenter receives this instance as its view, so its callbacks land in the show*
        // methods below.
        this.airController = new AirPresenter(fragment.getContext(), this);
        this.fragment = fragment;
    }

    /**
     * Shows the panel whose tab was tapped and hides the other two; a view that is neither btnAir
     * nor btnCdoor falls through to the window tab.
     */
    private void selectTab(View v) {
        if (v.getId() == btnAir.getId()) {
            btnAir.setSelected(true);
            btnCdoor.setSelected(false);
            btnWindow.setSelected(false);
            llAir.setVisibility(View.VISIBLE);
            llWindow.setVisibility(View.GONE);
            llCdoor.setVisibility(View.GONE);
        } else if (v.getId() == btnCdoor.getId()) {
            btnAir.setSelected(false);
            btnCdoor.setSelected(true);
            btnWindow.setSelected(false);
            llAir.setVisibility(View.GONE);
            llCdoor.setVisibility(View.VISIBLE);
            llWindow.setVisibility(View.GONE);
        } else {
            btnAir.setSelected(false);
            btnCdoor.setSelected(false);
            btnWindow.setSelected(true);
            llAir.setVisibility(View.GONE);
            llCdoor.setVisibility(View.GONE);
            llWindow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Listener fields are initialized before the constructor body runs, so they already exist when
     * bindContext wires them; the left temperature icons route to onLeftTempUp and onLeftTempDown,
     * which call setFanPower.
     */
    private View.OnClickListener tempUpClick = v -> onLeftTempUp(v);

    private View.OnClickListener tempDownClick = v -> onLeftTempDown(v);

    private View.OnClickListener tempLeftUpClick = v -> onRightTempUp(v);

    private View.OnClickListener tempLeftDownClick = v -> onRightTempDown(v);

    private View.OnClickListener speedUpClick = v -> onSpeedUp(v);

    private View.OnClickListener speedDownClick = v -> onSpeedDown(v);

    private View.OnClickListener doorLeftOnClick = v -> onLeftDoorOnClick(v);

    private View.OnClickListener doorLeftOffClick = v -> onLeftDoorOffClick(v);

    private View.OnClickListener doorRightOnClick = v -> onRightDoorOnClick(v);

    private View.OnClickListener doorRightOffClick = v -> onRightDoorOffClick(v);

    /**
     * Mixes lookups on popupView and on the passed view, but bindContext passes popupView for
     * both; airCtrl is found in bindContext before this method runs, and the last listener line
     * depends on that order.
     */
    private void bindTempViews(View view) {
        leftTempAdd = popupView.findViewById(R.id.iv_l_temp_add);
        leftTempSub = popupView.findViewById(R.id.iv_l_temp_sub);
        rightTempAdd = popupView.findViewById(R.id.iv_r_temp_add);
        rightTempSub = popupView.findViewById(R.id.iv_r_temp_sub);
        leftTemp = popupView.findViewById(R.id.tv_l_temp);
        rightTemp = popupView.findViewById(R.id.tv_r_temp);
        airInfo = popupView.findViewById(R.id.tv_air_info);
        airSpeedAdd = view.findViewById(R.id.air_speed_add);
        airSpeed = view.findViewById(R.id.air_speed);
        airSpeedSub = view.findViewById(R.id.air_speed_sub);
        airNo = view.findViewById(R.id.air_no);
        airAc = view.findViewById(R.id.air_ac);
        airAuto = view.findViewById(R.id.air_auto);
        leftTempAdd.setOnClickListener(tempUpClick);
        leftTempSub.setOnClickListener(tempDownClick);
        rightTempAdd.setOnClickListener(tempLeftUpClick);
        rightTempSub.setOnClickListener(tempLeftDownClick);
        airSpeedAdd.setOnClickListener(speedUpClick);
        airSpeedSub.setOnClickListener(speedDownClick);
        airNo.setOnClickListener(v -> onAirOff(v));
        airAc.setOnClickListener(v -> onAcToggle(v));
        airAuto.setOnClickListener(v -> onAutoToggle(v));
        airCtrl.setOnClickListener(v -> onAirCtrlClick(v));
    }

    private void bindDoorViews(View view) {
        cdoorLeft = view.findViewById(R.id.cdoor_left);
        cdoorRight = view.findViewById(R.id.cdoor_right);
        doorLeftOn = view.findViewById(R.id.door_left_on);
        doorLeftOff = view.findViewById(R.id.door_left_off);
        doorRightOn = view.findViewById(R.id.door_right_on);
        doorRightOff = view.findViewById(R.id.door_right_off);
        doorLeftOn.setOnClickListener(doorLeftOnClick);
        doorLeftOff.setOnClickListener(doorLeftOffClick);
        doorRightOn.setOnClickListener(doorRightOnClick);
        doorRightOff.setOnClickListener(doorRightOffClick);
    }

    private void bindWindowViews(View view) {
        windowAnim = view.findViewById(R.id.gif_window);
        windowUp = view.findViewById(R.id.window_up);
        windowNotice = view.findViewById(R.id.tv_window_notice);
        windowDown = view.findViewById(R.id.window_down);
        windowUp.setOnClickListener(windowUpClick);
        windowDown.setOnClickListener(windowDownClick);
    }

    private void onAirOff(View v) {
        airController.setAutoMode();
    }

    private void onAcToggle(View v) {
        airController.setFaceVent();
    }

    private void onAutoToggle(View v) {
        airController.setFootVent();
    }

    /**
     * Sends the selection state that showStatus last set from event.isCtrl(), leaving the new
     * cycle state to the presenter.
     */
    private void onAirCtrlClick(View v) {
        airController.setAirCycle(airCtrl.isSelected());
    }

    private void onLeftTempUp(View v) {
        airController.setFanPower(true);
    }

    private void onLeftTempDown(View v) {
        airController.setFanPower(false);
    }

    private void onRightTempUp(View v) {
        airController.setCompressor(true);
    }

    private void onRightTempDown(View v) {
        airController.setCompressor(false);
    }

    private void onSpeedUp(View v) {
        airController.setRearDefrost(true);
    }

    private void onSpeedDown(View v) {
        airController.setRearDefrost(false);
    }

    /**
     * The on button requests setRemoteLock(false) and the off button setRemoteLock(true); the
     * right pair does the same with setSteeringHeat.
     */
    private void onLeftDoorOnClick(View v) {
        airController.setRemoteLock(false);
    }

    private void onLeftDoorOffClick(View v) {
        airController.setRemoteLock(true);
    }

    private void onRightDoorOnClick(View v) {
        airController.setSteeringHeat(false);
    }

    private void onRightDoorOffClick(View v) {
        airController.setSteeringHeat(true);
    }

    /**
     * Taps on the root, around ll_content, close the popup.
     */
    private void onPopupClick(View v) {
        dismiss();
    }

    private void onDeleteClick(View v) {
        dismiss();
    }

    /**
     * Only a checkGpsControlEnable result of 1 proceeds, and the popup is dismissed before the
     * settings activity starts; any other result does nothing here.
     */
    private void onAirSetClick(View v) {
        int modelType = fragment.checkGpsControlEnable();
        if (modelType == 1) {
            dismiss();
            AirModelSetActivity.start();
        }
    }

    /**
     * Created during instance initialization like the other listener fields, so bindWindowViews
     * can attach them.
     */
    private View.OnClickListener windowUpClick = v -> onWindowUpClick(v);

    private View.OnClickListener windowDownClick = v -> onWindowDownClick(v);

    /**
     * Window up and down commands reach the presenter only when checkGpsControlEnable returns 1,
     * as with the settings button.
     */
    private void onWindowUpClick(View v) {
        int modelType = fragment.checkGpsControlEnable();
        if (modelType == 1) {
            airController.confirmWindowAction(true);
        }
    }

    private void onWindowDownClick(View v) {
        int modelType = fragment.checkGpsControlEnable();
        if (modelType == 1) {
            airController.confirmWindowAction(false);
        }
    }

    /**
     * popupHelper is created only in bindContext, so this needs the view to have been bound.
     */
    public void dismiss() {
        popupHelper.dismiss();
    }

    @Override
    public void onSwitchChanged(boolean isOpen) {

    }

    @Override
    public void bindContext(Context context) {
        // Inflates only once; later calls keep the existing view until release clears popupView.
        if (popupView == null) {
            popupView = View.inflate(context, dark ? R.layout.pop_air_dark : R.layout.pop_air, null);
            popupHelper = new PopupHelper(popupView);
            btnWindow = popupView.findViewById(R.id.btn_window);
            windowNotice = popupView.findViewById(R.id.tv_window_notice);
            btnCdoor = popupView.findViewById(R.id.btn_cdoor);
            btnAir = popupView.findViewById(R.id.btn_air);
            llCdoor = popupView.findViewById(R.id.ll_cdoor);
            llWindow = popupView.findViewById(R.id.ll_window);
            llAir = popupView.findViewById(R.id.ll_air);
            leftDoorStatus = popupView.findViewById(R.id.tv_left_dw);
            rightDoorStatus = popupView.findViewById(R.id.tv_r_dw);
            airSet = popupView.findViewById(R.id.air_set);
            airCtrl = popupView.findViewById(R.id.air_ctrl);
            popupView.setOnClickListener(v -> onPopupClick(v));
            popupView.findViewById(R.id.ivDelete).setOnClickListener(v -> onDeleteClick(v));
            // An empty listener makes the content area clickable, so taps on it are consumed and
            // do not reach the root's dismiss listener.
            popupView.findViewById(R.id.ll_content).setOnClickListener(v -> {
            });
            airSet.setOnClickListener(v -> onAirSetClick(v));
            btnAir.setOnClickListener(v -> selectTab(v));
            btnCdoor.setOnClickListener(v -> selectTab(v));
            btnWindow.setOnClickListener(v -> selectTab(v));
            bindTempViews(popupView);
            bindWindowViews(popupView);
            bindDoorViews(popupView);
            // 绑定上次的状态到新创建的视图
            if (lastStatus != null) {
                showStatus(lastStatus);
            }
            if (doorStateSet) {
                showModes(leftDoorOpen, rightDoorOpen);
            }
        }
    }

    @Override
    public void updateSwitches(boolean hasAir, boolean hasWindow, boolean hasCdoor) {
        // Hides unsupported tabs, then selects the first supported one in the order air, window,
        // door; if all three flags are false, the previous selection and panels stay as they were.
        btnAir.setVisibility(hasAir ? View.VISIBLE : View.GONE);
        btnWindow.setVisibility(hasWindow ? View.VISIBLE : View.GONE);
        btnCdoor.setVisibility(hasCdoor ? View.VISIBLE : View.GONE);
        if (hasAir) {
            selectTab(btnAir);
        } else if (hasWindow) {
            selectTab(btnWindow);
        } else if (hasCdoor) {
            selectTab(btnCdoor);
        }
    }

    /**
     * Initializes the presenter with the anchor's context, then shows the popup full-screen at the
     * top-left with the from-back animation.
     */
    public void showAirPanel(View anchorView) {
        airController.init(anchorView.getContext());
        popupHelper.showFromBack(anchorView);
    }

    @Override
    public void showLevel(int level) {

    }

    /**
     * Showing first and then calling updateSwitches leaves only the air tab visible and selected;
     * showCdoorTab and showWindowTab do the same for their tab.
     */
    public void showAirTab(View anchorView) {
        showAirPanel(anchorView);
        updateSwitches(true, false, false);
    }

    @Override
    public void showSettings(AirSetBean airSetBean) {
        // A null bean leaves the previous text in tv_air_info.
        if (airSetBean != null) {
            airInfo.setText(airSetBean.toString());
        }
    }

    public void showCdoorTab(View anchorView) {
        showAirPanel(anchorView);
        updateSwitches(false, false, true);
    }

    @Override
    public void showStatus(AirStatusEvent event) {
        if (event != null) {
            // Cached before the view check, so a status received before bindContext is replayed
            // after inflation.
            lastStatus = event;
            if (leftTemp != null && rightTemp != null) {
                LogUtils.e("onAirStatus :" + event.toString());
                boolean open = event.isOn();
                boolean leftInvalid = false;
                boolean rightInvalid = false;
                if (open) {
                    leftTemp.setText(event.getLeftTemp());
                    rightTemp.setText(event.getRightTemp());
                    // Strips the degree sign before checking for placeholder readings; for example
                    // "22℃" becomes "22" and counts as valid, while "HI℃" becomes "HI" and marks
                    // that side invalid, which hides leftDoorStatus or rightDoorStatus.
                    String ltValue = event.getLeftTemp().replaceAll("℃", "");
                    String rtValue = event.getRightTemp().replaceAll("℃", "");
                    if ("--".equals(ltValue) || "L0".equals(ltValue) || "HI".equals(ltValue)) {
                        leftInvalid = true;
                    }
                    if ("--".equals(rtValue) || "L0".equals(rtValue) || "HI".equals(rtValue)) {
                        rightInvalid = true;
                    }
                    leftTemp.setText(ltValue);
                    rightTemp.setText(rtValue);
                } else {
                    leftTemp.setText("--");
                    rightTemp.setText("--");
                    leftInvalid = true;
                    rightInvalid = true;
                }
                leftDoorStatus.setVisibility(leftInvalid ? View.INVISIBLE : View.VISIBLE);
                rightDoorStatus.setVisibility(rightInvalid ? View.INVISIBLE : View.VISIBLE);
                airCtrl.setSelected(event.isCtrl());
                // The fan step is shown only while on; when off the text is 0.
                airSpeed.setText(open ? ("" + event.getAirStep()) : "0");
                airNo.setSelected(event.isOn());
                airAc.setSelected(event.isAc());
                airAuto.setSelected(event.isAuto());
            }
        }
    }

    public void showWindowTab(View anchorView) {
        showAirPanel(anchorView);
        updateSwitches(false, true, false);
    }

    @Override
    public void showAuto(boolean enabled) {

    }

    @Override
    public void showModes(boolean leftOpen, boolean rightOpen) {
        // Cached first, so a call that arrives before the door views exist is still applied in
        // bindContext.
        doorStateSet = true;
        leftDoorOpen = leftOpen;
        rightDoorOpen = rightOpen;
        if (cdoorLeft != null && cdoorRight != null) {
            cdoorLeft.setImageResource(leftOpen ? R.drawable.cdoor_l_sel : R.drawable.cdoor_l_nor);
            cdoorRight.setImageResource(rightOpen ? R.drawable.cdoor_r_sel : R.drawable.cdoor_r_nor);
            // The on button is selected when that side is closed and the off button when it is
            // open, so exactly one button of each pair is selected.
            doorLeftOn.setSelected(!leftOpen);
            doorLeftOff.setSelected(leftOpen);
            doorRightOn.setSelected(!rightOpen);
            doorRightOff.setSelected(rightOpen);
        }
    }

    @Override
    public void showWindow(boolean isOpen) {
        // Picks the up or down frame animation and plays it once; any exception, such as the
        // drawable not being an AnimationDrawable or windowAnim not yet bound, is printed and
        // ignored.
        int res = isOpen ? R.drawable.anim_w_up : R.drawable.anim_w_down;
        try {
            windowAnim.setImageResource(res);
            AnimationDrawable animationDrawable = (AnimationDrawable) windowAnim.getDrawable();
            animationDrawable.setOneShot(true);
            animationDrawable.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // Because popupView becomes null, the next bindContext inflates a new layout; lastStatus
        // and the door flags are kept and replayed there.
        fragment = null;
        popupView = null;
    }

}
