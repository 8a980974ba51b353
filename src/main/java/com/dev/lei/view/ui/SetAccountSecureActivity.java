/*
 * Account security menu whose labels each open another screen: gesture password, password change,
 * phone change, login device records, and the system app-details settings page for this package.
 * initView looks up the labels and decides whether the phone-change entry is shown; initEvent then
 * attaches the click handlers and dereferences every label, so it needs initView to have run
 * first.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.dev.lei.R;
import com.dev.lei.net.AppConfig;
import com.dev.lei.view.widget.Label51;

/**
 * 账户安全
 */
public class SetAccountSecureActivity extends BaseActivity {
    private Label51 gestureLabel;//手势密码
    private Label51 passwordLabel;//修改密码
    private Label51 changePhoneLabel;//换绑手机
    private Label51 loginDeviceLabel;//登陆设备
    private Label51 permissionLabel;//权限设置

    public static void start() {
        ActivityUtils.startActivity(new Intent(ActivityUtils.getTopActivity(), SetAccountSecureActivity.class));
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_account_secure;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        gestureLabel.setOnClickListener(v -> onGestureClick(v));
        passwordLabel.setOnClickListener(v -> onPasswordClick(v));
        changePhoneLabel.setOnClickListener(b -> onChangePhoneClick(b));
        loginDeviceLabel.setOnClickListener(b -> ActivityUtils.startActivity(LoginRecordActivity.class));
        // Opens the system settings page for this app, where permissions are changed outside the
        // app.
        permissionLabel.setOnClickListener(b -> ActivityUtils.startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(getPackageName())));
    }

    @Override
    protected void initView() {
        gestureLabel = getView(R.id.label_gesture);
        passwordLabel = getView(R.id.label_password);
        changePhoneLabel = getView(R.id.label_change_phone);
        loginDeviceLabel = getView(R.id.label_login_device);
        permissionLabel = getView(R.id.label_permission);

        // The phone-change entry is hidden unless AppConfig requires the feature; its click
        // handler stays attached either way.
        if (AppConfig.isChangePhoneRequired()) {
            changePhoneLabel.setVisibility(View.VISIBLE);
        } else {
            changePhoneLabel.setVisibility(View.GONE);
        }

        setTitle(getString(R.string.base_account_secure));
    }

    private void onGestureClick(View v) {
        startActivity(new Intent(SetAccountSecureActivity.this, SetGestureActivity.class));
    }

    private void onPasswordClick(View v) {
        startActivity(new Intent(SetAccountSecureActivity.this, ChangePasswordActivity.class));
    }

    private void onChangePhoneClick(View v) {
        startActivity(new Intent(SetAccountSecureActivity.this, ChangePhoneActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
