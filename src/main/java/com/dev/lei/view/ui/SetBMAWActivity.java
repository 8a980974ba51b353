/*
 * Shows sixteen switch labels and sends one command to the host per toggle. initView reads carId
 * and useBle from the intent, collects the labels in order and requests the current state; that
 * state comes back either through onHostDataLoaded from the base class or, over BLE, through
 * onBleData, and both paths end in updateSwitches, which maps two bytes onto the sixteen switches.
 * The title's right button re-requests the state on demand.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.widget.CompoundButton;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.BleReceiveData;
import com.dev.lei.mode.bean.HostAWBean;
import com.dev.lei.mode.bean.ZLAction;
import com.dev.lei.operate.CarBleManager;
import com.dev.lei.utils.ValueFormatter;
import com.dev.lei.view.widget.Label51;

import java.util.ArrayList;
import java.util.List;

import app.protocol.HexChecksum;

public class SetBMAWActivity extends BaseHostAWActivity {
    private Label51 bmLabel1, bmLabel2, bmLabel3, bmLabel4, bmLabel5, bmLabel6, bmLabel7, bmLabel8,
            bmLabel9, bmLabel10, bmLabel11, bmLabel12, bmLabel13, bmLabel14, bmLabel15, bmLabel16;
    /**
     * Holds the sixteen labels in on-screen order, so list position 0 is label 1; initEvent uses
     * that position as the switch index.
     */
    private List<Label51> bmLabels = new ArrayList<>();

    public static void start(String carId, boolean useBle) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), SetBMAWActivity.class);
        intent.putExtra("key_intent", carId);
        intent.putExtra("key_intent_2", useBle);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_set_bm;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // Only labels already in bmLabels get listeners, so this depends on initView having filled
        // the list first.
        for (int i = 0; i < bmLabels.size(); i++) {
            final int index = i;
            bmLabels.get(i).setSwitchListener((button, isChecked) -> onBmSwitchChanged(index, button, isChecked));
        }
    }

    @Override
    protected void initView() {
        carId = getIntent().getStringExtra("key_intent");
        useBle = getIntent().getBooleanExtra("key_intent_2", false);
        setTitleAndRightBtn(getString(R.string.base_host_set_software_bm), getString(R.string.base_host_flash_state), new ZLAction<String>() {
            @Override
            public void onAction(int btnType, String value) {
                if (btnType == 0) {
                    finish();
                } else {
                    sendDefaultCommand();
                }
            }
        });

        bmLabel1 = getView(R.id.l_bm_1);
        bmLabel2 = getView(R.id.l_bm_2);
        bmLabel3 = getView(R.id.l_bm_3);
        bmLabel4 = getView(R.id.l_bm_4);
        bmLabel5 = getView(R.id.l_bm_5);
        bmLabel6 = getView(R.id.l_bm_6);
        bmLabel7 = getView(R.id.l_bm_7);
        bmLabel8 = getView(R.id.l_bm_8);
        bmLabel9 = getView(R.id.l_bm_9);
        bmLabel10 = getView(R.id.l_bm_10);
        bmLabel11 = getView(R.id.l_bm_11);
        bmLabel12 = getView(R.id.l_bm_12);
        bmLabel13 = getView(R.id.l_bm_13);
        bmLabel14 = getView(R.id.l_bm_14);
        bmLabel15 = getView(R.id.l_bm_15);
        bmLabel16 = getView(R.id.l_bm_16);
        bmLabels.add(bmLabel1);
        bmLabels.add(bmLabel2);
        bmLabels.add(bmLabel3);
        bmLabels.add(bmLabel4);
        bmLabels.add(bmLabel5);
        bmLabels.add(bmLabel6);
        bmLabels.add(bmLabel7);
        bmLabels.add(bmLabel8);
        bmLabels.add(bmLabel9);
        bmLabels.add(bmLabel10);
        bmLabels.add(bmLabel11);
        bmLabels.add(bmLabel12);
        bmLabels.add(bmLabel13);
        bmLabels.add(bmLabel14);
        bmLabels.add(bmLabel15);
        bmLabels.add(bmLabel16);

        sendDefaultCommand();
    }

    private void onBmSwitchChanged(int index, CompoundButton button, boolean isChecked) {
        // Switch state goes into bit 5 and the index into the low bits; indexes 0 to 15 never
        // reach bit 5. Example: label 4 (index 3) switched on gives 3 | 32 = 35, switched off
        // gives 3.
        int bit = isChecked ? 1 : 0;
        bit = bit << 5;
        String opValue = ValueFormatter.toHex(index | bit);
        String cmd = "" + opValue + "";
        // The formatted value is passed through HexChecksum.addChecksum and then sent with
        // sendCommandAndReload from the base class.
        cmd = HexChecksum.addChecksum(cmd);
        sendCommandAndReload(cmd);
        boolean connected = CarBleManager.getInstance().isConnected();
        // Both conditions are needed: useBle alone does not schedule the re-read when
        // CarBleManager reports no connection.
        if (useBle && connected) {
            //蓝牙连接时，延时重新读取状态
            handler.postDelayed(() -> sendDefaultCommand(), 1500L);
        }

    }

    @Override
    void onHostDataLoaded(HostAWBean hostAWBean) {
        updateSwitches(hostAWBean.getD16());
    }

    /**
     * data must hold at least two bytes: the first drives labels 1 to 8 and the second labels 9 to
     * 16, bit positions 0 to 7 in label order.
     */
    private void updateSwitches(byte[] data) {
        byte bm1 = data[0];
        byte bm2 = data[1];
        bmLabel1.setSwitch(isBitSet(bm1, 0));
        bmLabel2.setSwitch(isBitSet(bm1, 1));
        bmLabel3.setSwitch(isBitSet(bm1, 2));
        bmLabel4.setSwitch(isBitSet(bm1, 3));
        bmLabel5.setSwitch(isBitSet(bm1, 4));
        bmLabel6.setSwitch(isBitSet(bm1, 5));
        bmLabel7.setSwitch(isBitSet(bm1, 6));
        bmLabel8.setSwitch(isBitSet(bm1, 7));
        bmLabel9.setSwitch(isBitSet(bm2, 0));
        bmLabel10.setSwitch(isBitSet(bm2, 1));
        bmLabel11.setSwitch(isBitSet(bm2, 2));
        bmLabel12.setSwitch(isBitSet(bm2, 3));
        bmLabel13.setSwitch(isBitSet(bm2, 4));
        bmLabel14.setSwitch(isBitSet(bm2, 5));
        bmLabel15.setSwitch(isBitSet(bm2, 6));
        bmLabel16.setSwitch(isBitSet(bm2, 7));
    }

    @Override
    public void onBleData(BleReceiveData data) {
        super.onBleData(data);
        String hex = data.getValue();
        // Only BLE frames starting with "1604" are treated as switch data; the first four hex
        // characters are cut off and the rest converted to bytes, e.g. "16040503" leaves "0503",
        // giving byte 0x05 for labels 1 to 8 and 0x03 for labels 9 to 16.
        if (useBle && hex.startsWith("1604")) {
            String msg = hex.substring(4);
            LogUtils.d("收到拨码数据：" + hex + " " + msg);
            updateSwitches(ConvertUtils.hexString2Bytes(msg));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
