package com.dev.lei.view.ui;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.dev.lei.R;
import com.dev.lei.view.fragment.TestBleDebugInfoFragment;
import com.dev.lei.view.fragment.TestGpsDataFragment;
import com.dev.lei.view.fragment.TestSendOrderFragment;

/**
 * Hosts one test fragment of the hidden test menu, chosen by the key it is launched with.
 */
public class TestFragmentActivity extends BaseActivity {
    private Fragment fragment;

    public static void launchWithKey(String key) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), TestFragmentActivity.class);
        intent.putExtra("key_intent", key);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_fragment_content;
    }

    @Override
    protected void initView() {
        String key = getIntent().getStringExtra("key_intent");
        if ("gpsData".equals(key)) {
            setTitle("GPS数据", true);
            fragment = new TestGpsDataFragment();
        } else if ("sendOrder".equals(key)) {
            setTitle("发送指令", true);
            fragment = new TestSendOrderFragment();
        } else if ("gps_ble_info".equals(key)) {
            setTitle("蓝牙调试信息", true);
            fragment = new TestBleDebugInfoFragment();
        } else {
            finish();
            return;
        }
        FragmentUtils.add(getSupportFragmentManager(), fragment, R.id.fl_content);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fragment != null) {
            FragmentUtils.remove(fragment);
        }
    }
}
