/*
 * Shows a dialog that asks the user to confirm deleting their account. While the dialog is built,
 * it fetches the user info and fills the account field with the first user's mobile number.
 * Confirm sends the trimmed field text to the API's quitUser call and leaves the result to
 * DeleteAccountCallback. Cancel only closes the dialog.
 */
package com.dev.lei.view.widget;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dev.lei.R;
import com.dev.lei.mode.bean.UserInfoBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.utils.SessionManager;

import java.util.List;

/**
 * @desc 注销账号弹框
 */

public class DeleteAccountDialog extends BaseDialog {
    public DeleteAccountDialog(Activity cxt) {
        super(cxt);
        this.setContentView(R.layout.dialog_delete_account);
        initViews();
    }

    private void initViews() {
        TextView cancel = findViewById(R.id.tv_cancel);
        TextView confirm = findViewById(R.id.tv_confirm);
        EditText account = findViewById(R.id.account);
        // The fetch is asynchronous, so the field can stay empty until the result arrives. An
        // error leaves the field as it was.
        SessionManager.getInstance().fetchUserInfo(new ResultCallback<List<UserInfoBean>>() {
            @Override
            public void onSuccess(List<UserInfoBean> result, String successMsg) {
                // Uses only the first element, so the list must not be empty.
                account.setText(result.get(0).getMobile());
            }

            @Override
            public void onError(int errorCode, String errorMsg, Throwable exception) {

            }
        }, false);
        cancel.setOnClickListener(this::onCancelClick);
        confirm.setOnClickListener(view -> onConfirmClick(account, view));
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Confirm does not close the dialog itself. It passes the field text, two fixed strings and a
     * new DeleteAccountCallback to the API. What follows depends on that callback.
     */
    private void onConfirmClick(EditText account, View view) {
        ApiClient.getInstance().quitUser(account.getText().toString().trim(),
                "0000000", "00000000-0000-0000-0000-000000000000", new DeleteAccountCallback(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Catches any exception thrown by dismiss and prints its stack trace instead of passing it on.
     */
    public void safeDismiss() {
        try {
            this.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
