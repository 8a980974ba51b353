package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;

/**
 * Edits the nickname. Started for result by UserInfoActivity with the current name under
 * "nickName"; the new name goes back under the same key with result code 11234, and the caller
 * sends it to the server.
 */
public class UserChangeNickActivity extends BaseActivity {
    private static final String KEY_NICK_NAME = "nickName";
    private static final int RESULT_NICK_NAME = 11234;

    private EditText nicknameInput;

    @Override
    protected int setViewId() {
        // Same single-input layout as the key nickname screen.
        return R.layout.activity_add_key_info;
    }

    @Override
    protected void initView() {
        setTitle("修改昵称");
        nicknameInput = getView(R.id.et_content);
        String nickName = getIntent().getStringExtra(KEY_NICK_NAME);
        if (nickName != null) {
            nicknameInput.setText(nickName);
            nicknameInput.setSelection(nickName.length());
        }
    }

    @Override
    protected void initEvent() {
        Button confirmButton = getView(R.id.btn_confirm);
        confirmButton.setOnClickListener(this::submit);
    }

    @Override
    protected void initData() {
    }

    private void submit(View v) {
        String nickName = nicknameInput.getText().toString().trim();
        if (nickName.isEmpty()) {
            ToastUtils.showShort("请输入有效昵称");
            return;
        }
        Intent data = new Intent();
        data.putExtra(KEY_NICK_NAME, nickName);
        setResult(RESULT_NICK_NAME, data);
        finish();
    }
}
