/*
 * Login screen that binds account and password fields, an agreement checkbox and links, and passes
 * actions on to BaseLoginAC and AccountLoginHelper. The checkbox writes into the base class's
 * agreementChecked field, and updateLoginButton copies that field back into the box, so the two
 * stay in step whichever side changes. Forgot-password and register open the same helper with the
 * typed account, differing only in the final flag.
 */
package com.dev.lei.car8.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.lei.car8.R;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.view.base.BaseLoginAC;
import com.dev.lei.view.widget.AutoClearEditText;

import account.AccountLoginHelper;

public class LoginActivity extends BaseLoginAC {
    private AutoClearEditText accountEdit, pwdEdit;
    private TextView loginButton, protocolText, forgetPwdText, registText;
    private CheckBox agreementCheckBox;
    private ImageView wxLoginImage;

    @Override
    protected int setViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        accountEdit = getView(R.id.et_phone);
        pwdEdit = getView(R.id.et_pwd);
        loginButton = getView(R.id.tv_login);
        protocolText = getView(R.id.tv_protocol);
        forgetPwdText = getView(R.id.tv_forget_pwd);
        registText = getView(R.id.tv_regist);
        agreementCheckBox = getView(R.id.cb_agreement);
        wxLoginImage = getView(R.id.login_wx);

        agreementCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreementChecked(buttonView, isChecked));
        setupAgreementText(protocolText);
        // doLogin receives only the password text; the account is exposed separately through
        // getAccount.
        loginButton.setOnClickListener(v -> doLogin(AppUtil.getInputText(pwdEdit)));
        wxLoginImage.setOnClickListener(v -> startWxLogin());
        forgetPwdText.setOnClickListener(v -> AccountLoginHelper.getInstance().openRegister(this, AppUtil.getInputText(accountEdit), false));
        registText.setOnClickListener(v -> onRegisterClick(v));
    }

    @Override
    public String getAccount() {
        // A null Editable gives an empty string; otherwise surrounding spaces are trimmed, e.g. "
        // user1 " becomes "user1".
        return accountEdit.getText() == null ? "" : accountEdit.getText().toString().trim();
    }

    @Override
    public void fillAccount(String account) {
        accountEdit.setText(account);
    }

    @Override
    public void updateLoginButton() {
        // setChecked fires onAgreementChecked only when the state actually changes, and that just
        // stores the same value again, so the round trip cannot loop.
        agreementCheckBox.setChecked(agreementChecked);
    }

    private void onAgreementChecked(CompoundButton buttonView, boolean isChecked) {
        agreementChecked = isChecked;
    }

    private void onRegisterClick(View v) {
        // Same helper call as forgot-password, but with true as the final flag.
        AccountLoginHelper.getInstance().openRegister(this, AppUtil.getInputText(accountEdit), true);
    }
}
