/*
 * A full-screen input dialog reused in several modes: verify-code entry for a fixed account,
 * password entry, account binding, and a numeric parameter prompt. Callers construct it, pick a
 * mode and optionally an account type through the chained setters, attach listeners, then call
 * show. The two CodeView buttons are bound to the account field with a code type chosen by
 * useCommonCode and by the account type, and bindCodeViews runs again whenever either changes.
 * Showing raises the keyboard and later focuses the account field; every dismissal hides the
 * keyboard and destroys both code views.
 */
package com.dev.lei.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.AccountType;
import com.dev.lei.mode.bean.CODE_TYPE;

/**
 * 输入手机号，验证码弹窗
 */

public class PasswordDialog extends BaseDialog {
    public interface LinkClickListener {
        void onLinkClick(String text);
    }

    private EditText accountInput;
    private TextView cancelButton;
    private TextView titleView;
    private TextView hintView;
    private TextView confirmButton;
    private RelativeLayout verifyCodeLayout;
    private EditText verifyCodeInput;
    private CodeView getCodeButton;
    private EditText passwordInput;
    private CodeView phoneCodeView;
    private CheckBox checkBox;

    /**
     * True selects CODE_TYPE.COMMON and false selects CODE_TYPE.USER, for both code views.
     */
    private boolean useCommonCode = true;
    private AccountType accountType = AccountType.PHONE;
    /**
     * The type recorded by setInputType, which focusInput reapplies after show. Mode setters that
     * call setInputType directly on the field do not update it.
     */
    private int inputType = InputType.TYPE_CLASS_TEXT;


    public PasswordDialog(Activity context) {
        super(context);
        setContentView(R.layout.dialog_verify_password);
        initViews();
    }

    private void bindCodeViews() {
        // Does nothing unless all three views were found.
        if (getCodeButton == null || phoneCodeView == null || accountInput == null) {
            return;
        }
        getCodeButton.setupWithAccountType(useCommonCode ? CODE_TYPE.COMMON : CODE_TYPE.USER, accountInput, accountType);
        phoneCodeView.setupWithAccountType(useCommonCode ? CODE_TYPE.COMMON : CODE_TYPE.USER, accountInput, accountType);
    }

    @SuppressLint("HandlerLeak")
    private void initViews() {
        accountInput = findViewById(R.id.et_input);
        cancelButton = findViewById(R.id.tv_cancel);
        titleView = findViewById(R.id.tv_title);
        hintView = findViewById(R.id.tv_hint_msg);
        confirmButton = findViewById(R.id.tv_confirm);
        verifyCodeLayout = findViewById(R.id.rl_verify_code);
        verifyCodeInput = findViewById(R.id.et_verify_code);
        getCodeButton = findViewById(R.id.tv_get_verify_code);
        passwordInput = findViewById(R.id.et_input_password);
        phoneCodeView = findViewById(R.id.code_phone);
        checkBox = findViewById(R.id.cb_1);

        cancelButton.setOnClickListener(this::onCancelClick);
        // Show and dismiss listeners are registered once here: onDialogShow raises the keyboard
        // and onDialogDismiss stops the code timers.
        setOnShowListener(this::onDialogShow);
        setOnDismissListener(this::onDialogDismiss);
        // Binds with the defaults, COMMON codes and a PHONE account, so the code buttons work even
        // when no mode setter is called.
        bindCodeViews();
    }

    private void onCancelClick(View v) {
        // This default can be replaced through setCancelButton.
        dismissDialog();
    }

