/*
 * Hosts four tabbed HostXXWZSetFragment pages that configure a vehicle host over Bluetooth through
 * the ZLBLE library. initView connects to the vehicle's MAC, and the observers registered in
 * createObserver track that MAC's link state and pass every incoming hex reply to all four pages.
 * Each state change starts a timed run of commands that ends with the visible page asked for its
 * initial data, and switching tabs asks the same. sendCommand, the public send path, wraps
 * commands when the vehicle has a GPS entry.
 */
package com.dev.lei.view.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.BluetoothBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.view.fragment.HostXXWZSetFragment;
import com.rennefen.zllib.ble.BleAuthType;
import com.rennefen.zllib.ble.ZLBLE;
import com.rennefen.zllib.ble.ZLBLEParam;
import com.rennefen.zllib.ble.ZLBleData;
import com.rennefen.zllib.ble.ZLBleEvent;
import com.rennefen.zllib.ble.ZLBleState;

import java.util.ArrayList;
import java.util.List;

public class HostXXWZSetActivity extends BaseActivity {

    /**
     * Each page is built with its own four-digit string; all four receive every reply, whichever
     * is visible.
     */
    private HostXXWZSetFragment page1Fragment = new HostXXWZSetFragment("4660");
    private HostXXWZSetFragment page2Fragment = new HostXXWZSetFragment("4670");
    private HostXXWZSetFragment page3Fragment = new HostXXWZSetFragment("4680");
    private HostXXWZSetFragment page4Fragment = new HostXXWZSetFragment("4690");

    private RadioGroup rg_set;
    private List<Fragment> fragments = new ArrayList<>();


    private boolean isGps = false;
    private String mac = "";
    private String no = "";

    /**
     * Position of the visible page in fragments; starts at 0 to match the page FragmentUtils.add
     * shows first.
     */
    private int index = 0;

    private void sendPollCmd() {
        String cmd = "2441010324";
        sendHex(cmd);
    }

    private void refreshFragment() {
        Fragment f = fragments.get(index);
        HostXXWZSetFragment ff = (HostXXWZSetFragment) f;
        ff.requestInitialData();
    }

    private void showCurrentFragment(int index) {
        this.index = index;
        FragmentUtils.showHide(index, fragments);
        refreshFragment();
    }

    /**
     * Mirrors the last link state for this MAC; while false, sendHex drops every command.
     */
    private boolean connected; 

    public static void start(CarInfoBean info) {
        Intent i = new Intent(ActivityUtils.getTopActivity(), HostXXWZSetActivity.class);
        i.putExtra("key_intent", info);
        ActivityUtils.startActivity(i);
    }

     
    private void sendHex(String hex) {
        if (connected) {
            ZLBLE.INSTANCE.sendHexData(mac, hex,null);
        }
    }

    // ────────────── 工具方法 ──────────────
    private void sendStep1() {
        sendHex("2441010424");
    }

    private void sendStep2() {
        sendHex("241B08010000000000000024");
    }

    private void sendStep3() {
        refreshFragment();
    }

    /**
     * Shows a loading indicator, then sends; in GPS mode a 20-character command is 10 bytes, so
     * toHexByte(10) follows 241B, then the command and 24.
     */
    public void sendCommand(String command) {
        showLoading2S();

        if (connected) {
            if (isGps) { // 模组
                String hex = "241B" + AppUtil.toHexByte(command.length() / 2) + command + "24";
                sendHex(hex);
            } else { // 蓝牙
                sendHex(command);
            }
        }
    }

    @Override
    protected void createObserver() {
        ZLBleEvent.INSTANCE.getBleState().observe(this, this::onBleStateChanged);
        ZLBleEvent.INSTANCE.getBleData().observe(this, this::onBleDataReceived);
    }

    /**
     * Runs on every state change for this MAC, connect or disconnect; when disconnected the sends
     * are dropped but the page refresh is still requested. GPS: two commands at 200 and 400 ms,
     * refresh at 700 ms; otherwise the poll command at 500 ms and refresh at 700 ms.
     */
    private void onBleStateChanged(ZLBleState state) {
        if (state.getMac().equals(mac)) {
            connected = state.getConn();
            if (isGps) {
                handler.postDelayed(this::sendStep1, 200);
                handler.postDelayed(this::sendStep2, 400);
                handler.postDelayed(this::sendStep3, 700);
            } else {
                handler.postDelayed(this::sendPollCmd, 500);
                handler.postDelayed(() -> {
                    onDelayedRefresh();
                }, 700);
            }
        }
    }


    /**
     * Replies from other MACs are ignored; each page gets the same hex string.
     */
    private void onBleDataReceived(ZLBleData data) {
        if (data.getMac().equals(mac)) {
            String hex = data.getHex();
            page1Fragment.onBleData(hex);
            page2Fragment.onBleData(hex);
            page3Fragment.onBleData(hex);
            page4Fragment.onBleData(hex);
        }
    }

    private void onDelayedRefresh() {
        refreshFragment();
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        rg_set.setOnCheckedChangeListener(this::onTabChecked);
    }

    /**
     * rb_1 to rb_4 map to indexes 0 to 3, which must match the order pages are added in initView.
     */
    private void onTabChecked(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_1) {
            showCurrentFragment(0);
        } else if (checkedId == R.id.rb_2) {
            showCurrentFragment(1);
        } else if (checkedId == R.id.rb_3) {
            showCurrentFragment(2);
        } else if (checkedId == R.id.rb_4) {
            showCurrentFragment(3);
        }
    }


    @SuppressLint("MissingPermission")
    @Override
    protected void initView() {
        fragments.add(page1Fragment);
        fragments.add(page2Fragment);
        fragments.add(page3Fragment);
        fragments.add(page4Fragment);

        setTitle("主机功能配置");
        rg_set = getView(R.id.rg_set);

        // The list must be filled first; all four pages are added to fl_content and index 0 is
        // shown.
        FragmentUtils.add(getSupportFragmentManager(),
                fragments, R.id.fl_content, 0);

        CarInfoBean info = IntentUtils.getSerializable(getIntent(), "key_intent", CarInfoBean.class);
        if (info == null || info.getBluetooth() == null) {
            ToastUtils.showShort("未获取到车辆信息");
            finish();
            return;
        }
        mac = info.getBluetooth().getMacAddress();
        no = info.getBluetooth().getTerminalNo();
        BluetoothBean bluetooth = info.getBluetooth();
        if (bluetooth != null) {
            // Connects at once with the terminal number, MAC and passkey from the vehicle record.
            ZLBLEParam param = new ZLBLEParam(no, mac, bluetooth.getPasskey(), BleAuthType.NORMAL);
            ZLBLE.INSTANCE.connectNow(param);
        }
        isGps = info.getGps() != null;
    }


    @Override
    protected int setViewId() {
        return R.layout.activity_xxwz_set;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
