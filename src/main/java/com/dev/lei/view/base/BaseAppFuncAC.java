/*
 * Base for the app-function settings screen. initData reads four stored preferences from
 * SessionManager and pushes them into switches that subclasses implement. The four listeners given
 * to subclasses write each switch's new state back. Car-color and right-control changes are also
 * posted on EventBus so subscribers can react, and the night-mode switch asks whether to relaunch
 * the app.
 */
package com.dev.lei.view.base;

import android.widget.CompoundButton;

import com.blankj.utilcode.util.AppUtils;
import com.dev.lei.mode.event.ChangeCarColorEvent;
import com.dev.lei.mode.event.ChangeCarControlRightEvent;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity: App 功能
 */
public abstract class BaseAppFuncAC extends BaseActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent() {
    }

    /**
     * Each switch shows the flag its listener below writes (the restart switch stores the
     * opposite of its state).
     */
    protected void initData() {
        // The car color is stored as an int: 1 shows the switch checked and any other value
        // unchecked. carColorListener writes back 1 or 0.
        setCarColorChecked(SessionManager.getInstance().getCarColor() == 1);
        setControlRightChecked(SessionManager.getInstance().isRightControl());
        // The auto-start switch is tied to the show-query flag, which BaseCarListAC reads to
        // decide whether its search box is visible.
        setAutoStartChecked(SessionManager.getInstance().isShowQuery());
        setShowTipChecked(!SessionManager.getInstance().isNightMode());
    }

    protected abstract void setAutoStartChecked(boolean isAutoStart);

    protected abstract void setCarColorChecked(boolean isCarColor);

    protected abstract void setControlRightChecked(boolean isControlRight);

    protected abstract void setShowTipChecked(boolean isShowTip);

    // ── Button Actions ────────────────────────────────────────────────────────
    
    protected final CompoundButton.OnCheckedChangeListener autoStartListener = (buttonView, isChecked) -> {
        // Only the flag is written; unlike the car-color and right-control switches, no event is
        // posted.
        SessionManager.getInstance().setShowQuery(isChecked);
    };

    protected final CompoundButton.OnCheckedChangeListener restartRequiredListener = (buttonView, isChecked) -> {
        SessionManager.getInstance().setNightMode(!isChecked);
        // The flag is saved before the dialog appears, so it stays changed whether or not the user
        // chooses to relaunch. The dialog's action relaunches the app through AppUtils.
        DialogManager.getInstance().showHintWithAction("该设置需要重启APP，是否现在重启？", (dialog, which) -> {
            AppUtils.relaunchApp(true);
        });
    };

    protected final CompoundButton.OnCheckedChangeListener carColorListener = (buttonView, isChecked) -> {
        SessionManager.getInstance().setCarColor(isChecked ? 1 : 0);
        // The event carries no data, so subscribers have to read the new value from SessionManager
        // themselves.
        EventBus.getDefault().post(new ChangeCarColorEvent());
    };

    protected final CompoundButton.OnCheckedChangeListener controlRightListener = (buttonView, isChecked) -> {
        SessionManager.getInstance().setRightControl(isChecked);
        EventBus.getDefault().post(new ChangeCarControlRightEvent());
    };
}
