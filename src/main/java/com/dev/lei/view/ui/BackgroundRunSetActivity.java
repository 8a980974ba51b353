/*
 * Settings screen with three rows for background running. The first row requests a
 * battery-optimisation exemption. The second opens the instruction page only after
 * notification-listener access is granted. The third is a switch that stores `SessionManager`'s
 * background-run flag. Turning the switch on first asks for BLE scan permission, and only a grant
 * sets the flag and starts the scan and notification-listener services. For the second row, the
 * listener settings screen and then the app notification screen are opened with request codes, so
 * `onActivityResult` decides the next step. `onResume` refreshes the battery label after the user
 * returns from the system dialog.
 */
package com.dev.lei.view.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.services.ZLNotificationListenerService;
import com.dev.lei.util.ZLPermission;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.widget.Label51;
import com.rennefen.zllib.ble.ZLBLE;

import java.util.Set;

public class BackgroundRunSetActivity extends BaseActivity {

    private Label51 lPower;
    private Label51 lBackground;
    private Label51 lShut;

    @Override
    protected void initEvent() {
        lPower.getBtn_3().setOnClickListener(this::requestIgnoreBatteryOptimization);
        lBackground.getBtn_3().setOnClickListener(this::onBackgroundClick);
        // The stored flag is applied before the listener is registered on the next line, so
        // restoring the state does not run `onShutSwitchChanged`.
        lShut.setSwitchNoEvent(SessionManager.getInstance().isBackgroundRun());
        lShut.setSwitchListener(this::onShutSwitchChanged);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        lPower = getView(R.id.l_power);
        lBackground = getView(R.id.l_background);
        lShut = getView(R.id.btn_shut);
        setTitle(getString(R.string.base_set_background));
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_background;
    }

    private void onShutSwitchChanged(CompoundButton compoundButton, boolean b) {
        // Switching off only clears the stored flag here; no permission request is made.
        if (!b) {
            SessionManager.getInstance().setBackgroundRun(false);
            return;
        }
        requestBleScanPermission();
    }

    /**
     * Permission callback; on denial nothing is stored or started.
     */
    private void startBleService(boolean granted) {
        if (granted) {
            SessionManager.getInstance().setBackgroundRun(true);
            ZLBLE.INSTANCE.startScanService(this);
            startService(new Intent(this, ZLNotificationListenerService.class));
        }
    }

    private void openNotificationListenerSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            // Started for a result so `onActivityResult` can continue the flow; if no screen
            // handles the intent, the exception is printed and the flow stops.
            startActivityForResult(intent, REQUEST_NOTIFICATION_LISTENER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openAppNotificationSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // Besides the platform's package extra, the package name and uid are also sent under
            // the plain keys `app_package` and `app_uid`.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivityForResult(intent, REQUEST_APP_NOTIFICATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePowerLabel() {
        // Re-read on every resume, so the label follows the user's choice in the system dialog.
        boolean ignored = AppUtil.isIgnoringBatteryOptimizations();
        lPower.getBtn_3().setText(ignored ? "已忽略" : "未设置");
    }

    private void requestBleScanPermission(){
        ZLPermission.requestPermissionBLEScan(this::startBleService);
    }

    private void openIndexPage(){
        ActivityUtils.startActivity(BackgroundRunIndexActivity.class);
    }

    private boolean isNotificationEnabled() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        return manager.areNotificationsEnabled();
    }

    private boolean isListenerEnabled(){
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(this);
        return packageNames.contains(getPackageName());
    }

    private void requestIgnoreBatteryOptimization(View v) {
        try {
            // When the app is already exempt, tapping does nothing; any launch failure shows a
            // short failure toast.
            if (!AppUtil.isIgnoringBatteryOptimizations()) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                        Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("设置失败");
        }
    }

    private void onListenerDialogConfirm(@NonNull DialogInterface dialog, int position) {
        openNotificationListenerSettings();
    }
    private void onBackgroundClick(View view) {
        // Listener access is a precondition for the instruction page. Without it, a dialog offers
        // the listener settings, and its cancel button does nothing.
        if (!isListenerEnabled()) {
            DialogManager.getInstance().showMessageDialog("需要先开启APP通知", "确定", this::onListenerDialogConfirm, (dialog1, which1) -> {
            });
            return;
        }
        openIndexPage();
    }

    private static final int REQUEST_NOTIFICATION_LISTENER = 200;   // 通知侦听器
    private static final int REQUEST_APP_NOTIFICATIONS = 100;       // app 通知

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // `resultCode` is ignored; the next step is chosen by re-querying the system state.
        // Example: listener on but notifications off leads to the app notification screen;
        // otherwise, including listener still off, the index page opens.
        if (requestCode == REQUEST_NOTIFICATION_LISTENER) {
            if (isListenerEnabled() && !isNotificationEnabled()){
                openAppNotificationSettings();
                return;
            }
            openIndexPage();
            return;
        }

        // Returning from the app notification screen always opens the index page, whatever was
        // changed.
        if (requestCode == REQUEST_APP_NOTIFICATIONS) {

            openIndexPage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updatePowerLabel();
    }
}
