/*
 * Shows app information and support entry points: version, channel and build type, screen size,
 * links to HTML pages, feedback, a dialer shortcut and sharing of the BLE log file. Tapping the
 * version area asks CooldownHelper for an update check. An UpdateReceiver, registered in initData
 * and unregistered in onDestroy, turns UpdateService broadcasts into progress text and toggles
 * whether the version area can be clicked. Five taps on the help label open a password prompt that
 * can launch TestAppActivity. initView binds the views that initEvent and the receiver use, and
 * the null checks skip any view the layout lacks.
 */
package com.dev.lei.view.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.net.AppConfig;
import com.dev.lei.services.UpdateService;
import com.dev.lei.util.ClickControl;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.utils.DensityUtil;
import com.dev.lei.view.widget.InputPasswordKeyBoardPop;
import com.dev.lei.view.widget.Label51;
import com.rennefen.zllib.ble.ZLBleLogger;

import java.io.File;

import app.lock.CooldownHelper;

/**
 * 关于
 *
 */
public class AboutActivity extends BaseActivity {
    private Label51 helpLabel;
    private Label51 versionLabel;
    private TextView descView;
    private TextView phoneView;
    private TextView progressView;
    private LinearLayout versionLayout;
    private Label51 complaintLabel;
    private UpdateReceiver receiver;
    private Label51 infoLabel;
    /**
     * Counts help-label taps toward the password prompt and is reset only when it reaches five.
     */
    private int clickCount = 0;

    private String getVersionText() {
        return AppUtils.getAppVersionName() + ":" + AppUtils.getAppVersionCode();
    }

    private void onVersionTapped(View v) {
        clickCount++;
        // Taps one to four return here; the fifth resets the counter and opens the prompt, so each
        // prompt needs five new taps.
        if (clickCount < 5) return;
        clickCount = 0;
        new InputPasswordKeyBoardPop(this).setTitleText("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u5bc6\u7801").setOnInputListener((pop, password) -> {
            // An empty entry shows a toast and leaves the prompt open; any non-empty entry
            // dismisses it, and only the matching one launches the test screen.
            if (password.isEmpty()) {
                ToastUtils.showShort("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u5bc6\u7801");
                return;
            }
            if ("753159".equals(password)) {
                TestAppActivity.start();
            }
            pop.dismiss();
        }).showAt(helpLabel);
    }

    private void onPhoneClick(View v) {
        dialPhone(phoneView.getText().toString().trim());
    }

    private void registerUpdateReceiver() {
        receiver = new UpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UpdateService.ACTION_UPDATE_PROGRESS);
        filter.addAction(UpdateService.ACTION_DOWNLOAD_FAILED);
        filter.addAction(UpdateService.ACTION_DOWNLOAD_SUCCESS);
        // From API 33, a receiver for non-system broadcasts must be registered with an export
        // flag; RECEIVER_NOT_EXPORTED accepts only broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Writes the same text to the version label and the progress view, skipping either one if it
     * is null.
     */
    private void setStatusText(String message) {
        if (versionLabel != null) {
            versionLabel.setDesc(message);
        }
        if (progressView != null) {
            progressView.setText(message);
        }
    }

