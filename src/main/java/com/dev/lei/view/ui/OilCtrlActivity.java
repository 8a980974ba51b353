/*
 * Shows and switches the oil-circuit state of one vehicle through the server. initData fetches the
 * vehicle's realtime info and shows the status of the first entry, and the query button runs it
 * again. The shutdown and recovery labels each ask for confirmation, then call setOilCircuit with
 * an OilCtrlRetryCallback. On success that callback uses the handler exposed here to refresh the
 * status a few seconds later.
 */
package com.dev.lei.view.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarNowInfoBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.view.widget.Label51;

import java.util.List;

public class OilCtrlActivity extends BaseActivity {

    private String vehicleId = "";

    private Label51 statusLabel;

    private Label51 shutdownLabel;

    private Label51 recoveryLabel;

    private TextView queryButton;

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int setViewId() {
        return R.layout.activity_oil_ctrl;
    }

    public static void start(String vehicleId) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), OilCtrlActivity.class);
        intent.putExtra("key_intent", vehicleId);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Package-private so that OilCtrlRetryCallback can post its delayed refresh on the same
     * handler that onDestroy clears.
     */
    Handler getHandler() {
        return handler;
    }

    @Override
    protected void initView() {
        vehicleId = getIntent().getStringExtra("key_intent");
        statusLabel = getView(R.id.l_oil_status);
        shutdownLabel = getView(R.id.l_oil_shutdown);
        recoveryLabel = getView(R.id.l_oil_recovery);
        queryButton = getView(R.id.btn_query);

        setTitle(getString(R.string.base_oil_ctrl));

    }

    @Override
    protected void initData() {
        // With no vehicle id nothing is requested and the status label is left unchanged.
        if (!StringUtils.isEmpty(vehicleId)) {
            showLoadingDialog(true);
            ApiClient.getInstance().getCarRealtime(vehicleId, true, new ResultCallback<List<CarNowInfoBean>>() {
                @Override
                public void onSuccess(List<CarNowInfoBean> result, String md5) {
                    showLoadingDialog(false);
                    CarNowInfoBean infoBean = result.get(0);
                    // An isOilCircuit of 1 is shown as shut down; any other value is shown as
                    // recovered.
                    statusLabel.setDesc(getString(infoBean.getIsOilCircuit() == 1 ? R.string.base_oil_status_shutdown : R.string.base_oil_status_recovery));
                }

                @Override
                public void onError(int code, String errMsg, Throwable throwable) {
                    showLoadingDialog(false);
                }
            });
        }
    }

    @Override
    protected void initEvent() {
        shutdownLabel.setOnClickListener(v -> showConfirmDialog(false));
        recoveryLabel.setOnClickListener(v -> showConfirmDialog(true));
        queryButton.setOnClickListener(v -> initData());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a refresh still waiting from OilCtrlRetryCallback.
        handler.removeCallbacksAndMessages(null);
    }

    private void showConfirmDialog(boolean isRecovery) {
        DialogManager.getInstance().showMessageDialog(getString(isRecovery ?
                        R.string.base_hint_oil_recovery : R.string.base_hint_oil_shutdown),
                getString(R.string.base_confirm), (dialog, which) -> sendOilCommand(isRecovery, dialog, which), (dialog, which) -> {

                });
    }

    private void sendOilCommand(boolean isRecovery, DialogInterface dialog, int which) {
        // After success the dialog stays up until the delayed initData call dismisses it; only an
        // error dismisses it directly.
        showLoadingDialog(true);
        ApiClient.getInstance().setOilCircuit(vehicleId, isRecovery, new OilCtrlRetryCallback(this));
    }
}
