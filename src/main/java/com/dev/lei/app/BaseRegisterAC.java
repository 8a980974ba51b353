/*
 * Base screen that either registers an account or resets its password, chosen by the boolean extra
 * "key_intent_2", which defaults to register. initView reads the extras and derives codeType and
 * title from the mode. submit checks account, code and password in that order, showing a toast and
 * stopping at the first failure. It then calls the matching ApiClient method behind a loading
 * dialog. Success finishes the screen; an error shows a hint with message and code.
 */
package com.dev.lei.app;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.AccountType;
import com.dev.lei.mode.bean.CODE_TYPE;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.BaseActivity;

public abstract class BaseRegisterAC extends BaseActivity {


    /**
     * 当前模式
     */
    protected boolean isRegisterMode = true;


    /**
     * 账号
     */
    protected String account;
    /**
     * 标题
     */
    protected String title = "";

    protected CODE_TYPE codeType;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // A missing "key_intent" extra leaves account null until submit sets it.
        isRegisterMode = getIntent().getBooleanExtra("key_intent_2", true);
        account = getIntent().getStringExtra("key_intent");
        codeType = isRegisterMode ? CODE_TYPE.SMS : CODE_TYPE.USER;
        title = getString(isRegisterMode ? R.string.base_login_register : R.string.base_find_password);
    }


    @Override
    protected void initEvent() {

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 注册或找回密码
     */
    public void submit(String account, String password, String verify_code, AccountType accountType) {
        // Stored before validation, so the field holds the latest entry even when a check fails;
        // the register success handler reads it back.
        this.account = account;
        // Account types other than PHONE and EMAIL skip the account check; EMAIL is only checked
        // for emptiness.
        if (accountType == AccountType.PHONE) {
            if (!AppUtil.isValidPhone(account)) {
                showToast(getString(R.string.base_hint_input_account));
                return;
            }
        } else if (accountType == AccountType.EMAIL) {
            if (StringUtils.isEmpty(account)) {
                showToast(getString(R.string.base_hint_input_valid_email));
                return;
            }
        }

        // verify_code must not be null; any code of 4 or more characters passes, so "123" is
        // rejected and "1234" accepted.
        if (verify_code.length() < 4) {
            showToast(getString(R.string.base_hint_input_verify_code));
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.base_hint_input_pwd));
            return;
        }

        if (isRegisterMode) {
            DialogManager.getInstance().showLoading("", true);
            ApiClient.getInstance().register(account, password, verify_code, accountType, new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object o, String msg) {
                    cancelDialog();
                    // After registering, the session user name becomes the submitted account and
                    // the current car is cleared before the screen closes.
                    SessionManager.getInstance().getUser().setName(BaseRegisterAC.this.account);
                    SessionManager.getInstance().setCurrentCar(null);
                    finish();
                }

                @Override
                public void onError(int errorCode, String error, Throwable throwable) {
                    cancelDialog();
                    DialogManager.getInstance().showHint(error + ":" + errorCode);
                }
            });
        } else {
            DialogManager.getInstance().showLoading("", true);
            // Arguments are in a different order here: code before password, unlike register.
            ApiClient.getInstance().resetPassword(account, verify_code, password, accountType, new ResultCallback<Object>() {

                @Override
                public void onSuccess(Object o, String msg) {
                    showToast(msg);
                    cancelDialog();
                    finish();
                }


                @Override
                public void onError(int errorCode, String error, Throwable throwable) {
                    DialogManager.getInstance().showHint(error + ":" + errorCode);
                    cancelDialog();
                }
            });
        }
    }


}
