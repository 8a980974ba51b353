/*
 * Serves both account registration and password recovery, chosen by the type extra: "1" registers
 * and any other value runs the reset path. start() stores the account and type as extras, which
 * initView and initData read back, and initEvent sets up both CodeView widgets, with SMS codes for
 * registration and USER codes otherwise. The submit button runs attemptRegister, which validates
 * the fields and then calls register or resetAccountPassword. Both reply handlers hide the loading
 * dialog and close the screen on success.
 */
package com.dev.lei.view.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.AccountType;
import com.dev.lei.mode.bean.CODE_TYPE;
import com.dev.lei.mode.bean.CarType;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.operate.DialogHelper;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.utils.AppGlobal;
import com.dev.lei.view.widget.AreaCodePop;
import com.dev.lei.view.widget.CodeView;
import com.dev.lei.view.widget.AutoClearEditText;
import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends BaseActivity {

    private TextView submitView;
    private TextView codeTipView;
    /**
     * Overwritten from the intent in initView. If the extra is absent it becomes null, which
     * matches neither "1" nor "2", so the screen shows the register title yet submits through the
     * reset path.
     */
    private String registerType = "1";
    private TextView agreementText;
    private CheckBox agreementCheck;
    private AreaCodePop areaCodePopup;
    private CodeView smsCodeView;
    private CodeView phoneCodeView;
    private AutoClearEditText passwordEdit;
    private AutoClearEditText phoneEdit;
    private AutoClearEditText confirmPasswordEdit;
    /**
     * Copy of the trimmed phone text, taken just before register; its success handler uses it as
     * the user's name.
     */
    private String phoneNumber;

    @Override
    protected int setViewId() {
        // Both layouts must contain every view id looked up in initView.
        if (CarType.isCar17() || CarType.isCar20()) {
            return R.layout.activity_regist17;
        }
        return R.layout.activity_regist;
    }

    @Override
    protected void initView() {
        registerType = getIntent().getStringExtra("key_intent_2");
        phoneEdit = getView(R.id.et_phone);
        passwordEdit = getView(R.id.et_pwd);
        confirmPasswordEdit = getView(R.id.tv_set_password);
        submitView = getView(R.id.tv_regist);
        smsCodeView = getView(R.id.code_msg);
        phoneCodeView = getView(R.id.code_phone);
        agreementText = getView(R.id.textView3);
        agreementCheck = getView(R.id.cb_agreement);
        agreementText.setOnClickListener(v -> onAgreementClick(v));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        areaCodePopup = null;
        // Stops the countdowns so they do not keep running after the screen is gone.
        if (smsCodeView != null) {
            smsCodeView.stopTimer();
        }
        if (phoneCodeView != null) {
            phoneCodeView.stopTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the Umeng page and session tracking under TAG that onResume starts.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void initData() {
        String account = getIntent().getStringExtra("key_intent");
        phoneEdit.setText(account);
        // type "2" opens the screen for password recovery
        if ("2".equals(registerType)) {
            setTitle(getString(R.string.find_password));
            getView(R.id.tv1).setVisibility(View.GONE);
            getView(R.id.tv2).setVisibility(View.GONE);
            submitView.setText(R.string.confirm);
        } else {
            setTitle(getString(R.string.register));
        }
    }

    @Override
    protected void initEvent() {
        confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The code type follows registerType: "1" requests SMS codes and any other value USER
        // codes. Both widgets read the number from the phone field.
        CODE_TYPE codeType = "1".equals(registerType) ? CODE_TYPE.SMS : CODE_TYPE.USER;
        smsCodeView.setup(codeType, phoneEdit);
        phoneCodeView.setup(codeType, phoneEdit);
        submitView.setOnClickListener(v -> onRegisterClick(v));
    }

    private void onRegisterClick(View v) {
        attemptRegister();
    }

    /**
     * Tapping the agreement text toggles the checkbox, so it can be ticked from either view.
     */
    private void onAgreementClick(View v) {
        agreementCheck.setChecked(!agreementCheck.isChecked());
    }


    public static void start(String account, String type) {
        Activity activity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("key_intent", account);
        intent.putExtra("key_intent_2", type);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Fields are trimmed, then checked in this order: agreement (register only), account format, a
     * password of at least 4 characters, and a non-empty confirmation. The first failure shows a
     * toast and stops. For example, "  ab  " trims to "ab", which has length 2 and is rejected.
     */
    private void attemptRegister() {
        String phone = phoneEdit.getText().toString().trim();
        String pwd = passwordEdit.getText().toString().trim();
        String confirmPass = confirmPasswordEdit.getText().toString().trim();
        if ("1".equals(registerType) && !agreementCheck.isChecked()) {
            String msg = "阅读并同意" + getString(R.string.tip1) + getString(R.string.zhuce2) + getString(R.string.add) + getString(R.string.zhuce3) + "方可进行注册.";
            ToastUtils.showLong(msg);
            return;
        }
        if (!AppUtil.isValidAccount(phone)) {
            showToast(getString(R.string.hint_input_account));
            return;
        }
        if (pwd.length() < 4) {
            showToast(getString(R.string.inputcheck));
            return;
        }
        if (TextUtils.isEmpty(confirmPass)) {
            showToast(getString(R.string.hint_input_pwd));
            return;
        }
        if ("1".equals(registerType)) {
            phoneNumber = phoneEdit.getText().toString().trim();
            DialogHelper.getInstance().showLoading("", true);
            // The third field's text is passed second here, whereas resetAccountPassword
            // receives it third.
            ApiClient.getInstance().register(phone, confirmPass, pwd, AccountType.PHONE, new ResultCallback<Object>() {
                @Override
                public void onError(int errorCode, String errorMsg, Throwable error) {
                    cancelDialog();
                    // Shows the server message and code joined by a colon, e.g. "exists:1001", and
                    // keeps the screen open for another try.
                    ToastUtils.showShort(errorMsg + ":" + errorCode);
                }

                @Override
                public void onSuccess(Object obj, String msg) {
                    cancelDialog();
                    showToast("注册成功");
                    // Stores the number on the global user and clears the cached user info before
                    // closing.
                    AppGlobal.getInstance().getUser().setName(phoneNumber);
                    AppGlobal.getInstance().setUserInfo(null);
                    finish();
                }
            });
        } else {
            DialogHelper.getInstance().showLoading("", true);

            ApiClient.getInstance().resetAccountPassword(pwd, phone, confirmPass, new ResultCallback<Object>() {
                @Override
                public void onError(int errorCode, String errorMsg, Throwable error) {
                    // Unlike the register path, the toast comes before the dialog is hidden. On
                    // success the server message is shown and the screen closes.
                    showToast(errorMsg + ":" + errorCode);
                    cancelDialog();
                }


                @Override
                public void onSuccess(Object obj, String msg) {
                    showToast(msg);
                    cancelDialog();
                    finish();
                }

            });
        }
    }
}
