/*
 * Runs a two-step phone number change: the user first confirms the account's current number with a
 * code, then types a new number and confirms it with another code. The isOldPhoneStep flag is the
 * shared state that ties the steps together. submit reads it to choose the request,
 * switchToNewPhone sets it to false once the old number is verified, and refreshCodeViews reads it
 * to pick the code type for both code views. When the new number is accepted, the activity asks
 * the account helper to log in again and closes itself. initView must bind the views before
 * initEvent runs, because refreshCodeViews uses them.
 */
package com.dev.lei.view.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CODE_TYPE;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.utils.AnimationUtils2;
import com.dev.lei.view.widget.AutoClearEditText;
import com.dev.lei.view.widget.CodeView;
import account.AccountLoginHelper;

public class ChangePhoneActivity extends BaseActivity {


    /**
     * Shows the stored number, read-only, during the first step; in the second step it is editable
     * for the new number. Both code views are also given this field by refreshCodeViews.
     */
    private EditText phoneEdit;
    private TextView nextButton;

    /**
     * Holds the verification code that submit reads and checks for emptiness.
     */
    private AutoClearEditText pwdEdit;
    private CodeView verifyCodeView;
    private CodeView phoneCodeView;

    // 区分当前是修改原手机号还是输入新手机号
    private boolean isOldPhoneStep = true;

    private RelativeLayout phoneLayout;
    private RelativeLayout captchaLayout;

    @Override
    protected void initData() {
        setTitle(getString(R.string.base_change_phone));
        // Locked so the number sent to verifyMobile in the first step is the one loaded on the
        // next line, not one the user typed.
        phoneEdit.setEnabled(false);
        phoneEdit.setText(user.getName());
    }

    private void onNextClick(View view) {
        submit();
    }

    @Override
    protected void initEvent() {
        nextButton.setOnClickListener(this::onNextClick);
        // isOldPhoneStep is still true here, so both code views start with CODE_TYPE.USER.
        refreshCodeViews();
    }

    /**
     * An empty code is rejected before any request is sent. isOldPhoneStep decides the call:
     * verifyMobile for the old number, changeMobile for the new one.
     */
    private void submit() {
        String code = "" + pwdEdit.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        // Only the code is checked before sending. The phone value goes out as typed: the stored
        // number in step one, the user's entry in step two.
        String phone = phoneEdit.getText().toString().trim();
        if (isOldPhoneStep) {
            ApiClient.getInstance().verifyMobile(phone, code, new ResultCallback<Object>() {
                @Override
                public void onError(int code, String msg, Throwable e) {
                    onRequestFailed();
                }

                @Override
                public void onSuccess(Object data, String msg) {
                    // Verifying the old number does not finish the flow; it only moves the screen
                    // to the new-number step.
                    switchToNewPhone(msg);
                }
            });
        } else {
            // The code comes first here, the reverse of the verifyMobile call above. The third
            // argument is always an empty string.
            ApiClient.getInstance().changeMobile(code, phone, "", new ResultCallback<Object>() {
                @Override
                public void onError(int code, String msg, Throwable e) {
                    onRequestFailed();
                }

                @Override
                public void onSuccess(Object data, String msg) {
                    onChangeSuccess(msg);
                }
            });
        }
    }

    /**
     * 切换到输入新手机号的界面
     */
    public void switchToNewPhone(String msg) {
        // Must be set before refreshCodeViews below so that both views are reconfigured with
        // CODE_TYPE.SMS.
        isOldPhoneStep = false;

        // Both timers are stopped before the views are set up again for the new step.
        verifyCodeView.stopTimer();
        phoneCodeView.stopTimer();
        refreshCodeViews();
        phoneEdit.setEnabled(true);
        // 清空旧手机号，替换成修改新手机号的提示
        phoneEdit.getText().clear();
        phoneEdit.setHint(R.string.base_hint_input_new_phone);
        // Clears the code entered for the old number so it is not sent with changeMobile.
        pwdEdit.setText("");
        nextButton.setText(R.string.base_submit);
        // The three views are hidden, given a show animation, then made visible again, so the
        // entry animation plays for the new step.
        phoneLayout.setVisibility(View.INVISIBLE);
        captchaLayout.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        cancelDialog();
        nextButton.setAnimation(AnimationUtils2.createShowAnimation());
        captchaLayout.setAnimation(AnimationUtils2.createShowAnimation());
        phoneLayout.setAnimation(AnimationUtils2.createShowAnimation());
        phoneLayout.setVisibility(View.VISIBLE);
        captchaLayout.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
    }

    /**
     * Only closes the dialog; the step and the typed values stay as they are, so the user can
     * submit again.
     */
    public void onRequestFailed() {
        cancelDialog();
    }

    /**
     * The server message is shown before re-login, and the activity finishes right after starting
     * it.
     */
    public void onChangeSuccess(String msg) {
        showToast(msg);
        cancelDialog();
        AccountLoginHelper.getInstance().reLogin(this);
        finish();
    }

    @Override
    protected void initView() {
        phoneEdit = getView(R.id.et_phone);
        pwdEdit = getView(R.id.et_pwd);
        nextButton = getView(R.id.tv_next);
        verifyCodeView = getView(R.id.tv_verify_code);
        phoneLayout = getView(R.id.rl_phone);
        captchaLayout = getView(R.id.re_captcha);
        phoneCodeView = getView(R.id.code_phone);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These null checks cover a destroy that happens before initView has assigned the views.
        if (verifyCodeView != null){
            verifyCodeView.destroy();
        }
        if (phoneCodeView != null){
            phoneCodeView.destroy();
        }
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_change_phone;
    }

    public void showLoadingDialog2(String msg) {
        showDialog(msg);
    }

    /**
     * Both views always get the same type and the same phone field. For example, at start
     * isOldPhoneStep is true and gives USER; after switchToNewPhone it gives SMS.
     */
    private void refreshCodeViews() {
        verifyCodeView.setup(isOldPhoneStep ? CODE_TYPE.USER : CODE_TYPE.SMS, phoneEdit);
        phoneCodeView.setup(isOldPhoneStep ? CODE_TYPE.USER : CODE_TYPE.SMS, phoneEdit);
    }
}
