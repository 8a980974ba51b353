/*
 * Debug menu screen. Each label either opens a test screen, with TestFragmentActivity given a
 * string key, or acts in place: it copies the stored push id, turns on logging, or triggers a
 * crash-reporting test.
 */
package com.dev.lei.view.ui;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.net.AppConfig;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.widget.Label51;
import com.tencent.bugly.crashreport.CrashReport;

public class TestAppActivity extends BaseActivity {

    private Label51 gpsDataLabel;
    private Label51 sendOrderLabel;
    private Label51 sendBleDataLabel;
    private Label51 pushLabel;
    private Label51 bleConnectLabel;
    private Label51 logLabel;
    private Label51 bleErrLabel;
    private Label51 buglyLabel;

    public static void start() {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), TestAppActivity.class);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void initView() {
        setTitle("测试功能");
        gpsDataLabel = getView(R.id.lb_gpsData);
        sendOrderLabel = getView(R.id.lb_sendOrder);
        sendBleDataLabel = getView(R.id.lb_sendBleData);
        pushLabel = getView(R.id.lb_push);
        bleConnectLabel = getView(R.id.lb_ble_connect);
        logLabel = getView(R.id.lb_log);
        bleErrLabel = getView(R.id.lb_ble_err);
        buglyLabel = getView(R.id.lb_bugly);

        // The push id is shown as the label's description, which the push label's click later
        // copies to the clipboard.
        String pushId = SessionManager.getInstance().getPushId();
        pushLabel.setDesc(pushId);

        // If CrashReport and its testJavaCrash method resolve, an uncaught RuntimeException is
        // thrown and the app crashes. If the class or method is missing, the lookup throws and
        // only a toast appears.
        buglyLabel.setOnClickListener(v -> {
            try {
                CrashReport.class.getMethod("testJavaCrash");
                throw new RuntimeException("Bugly test crash");
            } catch (NoClassDefFoundError | NoSuchMethodException e) {
                ToastUtils.showShort("当前版本未集成Bugly");
            }
        });

        logLabel.setOnClickListener(v -> {
            // Sets the app-wide debug flag and the LogUtils switch; nothing on this screen turns
            // them off again.
            AppConfig.debugEnabled = true;
            LogUtils.getConfig().setLogSwitch(true);
            ToastUtils.showLong("开启成功");
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // The keys "gpsData", "sendOrder" and "gps_ble_info" decide which test
        // TestFragmentActivity shows.
        gpsDataLabel.setOnClickListener(v -> TestFragmentActivity.launchWithKey("gpsData"));

        sendOrderLabel.setOnClickListener(v -> TestFragmentActivity.launchWithKey("sendOrder"));

        sendBleDataLabel.setOnClickListener(v -> TestBLEActivity.start());

        pushLabel.setOnClickListener(v -> {
            ClipboardUtils.copyText(pushLabel.getDesc());
            ToastUtils.showShort("已经复制到剪贴板");
        });

        bleConnectLabel.setOnClickListener(v -> TestBLEConnectActivity.start());

        bleErrLabel.setOnClickListener(v -> TestFragmentActivity.launchWithKey("gps_ble_info"));
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_test_app;
    }

}
