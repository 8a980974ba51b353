package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.BluetoothBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.LogBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.view.adapter.LogAdapter;
import com.rennefen.zllib.ble.ZLBLE;
import com.rennefen.zllib.ble.ZLBleData;
import com.rennefen.zllib.ble.ZLBleEvent;
import com.rennefen.zllib.ble.ZLBleState;

import java.util.ArrayList;

/**
 * Key activation, type C: while the key is learned on the car, the frames the car's BLE terminal
 * sends are listed and each one is reported to the server as a match step
 * (api/KeyMatchStep/Add with the terminal number). The screen is built in code inside fl_content.
 */
public class ActivityActiveC extends BaseActivity {
    private final LogAdapter logAdapter = new LogAdapter();
    private Button bleButton;
    private String mac = "";
    private String terminal = "";
    private boolean connected;

    public static void launch(CarInfoBean carInfoBean) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), ActivityActiveC.class);
        intent.putExtra("key_intent", carInfoBean);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_fragment_content;
    }

    @Override
    protected void initView() {
        CarInfoBean carInfo = IntentUtils.getSerializable(getIntent(), "key_intent", CarInfoBean.class);
        BluetoothBean bluetooth = carInfo == null ? null : carInfo.getBluetooth();
        if (bluetooth != null) {
            mac = bluetooth.getMacAddress() == null ? "" : bluetooth.getMacAddress();
            terminal = bluetooth.getTerminalNo();
        }
        setTitle(getString(R.string.base_key_active) + mac, true);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        bleButton = new Button(this);
        Button clearButton = new Button(this);
        clearButton.setText("清空");
        clearButton.setOnClickListener(v -> logAdapter.setList(new ArrayList<>()));
        RecyclerView logList = new RecyclerView(this);
        logList.setLayoutManager(new LinearLayoutManager(this));
        logList.setAdapter(logAdapter);
        root.addView(bleButton);
        root.addView(clearButton);
        root.addView(logList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        FrameLayout content = getView(R.id.fl_content);
        content.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        connected = !mac.isEmpty() && ZLBLE.INSTANCE.isConn(mac);
        updateBleButton();
    }

    @Override
    protected void createObserver() {
        ZLBleEvent.INSTANCE.getBleState().observe(this, this::onBleState);
        ZLBleEvent.INSTANCE.getBleData().observe(this, this::onBleData);
    }

    @Override
    protected void initEvent() {
        bleButton.setOnClickListener(v -> {
            if (mac.isEmpty()) {
                DialogManager.getInstance().showHint("蓝牙MAC参数不存在");
            } else if (connected) {
                DialogManager.getInstance().showHintWithAction("断开连接?",
                        (dialog, which) -> ZLBLE.INSTANCE.disconnectDevice(mac, false));
            } else {
                ZLBLE.INSTANCE.connectTargetDevices();
                showLoading2S();
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void onBleState(ZLBleState state) {
        if (state.getMac().equals(mac)) {
            connected = state.getConn();
            updateBleButton();
        }
    }

    private void onBleData(ZLBleData data) {
        // 242C frames are the terminal's periodic status, not part of the matching.
        if (!data.getMac().equals(mac) || data.getHex().startsWith("242C")) {
            return;
        }
        String hex = data.getHex();
        appendLog("rcv-> " + hex);
        ApiClient.getInstance().addKeyMatchStep(terminal, hex, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result, String msg) {
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                appendLog(msg + code);
            }
        });
    }

    private void updateBleButton() {
        bleButton.setSelected(connected);
        bleButton.setText(connected ? "已连接" : "未连接");
    }

    private void appendLog(String msg) {
        LogBean bean = new LogBean();
        bean.setComment(TimeUtils.getNowString() + " " + msg);
        logAdapter.addData(bean);
    }
}
