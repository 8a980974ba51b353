/*
 * Phone sign-up screen that collects phone, password and verification code and hands them to
 * BaseRegisterAC.submit as a PHONE account. start puts the identifier and the register flag into
 * the intent extras and launches the screen. initView then fills the phone field from the
 * inherited account and sets up both code views against that field. The code views' countdowns are
 * stopped in onDestroy.
 */
package com.dev.lei.car8.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.app.BaseRegisterAC;
import com.dev.lei.car8.R;
import com.dev.lei.mode.bean.AccountType;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.view.widget.AutoClearEditText;
import com.dev.lei.view.widget.CodeView;

/**
 * 手机号注册页：手机号、密码、验证码；非注册模式下按钮显示为确认
 */
public class RegisterAC extends BaseRegisterAC {

    private AutoClearEditText phoneInput, passwordInput, codeInput;
    private CodeView msgCodeView, phoneCodeView;
    private TextView registerButton;

    /**
     * The launch goes through ActivityUtils' top activity, so callers pass no Context.
     */
    public static void start(String identifier, boolean isRegister) {
        Activity activity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(activity, RegisterAC.class);
        intent.putExtra("key_intent", identifier);
        intent.putExtra("key_intent_2", isRegister);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(title);
        phoneInput = getView(R.id.et_phone);
        passwordInput = getView(R.id.et_pwd);
        codeInput = getView(R.id.et_code);
        registerButton = getView(R.id.tv_regist);
        msgCodeView = getView(R.id.code_msg);
        phoneCodeView = getView(R.id.code_phone);

        phoneInput.setText(account);
        msgCodeView.setup(codeType, phoneInput);
        phoneCodeView.setup(codeType, phoneInput);
        registerButton.setOnClickListener(v -> {
            // The fields are read when the button is clicked, so the latest text is submitted.
            String phone = AppUtil.I(phoneInput);
            String pwd = AppUtil.I(passwordInput);
            String code = AppUtil.I(codeInput);
            submit(phone, pwd, code, AccountType.PHONE);
        });

        // Outside register mode the same button reads as confirm, but it still calls submit.
        if (!isRegisterMode) {
            TextView registerBtn = getView(R.id.tv_regist);
            registerBtn.setText(com.dev.lei.R.string.base_confirm);
        }
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdowns so they do not keep running after the screen is gone.
        msgCodeView.stopTimer();
        phoneCodeView.stopTimer();
    }
}
