/*
 * Lets the user rename a door key. initView reads the key from the "key_intent" extra and fills in
 * its current nickname. The confirm button trims the input and sends it to ApiClient.
 * UpdateKeyCallback handles the reply by broadcasting the new nickname and closing this screen.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.BaseModel;
import com.dev.lei.mode.bean.DoorKeyBean;
import com.dev.lei.net.ApiClient;

import java.io.Serializable;

public class AddKeyInfoActivity extends BaseActivity {

    private EditText   nicknameInput;
    private Button     confirmButton;
    /** 关联的钥匙信息对象，可能为 null */
    private DoorKeyBean doorKey;

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initView() {
        nicknameInput = getView(R.id.et_content);
        confirmButton = getView(R.id.btn_confirm);
        // The title stays empty and doorKey stays null unless the extra is a DoorKeyBean; any
        // other BaseModel passed to start leaves the screen in this blank state.
        String title = "";
        Serializable intent = getIntent().getSerializableExtra("key_intent");
        if (intent instanceof DoorKeyBean) {
            doorKey = (DoorKeyBean) intent;
            title = "钥匙昵称";
            nicknameInput.setText(doorKey.getNickname());
        }
        setTitle(title);
        confirmButton.setOnClickListener(this::submitNickname);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_add_key_info;
    }

    private void submitNickname(View view) {
        String keyName = nicknameInput.getText().toString().trim();
        // Whitespace-only input trims to empty and is rejected here, before any request is made.
        if (keyName.isEmpty()) {
            ToastUtils.showShort("请输入有效昵称");
            return;
        }
        // Without a key there is no id to update, so a valid nickname is silently ignored.
        if (doorKey != null) {
            ApiClient.getInstance().updateKeyNickname(doorKey.getId(), keyName, new UpdateKeyCallback(this, keyName));
        }
    }
    public static void start(BaseModel deviceBaseInfo) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), AddKeyInfoActivity.class);
        intent.putExtra("key_intent", deviceBaseInfo);
        ActivityUtils.startActivity(intent);
    }
}
