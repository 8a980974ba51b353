/*
 * Turns gesture unlock on or off and opens gesture editing, keeping the password under
 * GesturePassword and the on flag under shoushijiesuo_key in SPUtils. Switching on first opens
 * password creation if none is stored, and switching off first opens verification. onResume
 * re-reads the flag into the switch and edit row, so they match whatever the launched screens
 * stored.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dev.lei.R;
import com.dev.lei.view.widget.Label51;

public class SetGestureActivity extends BaseActivity {
    private Label51 gestureSwitchLabel;
    private Label51 gestureEditLabel;
    /**
     * Request codes passed to startActivityForResult for verification and creation.
     */
    public static int REQUEST_VERIFY = 1;
    public static int REQUEST_CREATE = 2;

    @Override
    protected void initEvent() {
        gestureSwitchLabel.getSwitch().setOnCheckedChangeListener(this::onGestureSwitchChanged);
        gestureEditLabel.setOnClickListener(this::onGestureEditClick);
    }

    private void onGestureSwitchChanged(CompoundButton buttonView,boolean isChecked) {
        String gesturePassword = SPUtils.getInstance().getString("GesturePassword");
        boolean key_on = SPUtils.getInstance().getBoolean("shoushijiesuo_key");
        // Acts only when the switch and the stored flag disagree. Turning on with no saved
        // password opens creation with create=true and leaves the flag unset here.
        if (isChecked&&!key_on) {
            if (StringUtils.isEmpty(gesturePassword)) {
                //创建手势密码
                Intent intent =new Intent(this,CreateGestureActivity.class);
                intent.putExtra("create", true);
                startActivityForResult(intent,REQUEST_CREATE);
                return;
            }
            //跳过验证
            gestureEditLabel.setVisibility(View.VISIBLE);
            SPUtils.getInstance().put("shoushijiesuo_key", true);

        }else if (!isChecked && key_on && !StringUtils.isEmpty(gesturePassword)) {
            //验证密码
            Intent intent = new Intent(this, GestureLoginActivity.class);
            intent.putExtra("operate", true);
            startActivityForResult(intent, REQUEST_VERIFY);
        }
    }

    private void onGestureEditClick(View view) {
        Intent gestureIntent = new Intent(this, GestureLoginActivity.class);
        gestureIntent.putExtra("update", true);
        startActivity(gestureIntent);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        gestureSwitchLabel = getView(R.id.label_gesture);
        gestureEditLabel = getView(R.id.label_gesture_edit);
        setTitle(getString(R.string.base_gesture_password));
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_gesture_password;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshGestureState();
    }

    /**
     * Runs on every resume, including the return from creation or verification, so the switch and
     * the edit row follow the stored flag.
     */
    private void refreshGestureState() {
        boolean key_on = SPUtils.getInstance().getBoolean("shoushijiesuo_key");
        gestureEditLabel.setVisibility(key_on ? View.VISIBLE:View.GONE);
        gestureSwitchLabel.getSwitch().setCheckedImmediatelyNoEvent(key_on);
    }
}
