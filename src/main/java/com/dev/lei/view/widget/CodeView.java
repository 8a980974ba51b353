/*
 * Text view used as a button that requests a verification code for the account typed into a linked
 * EditText, then counts down before allowing another request. setup or setupWithAccountType must
 * be called first to link that field and set the code and account types; until then clicks do
 * nothing. A click validates the account as a phone number or an email, may ask for confirmation,
 * and then requestCode shows a loading dialog and calls ApiClient. On success, the first captcha
 * is stored in SessionManager and CountdownHelper drives the button's enabled state and label.
 */
package com.dev.lei.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.AccountType;
import com.dev.lei.mode.bean.CODE_TYPE;
import com.dev.lei.mode.bean.CaptchaBean;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.util.TextViewUtil;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.utils.CountdownHelper;

import java.util.List;

public class CodeView extends AppCompatTextView {
    /**
     * Set to null by destroy; after that, successful requests no longer start a countdown.
     */
    private CountdownHelper countDownTimer = new CountdownHelper();
    /**
     * 0 is the attribute default and selects the get-code labels; any other value selects the
     * phone labels and allows the confirmation dialog.
     */
    private int sendType;
    private boolean needNotice;
    private CODE_TYPE codeType = CODE_TYPE.COMMON;
    private EditText inputView;
    private AccountType accountType = AccountType.PHONE;

    public CodeView(Context context) {
        this(context, null);
    }

    public CodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CodeView);
        sendType = array.getInt(R.styleable.CodeView_sendType, 0);
        // Defaults to true, so a non-zero sendType asks for confirmation unless the layout turns
        // this off.
        needNotice = array.getBoolean(R.styleable.CodeView_needNotice, true);
        array.recycle();
        updateButtonText();
        bindClick();
    }

    private void bindClick() {
        setOnClickListener(view -> {
            onSendClick(view);
        });
    }

    private void onConfirmSend(final String account,String iso, DialogInterface dialog, final int which) {
        requestCode(codeType, account, iso,sendType);
    }

    private void onSendClick(View view) {
        if (inputView == null) {
            return;
        }

        final String account = inputView.getText().toString().trim();
        if (accountType == AccountType.PHONE && !AppUtil.isValidPhone(account)) {
            ToastUtils.showLong(R.string.base_hint_input_valid_phone);
            return;
        }
        if (accountType == AccountType.EMAIL && !AppUtil.isValidEmail(account)) {
            ToastUtils.showLong(R.string.base_hint_input_valid_email);
            return;
        }

        // Only a non-zero sendType with needNotice set goes through the dialog; every other
        // combination requests at once. All three paths pass the fixed iso value "86".
        if (sendType != 0) {
            if (needNotice) {
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.base_hint)
                        .setMessage(R.string.base_hint_send_phone_code)
                        .setPositiveButton(R.string.base_confirm, (dialog, which) -> {
                            onConfirmSend(account,"86", dialog, which);
                        })
                        .setNegativeButton(R.string.base_cancel, (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .create()
                        .show();
            } else {
                requestCode(codeType, account,"86", sendType);
            }
        } else {
            requestCode(codeType, account,"86", sendType);
        }
    }

    private void updateButtonText() {
        setEnabled(true);
        // Also re-enables the view, so a button that was left disabled becomes clickable again
        // when setup runs.
        setText(sendType == 0 ? R.string.base_verify_code_get : R.string.base_verify_code_phone);
    }

    private void requestCode(final CODE_TYPE action, final String id,String iso, final int sendType) {
        showLoading(true);
        ResultCallback<List<CaptchaBean>> callback = new ResultCallback<List<CaptchaBean>>() {
            @Override
            public void onSuccess(List<CaptchaBean> caption, String msg) {
                showLoading(false);
                // Expects at least one captcha in the list; the first one is stored in
                // SessionManager.
                SessionManager.getInstance().setLastSmsId(caption.get(0));

                if (countDownTimer != null) {
                countDownTimer
                        .setCallback((isEnable, time) -> {
                            setEnabled(isEnable);
                            if (isEnable) {
                                setText(sendType == 0 ? R.string.base_hint_get_again : R.string.base_verify_code_phone);
                            } else {
                                StringBuilder builder = new StringBuilder();
                                builder.append(getContext().getString(sendType == 0 ? R.string.base_hint_get_again : R.string.base_verify_code_phone))
                                        .append("<font color='#ff0000'>")
                                        .append(time)
                                        .append("</font>");
                                TextViewUtil.setHtml(CodeView.this,builder.toString());
                            }
                        })
                        .start();
                }
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                showLoading(false);
                // The error code is appended right after the message, and the button is re-enabled
                // so the user can try again.
                ToastUtils.showLong(msg + code);
                setEnabled(true);
            }
        };
        // COMMON and SMS both use sendCaptcha and USER uses requestCaptcha; any other action sends
        // nothing. sendType is passed as a string.
        switch (action) {
            case COMMON:
            case SMS:
                ApiClient.getInstance().sendCaptcha(id,iso, sendType + "", callback);
                break;
            case USER:
                ApiClient.getInstance().requestCaptcha(id,iso, sendType + "", callback);
                break;
        }
    }

    public void destroy() {
        // Exceptions raised while cancelling are caught and ignored.
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = null;
        } catch (Exception e) {

        }
    }

    public void stopTimer() {
        // Unlike destroy, this keeps the helper, so a later successful request can start a new
        // countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void setup(CODE_TYPE action, EditText editText) {
        setupWithAccountType(action, editText, AccountType.PHONE);
    }

    public void setupWithAccountType(CODE_TYPE action, EditText editText, AccountType type) {
        this.codeType = action;
        this.inputView = editText;
        // A null type falls back to phone validation.
        this.accountType = type == null ? AccountType.PHONE : type;
        updateButtonText();
    }

    protected void showLoading(boolean show) {
        if (show) {
            DialogManager.getInstance().showLoading(getContext().getString(R.string.base_hint_loading), true);

        } else {
            DialogManager.getInstance().dismissLoading();
        }
    }
}
