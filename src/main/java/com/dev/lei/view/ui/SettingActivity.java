/*
 * Settings screen that binds its rows in initView and, in initEvent, first runs the base class
 * setup and then attaches click and switch listeners supplied by BaseCommonSetAC. Some rows are
 * shown or hidden according to car type and AppConfig flags. applyNotifyState mirrors a
 * notification state onto the find-set switch.
 */
package com.dev.lei.view.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarType;
import com.dev.lei.net.AppConfig;
import com.dev.lei.view.base.BaseCommonSetAC;
import com.dev.lei.view.widget.Label51;

/**
 * description： 系统设置
 */
public class SettingActivity extends BaseCommonSetAC {
    private Label51 accountSecureLabel;
    private Label51 soundLabel;

    private Label51 aboutLabel;
    private Label51 appLabel;

    private Label51 deleteAccountLabel;
    private Label51 terParamLabel;
    private Label51 backgroundLabel;
    private Label51 findSetSwitch;
    private Label51 tempLabel;
    private Label51 speedLabel;
    private Label51 bootLabel;
    TextView loginOutText;

    public static void start() {
        ActivityUtils.startActivity(new Intent(ActivityUtils.getTopActivity(),
                SettingActivity.class));
    }

    /**
     * Changes only the displayed switch state, and findSetSwitch must already be bound by
     * initView.
     */
    @Override
    public void applyNotifyState(boolean isOn) {
        findSetSwitch.setSwitch(isOn);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initEvent() {
        // The base setup runs before any row listener here is attached.
        super.initEvent();
        // Every field used below is assigned in initView, so that must have run first or these
        // calls throw NullPointerException.
        bootLabel.setOnClickListener(bootLoaderClickListener);
        backgroundLabel.setOnClickListener(backgroundRunClickListener);
        terParamLabel.setOnClickListener(bleClickListener);
        deleteAccountLabel.setOnClickListener(dialogClickListener);
        findSetSwitch.setSwitchListener(backgroundSwitchListener);
        accountSecureLabel.setOnClickListener(accountSecureClickListener);
        soundLabel.setOnClickListener(soundClickListener);
        aboutLabel.setOnClickListener(aboutClickListener);
        appLabel.setOnClickListener(loginClickListener);
        loginOutText.setOnClickListener(logoutClickListener);

        // The row is only ever made visible here; when the check fails, it keeps whatever
        // visibility the layout gives it.
        if (CarType.isCar13()) {
            aboutLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        loginOutText = getView(R.id.tv_login_out);
        accountSecureLabel = getView(R.id.label_account_secure);
        soundLabel = getView(R.id.label_sound);
        appLabel = getView(R.id.label_app);
        aboutLabel = getView(R.id.label_about);
        bootLabel = getView(R.id.lb_aw_boot);
        deleteAccountLabel = getView(R.id.label_delete_account);
        terParamLabel = getView(R.id.label_ter_param);
        backgroundLabel = getView(R.id.l_background);
        findSetSwitch = getView(R.id.l_find_set);
        tempLabel = getView(R.id.lb_temp);
        speedLabel = getView(R.id.lb_speed);
        setTitle(getString(R.string.base_set));
        // The temperature and mileage unit rows are each either shown or removed from the layout
        // entirely (GONE), depending on whether AppConfig says that unit choice is needed.
        int visible = AppConfig.isTempUnitNeeded() ? View.VISIBLE : View.GONE;
        tempLabel.setVisibility(visible);
        visible = AppConfig.isMileageUnitNeeded() ? View.VISIBLE : View.GONE;
        speedLabel.setVisibility(visible);
        // As with aboutLabel, this only reveals the switch and never hides it.
        if (CarType.isCar18()) {
            findSetSwitch.setVisibility(View.VISIBLE);
        }


        // Hidden regardless of car type or config, even though initEvent still attaches a listener
        // to it.
        bootLabel.setVisibility(View.GONE);
    }
    
    @Override
    protected int setViewId() {
        return R.layout.activity_setting;
    }


}