    private void onDialogShow(DialogInterface dialog) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(accountInput, InputMethodManager.SHOW_IMPLICIT);
    }

    private void onDialogDismiss(DialogInterface dialog) {
        // Runs on every dismissal, whichever path closed the dialog, so the code buttons' destroy
        // is always reached.
        stopCodeTimer();
    }

    /**
     * Runs 500 ms after show. Reapplying the recorded inputType here overrides any type that a
     * mode setter put directly on the field.
     */
    private void focusInput() {
        if (accountInput != null) {
            accountInput.requestFocus();
            accountInput.setInputType(inputType);
        }
    }

    private void stopCodeTimer() {
        // Destroys both code views and runs on every dismissal.
        getCodeButton.destroy();
        phoneCodeView.destroy();
    }

    private void setNewDeviceHint(LinkClickListener listener) {
        try {
            SpannableStringBuilder space = new SpannableStringBuilder();
            String content = Utils.getApp().getString(R.string.base_hint_new_device);
            // 冒号之后的部分作为可点击链接
            int start = content.indexOf(":") + 1;
            final String linkText = content.substring(start);
            space.append(content);
            ClickableSpan linkSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onLinkClick(linkText);
                    }
                }
            };
            space.setSpan(linkSpan, start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            hintView.setMovementMethod(LinkMovementMethod.getInstance());
            hintView.setText(space);
        } catch (Exception e) {
            hintView.setText(R.string.base_hint_new_device);
        }
    }

    public PasswordDialog setInputText(String text) {
        accountInput.setText(text);
        return this;
    }

    public PasswordDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    public PasswordDialog showVerifyCodeMode(String account, LinkClickListener listener) {
        titleView.setText(R.string.base_hint);
        accountInput.setText(account);
        accountInput.setEnabled(false);
        // Email accounts get the email-address variation and all others the number class. The
        // field is disabled, so this only shapes how the fixed account is shown.
        accountInput.setInputType(accountType == AccountType.EMAIL ? InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS : InputType.TYPE_CLASS_NUMBER);// 允许输入邮箱
        setNewDeviceHint(listener);
        setVerifyCodeVisible(true);
        // Switches to USER codes; the rebind below is needed because bindCodeViews reads
        // useCommonCode.
        useCommonCode = false;
        verifyCodeInput.setHint(R.string.base_hint_input_verify_code);
        bindCodeViews();
        return this;
    }


    /**
     * Reuses the account field as the password entry: it is cleared and given a password input
     * type that is recorded for focusInput. The separate password field, the verify-code row and
     * the phone code view are hidden. The dialog becomes non-cancelable, so only its buttons close
     * it.
     */
    public PasswordDialog showPasswordMode(String title, String hint) {
        titleView.setText(title);
        hintView.setText(hint);
        hintView.setVisibility(View.VISIBLE);
        phoneCodeView.setVisibility(View.GONE);
        accountInput.setText("");
        accountInput.setEnabled(true);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        accountInput.setHint(R.string.base_hint_input_pwd);
        setCancelable(false);
        setPasswordVisible(false, R.string.base_hint);
        setVerifyCodeVisible(false);
        return this;
    }

    public PasswordDialog showBindAccountMode() {
        titleView.setText(R.string.base_hint_bind_mobile);
        titleView.setVisibility(View.VISIBLE);
        accountInput.setInputType(accountType == AccountType.EMAIL ? InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS : InputType.TYPE_CLASS_NUMBER);// 允许输入邮箱
        accountInput.setHint(accountType == AccountType.EMAIL ? R.string.base_hint_input_email : R.string.base_login_account);
        verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        verifyCodeInput.setHint(R.string.base_hint_input_verify_code);
        setHintMessage(activity.getString(R.string.base_hint_bind_wx));
        setVerifyCodeVisible(true);
        // Returns to COMMON codes and rebinds, so both code views pick up the change along with
        // the current account type.
        useCommonCode = true;
        bindCodeViews();
        return this;
    }

    public PasswordDialog setPasswordVisible(boolean visible, @StringRes int hint) {
        passwordInput.setVisibility(visible ? View.VISIBLE : View.GONE);
        passwordInput.setHint(hint);
        return this;
    }

    public PasswordDialog setVerifyCodeVisible(boolean visible) {
        verifyCodeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Hides the keyboard with the account field's window token before the base dismiss runs.
     */
    @Override
    public void dismiss() {
        // The null check covers a missing system service. Focus is cleared only after the base
        // dismiss has run.
        InputMethodManager inputMethodManager = (InputMethodManager) Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(accountInput.getWindowToken(), 0);
        }
        super.dismiss();
        accountInput.clearFocus();
    }

    public String getVerifyCode() {
        // Returned untrimmed, unlike the account and password getters.
        return verifyCodeInput.getText().toString();
    }

    public String getAccountText() {
        return accountInput.getText().toString().trim();
    }

    public String getPasswordText() {
        return passwordInput.getText().toString().trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Stretches the dialog window to fill the screen in both directions.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public PasswordDialog setAccountType(AccountType type) {
        // Null falls back to PHONE. The code views are rebound with the new type, and the phone
        // code view is hidden for email accounts.
        accountType = type == null ? AccountType.PHONE : type;
        bindCodeViews();
        phoneCodeView.setVisibility(accountType == AccountType.EMAIL ? View.GONE : View.VISIBLE);
        return this;
    }

    public PasswordDialog setCancelButton(int text, View.OnClickListener listener) {
        cancelButton.setText(text);
        // Replaces the dismissing listener set in initViews, so the new listener must close the
        // dialog itself if it needs to.
        cancelButton.setOnClickListener(listener);
        return this;
    }

    public PasswordDialog setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Focus and the recorded input type are applied 500 ms later on the main thread;
        // onDialogShow has already requested the keyboard.
        new Handler(Looper.getMainLooper()).postDelayed(this::focusInput, 500);
    }

    public PasswordDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public PasswordDialog setHintMessage(String message) {
        hintView.setText(message);
        return this;
    }

    public PasswordDialog setInputHints(String accountHint, String verifyHint) {
        accountInput.setHint(accountHint);
        verifyCodeInput.setHint(verifyHint);
        return this;
    }

    /**
     * Numeric parameter mode: the account field becomes an enabled number field prefilled with
     * "0", and the password field, verify-code row and phone code view are hidden. Only the hint
     * states the range; setMaxLength limits the digit count, so a length of 3 still allows "999".
     */
    public PasswordDialog resetInput() {
        titleView.setText(R.string.base_hint);
        accountInput.setText("");
        accountInput.setEnabled(true);
        accountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        accountInput.setHint("请输入0-255参数");
        accountInput.setText("0");
        phoneCodeView.setVisibility(View.GONE);
        setCancelable(false);
        setPasswordVisible(false, R.string.base_hint);
        setVerifyCodeVisible(false);
        return this;
    }

    public PasswordDialog setMaxLength(int maxLength) {
        // Replaces any existing filters on the field with this single length filter.
        accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return this;
    }

    public PasswordDialog setInputType(int type) {
        accountInput.setInputType(type);
        inputType = type;
        return this;
    }
}