    private class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (UpdateService.ACTION_DOWNLOAD_SUCCESS.equals(action)) {
                // Success only re-enables clicks; the last progress text stays on screen.
                versionLayout.setClickable(true);
            } else if (UpdateService.ACTION_UPDATE_PROGRESS.equals(action)) {
                int progress = intent.getIntExtra("key_progress", 0);
                // Clicks are disabled while progress arrives, so another update check can't start
                // mid-download; a missing progress extra reads as 0.
                versionLayout.setClickable(false);
                setStatusText("\u4e0b\u8f7d\u4e2d:" + progress + "%");
            } else if (UpdateService.ACTION_DOWNLOAD_FAILED.equals(action)) {
                versionLayout.setClickable(true);
                // Failure re-enables clicks so the user can retry from the version area.
                setStatusText("\u4e0b\u8f7d\u5931\u8d25,\u91cd\u8bd5");
            }
        }
    }

    public void dialPhone(String phone_number) {
        // Skipped when ClickControl.isFastClick() returns true.
        if (ClickControl.isFastClick()) {
            return;
        }
        PhoneUtils.dial(phone_number);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_about_my;
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.base_about_us));
        // Produces e.g. "versionName:versionCode-" followed by the channel and build type names.
        setStatusText(getVersionText() + "-" + AppUtil.getChannelName() + AppUtil.getBuildTypeName());
        registerUpdateReceiver();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initEvent() {
        if (helpLabel != null) {
            helpLabel.setOnClickListener(this::onVersionTapped);
        }
        if (versionLabel != null) {
            // versionLabel and versionLayout are both looked up with R.id.label_version, and both
            // listeners make the same call.
            versionLabel.setOnClickListener(v ->
                    CooldownHelper.checkUpdateWithCooldown(true, false)
            );
        }
        if (versionLayout != null) {
            versionLayout.setOnClickListener((v) -> {
                CooldownHelper.checkUpdateWithCooldown(true, false);
            });
        }
        if (complaintLabel != null) {
            complaintLabel.setOnClickListener(v ->
                    FeedbackActivity.start(true));
        }
    }

    @Override
    protected void initView() {
        helpLabel = getView(R.id.label_help);
        versionLabel = getView(R.id.label_version);
        // These views are wired up here only and are not kept as fields.
        Label51 mPrivacyLabel = getView(R.id.lbYs);
        Label51 mLbInfoListApp = getView(R.id.lbInfoListApp);
        Label51 mLbInfoListThird = getView(R.id.lbInfoListThird);
        Label51 mLbBleLog = getView(R.id.lbBleLog);
        if (mPrivacyLabel != null) {
            mPrivacyLabel.setOnClickListener(v -> HtmlActivity.startFromTop(getResources().getString(R.string.base_title_yszc), AppConfig.getPrivacyUrl()));
        }
        if (mLbInfoListApp != null) {
            mLbInfoListApp.setOnClickListener(v -> HtmlActivity.startFromTop(getResources().getString(R.string.base_title_info_list_app), AppConfig.getAppListUrl()));
        }
        if (mLbInfoListThird != null) {
            mLbInfoListThird.setOnClickListener(v -> HtmlActivity.startFromTop(getResources().getString(R.string.base_title_info_list_third), AppConfig.getThirdListUrl()));
        }
        mLbBleLog.setOnClickListener(v -> {
            sendBleLog(this);
        });
        descView = getView(R.id.tv_desc);
        phoneView = getView(R.id.tv_phone);
        progressView = getView(R.id.tv_progress);
        versionLayout = getView(R.id.label_version);
        complaintLabel = getView(R.id.label_complaint);
        if(helpLabel!=null){
            int w = DensityUtil.getScreenWidth(this);
            int h = DensityUtil.getScreenHeight(this);
            // Shows the screen size as width:height, e.g. "1080:2340".
            helpLabel.setDesc(w+":"+h);
        }
        if (phoneView != null) {
            phoneView.setOnClickListener(this::onPhoneClick);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            // The receiver is registered in initData; the null check covers a screen destroyed
            // before that ran.
            unregisterReceiver(receiver);
        }
    }

    /**
     * 其他页面调起此界面的方法
     */
    public static void start() {
        // Uses the top activity as the launch context, so callers need no Context of their own.
        ActivityUtils.startActivity(new Intent(ActivityUtils.getTopActivity(), AboutActivity.class));
    }

    /**
     * 分享蓝牙日志
     */
    public void sendBleLog(Context context) {
        File file = ZLBleLogger.INSTANCE.getLogFile();
        // Returns without any message when there is no log file.
        if (file == null) return;
        if (!file.exists()) return;
        // The authority, the package name plus ".file", must match a FileProvider declared for the
        // app, and the file must lie in one of its configured paths or getUriForFile throws.
        Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".file", file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");  // 设置文件类型
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);  // 附加文件URI
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "\u84dd\u7259\u95ee\u9898\u65e5\u5fd7");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "\u8bf7\u5c06\u8be5\u65e5\u5fd7\u53d1\u9001\u7ed9\u5ba2\u670d\u7528\u4e8e\u95ee\u9898\u5206\u6790");
        // 授予读取Uri的权限
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser lets the user pick the app that receives the attached log.
        context.startActivity(Intent.createChooser(shareIntent, "\u5206\u4eab\u84dd\u7259\u65e5\u5fd7"));
    }
}
