/*
 * Changes the signed-in user's password. submit trims the three fields and requires the old
 * password, both new entries and a match between the two new entries. It then checks the old
 * password on the server and only then sends the new one. On success it shows the message, logs
 * out through AccountLoginHelper and finishes.
 */
package com.dev.lei.view.ui;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.operate.CarOperateUtil;
import com.dev.lei.view.widget.AutoClearEditText;

import account.AccountLoginHelper;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity {
    private AutoClearEditText oldPasswordEdit;
    private AutoClearEditText newPasswordEdit;
    private AutoClearEditText confirmPasswordEdit;
    private TextView confirmButton;

    private void onConfirmClick(View v) {
        submit();
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.base_change_password));
    }

    @Override
    protected void initEvent() {
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    @Override
    protected void initView() {

        oldPasswordEdit = getView(R.id.et_old);
        newPasswordEdit = getView(R.id.et_new);
        confirmPasswordEdit = getView(R.id.et_new2);
        confirmButton = getView(R.id.tv_confirm);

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
     * 提交修改密码信息
     */
    void submit() {
        // Values are trimmed, so leading and trailing spaces are dropped before both the checks
        // and the request.
        final String oldPassword = CarOperateUtil.getTrimmedText(oldPasswordEdit);
        final String newPassword = CarOperateUtil.getTrimmedText(newPasswordEdit);
        final String newPassword2 = CarOperateUtil.getTrimmedText(confirmPasswordEdit);

        if (StringUtils.isEmpty(oldPassword)) {
            ToastUtils.showShort(R.string.base_hint_input_pwd);
            return;
        }
        // An empty new or confirm field shows the login password hint string.
        if (StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(newPassword2)) {
            ToastUtils.showShort(R.string.base_login_password);
            return;
        }
        // Compared after trimming, so "abc" and " abc " count as the same entry.
        if (!newPassword.equals(newPassword2)) {
            ToastUtils.showShort(R.string.base_hint_password_error_twice);
            return;
        }

        showLoadingDialog(true);
        //验证旧密码是否正确
        ApiClient.getInstance().confirmPassword(oldPassword, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data, String message) {
                //验证成功，修改密码
                ApiClient.getInstance().changePassword(newPassword, new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object data, String message) {
                        // After a successful change the session is ended through logout, so the
                        // user must sign in again.
                        showLoadingDialog(false);
                        ToastUtils.showLong(message);
                        AccountLoginHelper.getInstance().logout(ChangePasswordActivity.this);
                        finish();
                    }

                    @Override
                    public void onError(int code, String message, Throwable throwable) {
                        // A failed change only closes the dialog; unlike the verification step it
                        // shows no message.
                        showLoadingDialog(false);
                    }
                });
            }

            @Override
            public void onError(int code, String message, Throwable throwable) {
                //验证失败
                showLoadingDialog(false);
                ToastUtils.showShort(message);
            }
        });
    }
}
