/*
 * Screen for cutting or restoring a vehicle's oil circuit. start() packs the IMEI, title and
 * CarInfoBean into extras that initView reads back, and each button opens a password dialog.
 * Confirming it runs a chain: confirmPassword checks the typed password, OilCommandCallback then
 * sends setLocatorOilCircuit, and OilCommandResultCallback reports the outcome. The loading dialog
 * shown here is hidden by whichever callback ends the chain.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.util.ClickControl;
import com.dev.lei.view.widget.ConfirmDialog;

public class OrderActivity extends BaseActivity {
    @Override
    protected int setViewId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        // Keys must match those written in start(). The click lambdas below capture these values,
        // so they stay fixed for the life of the screen.
        String imei =  getIntent().getStringExtra("key_intent");
        String name=getIntent().getStringExtra("key_intent_2");;
        CarInfoBean car = (CarInfoBean) getIntent().getSerializableExtra("key_intent_3");
        setTitle(name);
        getView(R.id.ll_oil_break).setOnClickListener(v -> onOilBreakClick(imei,car,v));
        getView(R.id.ll_oil_recover).setOnClickListener(v -> onOilRecoverClick(imei,car,v));

    }
    public static void start(String imei,String name,CarInfoBean car){
        Intent intent=new Intent(ActivityUtils.getTopActivity(),OrderActivity.class);
        intent.putExtra("key_intent",imei);
        intent.putExtra("key_intent_2",name);
        intent.putExtra("key_intent_3",car);
        ActivityUtils.startActivity(intent);
    }
    @Override
    protected void initData() {
    }
    /**
     * breakStatus is passed on as the connect flag: true restores the circuit and false cuts it.
     * The dialog is handed along so the final callback can dismiss it on success.
     */
    private void sendOilCommand(ConfirmDialog dialog, String imei, boolean breakStatus) {
        if(ClickControl.isFastClick()){
            return;
        }
        showLoadingDialog(true);
        ApiClient.getInstance().confirmPassword(dialog.getInput(), new OilCommandCallback(this, dialog, imei, breakStatus));
    }
    @Override
    protected void initEvent() {

    }
    private void onOilBreakClick(String imei, CarInfoBean car, View view) {
        showOilDialog(false, imei, car);
    }

    private void onOilRecoverClick(String imei, CarInfoBean car, View view) {
        showOilDialog(true, imei, car);
    }

    /**
     * Returns without a dialog when clicks come too fast or no car was passed. The title and
     * message switch on breakStatus, with true meaning connect.
     */
    private void showOilDialog(boolean breakStatus, String imei, CarInfoBean car) {
        if (ClickControl.isFastClick() || car == null) {
            return;
        }
        String title = breakStatus ? "是否连接油电？" : "是否断开油电?";
        String msg = breakStatus ? "连接后车辆方可启动" : "断开后车辆将无法启动";
        // The login password typed here is verified before the command is sent.
        ConfirmDialog dialog = new ConfirmDialog(this, title).setMessage(msg).setMode(ConfirmDialog.MODE_INPUT);
        dialog.setListener(new ConfirmDialog.OnDialogActionListener() {
            @Override
            public void onConfirm(ConfirmDialog confirmDialog) {
                sendOilCommand(confirmDialog, imei, breakStatus);
            }

            @Override
            public void onCancel(ConfirmDialog confirmDialog) {
                confirmDialog.dismiss();
            }
        });
        dialog.show();
    }
}
