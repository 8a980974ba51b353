package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.LogBean;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.adapter.LogAdapter;
import com.rennefen.zllib.ble.ZLBLE;
import com.rennefen.zllib.ble.ZLBleData;
import com.rennefen.zllib.ble.ZLBleEvent;
import com.rennefen.zllib.ble.ZLBleState;

import java.util.ArrayList;

/**
 * Test menu: connects and disconnects the current car's BLE terminal and logs every state change
 * and frame of that MAC. The screen is built in code inside fl_content.
 */
public class TestBLEConnectActivity extends BaseActivity {
    private final LogAdapter logAdapter = new LogAdapter();
    private TextView stateText;
    private Button connectButton;
    private String mac = "";

    public static void start() {
        ActivityUtils.startActivity(new Intent(ActivityUtils.getTopActivity(), TestBLEConnectActivity.class));
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_fragment_content;
    }

    @Override
    protected void initView() {
        setTitle("蓝牙连接测试", true);
        String target = SessionManager.getInstance().getMacAddress();
        mac = target == null ? "" : target;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        stateText = new TextView(this);
        connectButton = new Button(this);
        Button clearButton = new Button(this);
        clearButton.setText("清空");
        clearButton.setOnClickListener(v -> logAdapter.setList(new ArrayList<>()));
        RecyclerView logList = new RecyclerView(this);
        logList.setLayoutManager(new LinearLayoutManager(this));
        logList.setAdapter(logAdapter);
        root.addView(stateText);
        root.addView(connectButton);
        root.addView(clearButton);
        root.addView(logList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        FrameLayout content = getView(R.id.fl_content);
        content.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        updateState();
    }

    @Override
    protected void createObserver() {
        ZLBleEvent.INSTANCE.getBleState().observe(this, this::onBleState);
        ZLBleEvent.INSTANCE.getBleData().observe(this, this::onBleData);
    }

    @Override
    protected void initEvent() {
        connectButton.setOnClickListener(v -> {
            if (mac.isEmpty()) {
                ToastUtils.showShort("当前车辆没有蓝牙MAC");
            } else if (ZLBLE.INSTANCE.isConn(mac)) {
                log("断开连接");
                ZLBLE.INSTANCE.disconnectDevice(mac, false);
            } else {
                log("开始连接");
                ZLBLE.INSTANCE.connectTargetDevices();
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void onBleState(ZLBleState state) {
        if (state.getMac().equals(mac)) {
            log("连接:" + state.getConn());
            updateState();
        }
    }

    private void onBleData(ZLBleData data) {
        if (data.getMac().equals(mac)) {
            log("rcv-> " + data.getHex());
        }
    }

    private void updateState() {
        boolean connected = !mac.isEmpty() && ZLBLE.INSTANCE.isConn(mac);
        stateText.setText("目标设备:" + mac + " " + (connected ? "已连接" : "未连接"));
        connectButton.setText(connected ? "断开" : "连接");
    }

    private void log(String msg) {
        LogBean bean = new LogBean();
        bean.setComment(TimeUtils.getNowString() + " " + msg);
        logAdapter.addData(bean);
    }
}
