/*
 * Test screen that sends a typed string over the car's Bluetooth link once or repeatedly, and
 * lists received data and debug messages. A main-looper Handler drives sending: onSendClick stores
 * the data and count and posts MSG_SEND. Each handled message sends once, decrements the count and
 * reposts after the interval until the count reaches zero. BleReceiveData and BLEDebugMsg events
 * arrive through EventBus on the main thread and are appended to the list.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.BLEDebugMsg;
import com.dev.lei.mode.bean.BleReceiveData;
import com.dev.lei.operate.CarBleManager;
import com.dev.lei.view.adapter.BleDataAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestBLEActivity extends BaseActivity {

    private static final int MSG_SEND = 1000;

    private EditText dataInput;
    private RecyclerView recyclerView;
    private CheckBox repeatCheckBox;
    private EditText intervalInput;
    private EditText countInput;
    private Button sendButton;
    private Button debugButton;
    private Button clearButton;
    private BleDataAdapter adapter;

    /**
     * Delay in milliseconds between sends.
     */
    private int intervalMs;
    /**
     * Sends still to go; a value above zero means a run is active and the send button acts as
     * stop.
     */
    private int loopCount;
    /**
     * Mirrors the repeat checkbox, read only when a send starts.
     */
    private boolean loopFlag;
    private Handler handler;

    private String sendData;

    public static void start() {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), TestBLEActivity.class);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void initView() {
        setTitle("蓝牙测试");
        dataInput = getView(R.id.et_data);
        recyclerView = getView(R.id.rv_list);
        repeatCheckBox = getView(R.id.cb_xh);
        intervalInput = getView(R.id.et_interval);
        countInput = getView(R.id.et_interval_count);
        sendButton = getView(R.id.btn_send);
        debugButton = getView(R.id.btn_debug);
        clearButton = getView(R.id.btn_clear);

        // Needed for the two subscriber methods below; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BleDataAdapter();
        recyclerView.setAdapter(adapter);

        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what != MSG_SEND) {
                    return;
                }
                // When not connected, the message is dropped without rescheduling and a "000000"
                // command is sent or queued. loopCount keeps its value, so the next send click
                // runs stopSending.
                if (CarBleManager.getInstance().isConnected()) {
                    CarBleManager.getInstance().sendCommand(sendData, false);
                    // Example: count 3 and interval 500 give sends at about 500, 1000 and 1500 ms.
                    // After the third send loopCount is 0 and stopSending restores the controls.
                    loopCount--;
                    if (loopCount > 0) {
                        intervalInput.setEnabled(false);
                        countInput.setEnabled(false);
                        repeatCheckBox.setEnabled(false);
                        sendButton.setText("停止发送");
                        handler.sendEmptyMessageDelayed(MSG_SEND, intervalMs);
                    } else {
                        stopSending();
                    }
                } else {
                    ToastUtils.showShort("建立连接中");
                    CarBleManager.getInstance().sendOrQueueCommand("000000");
                }
            }
        };
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        sendButton.setOnClickListener(this::onSendClick);
        repeatCheckBox.setOnCheckedChangeListener(this::onLoopChanged);
        debugButton.setOnClickListener(this::onDebugClick);
        clearButton.setOnClickListener(this::onClearClick);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_test_ble;
    }

    private void onSendClick(View v) {
        // A run is active, so this click stops it instead of sending.
        if (loopCount > 0) {
            stopSending();
            return;
        }
        String data = dataInput.getText().toString().trim();
        if (TextUtils.isEmpty(data)) {
            ToastUtils.showShort("空数据");
            return;
        }

        loopCount = 0;
        intervalMs = 0;
        // A non-numeric count or interval aborts with a toast. A count of 0 or less still sends
        // once, because the handler sends before it decrements and checks.
        if (loopFlag) {
            try {
                loopCount = Integer.parseInt(countInput.getText().toString().trim());
                intervalMs = Integer.parseInt(intervalInput.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLong("循环发送间隔或次数参数错误");
                loopCount = 0;
                return;
            }
        } else {
            // Single send: one pass after 1 ms, after which loopCount drops to 0 and the run ends.
            loopCount = 1;
            intervalMs = 1;
        }
        sendData = data;
        handler.sendEmptyMessageDelayed(MSG_SEND, intervalMs);
    }

    private void onLoopChanged(CompoundButton buttonView, boolean isChecked) {
        loopFlag = isChecked;
    }

    private void onDebugClick(View v) {
        if (CarBleManager.getInstance().isConnected()) {

            BleReceiveData receiveData = new BleReceiveData("Debug模式开启", TimeUtils.getNowString());
            List<BleReceiveData> list = new ArrayList<>();
            list.add(receiveData);
            // Replaces the whole list with one line marking debug mode; nothing is sent to the
            // device here.
            adapter.setNewInstance(list);

        } else {
            ToastUtils.showShort("建立连接中");
            CarBleManager.getInstance().sendOrQueueCommand("000000");
        }
    }

    private void onClearClick(View v) {
        adapter.setNewInstance(new ArrayList<>());
    }

    private void stopSending() {
        // Re-enables the controls and clears the counters, then removes every pending message so
        // no scheduled send is left.
        intervalInput.setEnabled(true);
        countInput.setEnabled(true);
        sendButton.setEnabled(true);
        repeatCheckBox.setEnabled(true);
        sendButton.setText("发送");
        intervalMs = 0;
        loopCount = 0;
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onData(BleReceiveData lightData) {
        // Runs on the main thread, so the adapter can be updated directly.
        adapter.addData(lightData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDebugData(BLEDebugMsg msg) {
        BleReceiveData receiveData = new BleReceiveData(msg.toString(), TimeUtils.getNowString());
        adapter.addData(receiveData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and removing pending messages stops events and scheduled sends from
        // reaching this screen after it is destroyed.
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }
}
