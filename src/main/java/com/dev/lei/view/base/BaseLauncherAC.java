/*
 * Launch screen base. It wraps the context for language and display scale, makes startup wait for
 * privacy consent, then initializes the app and, through onLaunchReady, checks notifications
 * before routing to the home or login screen. Refusing consent finishes the activity. If
 * notifications are off and the last reminder is at least seven days old, a non-cancelable dialog
 * offers to open the app's settings or to postpone. Either choice, or coming back from settings,
 * ends in navigateToHome, which finishes this activity.
 */
package com.dev.lei.view.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.dev.lei.R;
import com.dev.lei.app.BaseMainApplication;
import com.dev.lei.app.LanguageManager;
import com.dev.lei.app.MapProviderHolder;
import com.dev.lei.services.AppInitializer;
import com.dev.lei.util.DisplayScaleHelper;
import com.dev.lei.utils.PrivacyHelper;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.widget.AlertDialog;
import com.dev.lei.view.widget.PrivacyDialog;

import account.AccountLoginHelper;

public abstract class BaseLauncherAC extends AppCompatActivity {
    private static final int REQUEST_CODE_SETTINGS = 1000;
    /**
     * Set when the settings screen is opened from the reminder dialog; onRestart uses it to
     * continue once the user returns.
     */
    private boolean launchedSettings;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Language wrapping is applied first, then display scaling on top of it.
        super.attachBaseContext(DisplayScaleHelper.wrap(LanguageManager.wrapContext(newBase)));
    }

    @Override
    public Resources getResources() {
        return DisplayScaleHelper.update(super.getResources());
    }

    /**
     * Final so that a subclass overriding onLaunchReady can still run the notification check and
     * routing once it is ready.
     */
    protected final void checkAndProceed() {
        checkNotificationAndProceed();
    }

    protected abstract int getLayoutId();

    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for this request leads straight to routing.
        if(requestCode == REQUEST_CODE_SETTINGS) navigateToHome();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setContentView(getLayoutId());
        // Consent is checked first so that nothing in initApp runs before the user agrees.
        if(PrivacyHelper.isAgreed()){
            initApp();
        }else{
            PrivacyDialog dialog = new PrivacyDialog(this);
            dialog.show();
            // The dialog's result decides between running initApp and finishing.
            dialog.setListener(newState -> onPrivacyResult(dialog, newState));
        }
        Log.d("BaseLauncherAC","onCreate");
    }

    private void checkNotificationAndProceed() {
        if(!NotificationUtils.areNotificationsEnabled()){
            // 1. 未开启提醒
            // 2. 上次提醒时间 >= 7天
            if (System.currentTimeMillis() - SessionManager.getInstance().getAlertTime() >=  1*7 * 86400 * 1000L) {
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.base_msg_notice)).setMessage(getString(R.string.base_hint_open_notice))
                        .setNegativeButton(getString(R.string.base_not_notice), (d, which) -> onRemindLaterClick(d, which))
                        .setPositiveButton(R.string.base_set, (d, which) -> onOpenSettingsClick(d, which))
                        .setCancelable(false)
                        .create();
                dialog.show();
                // Returning here keeps the launcher open until one of the dialog's buttons moves
                // on.
                return;
            }
        }
        navigateToHome();
    }

    private void onOpenSettingsClick(DialogInterface d, int which) {
        d.dismiss();
        ActivityUtils.startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(getPackageName()));
        // Set so that onRestart, called when the user comes back from settings, records the
        // reminder time and routes on.
        launchedSettings = true;
    }

    private void onRemindLaterClick(DialogInterface d, int which) {
        // Postponing records now as the last reminder, which pushes the next one at least seven
        // days out.
        SessionManager.getInstance().setAlertTime(System.currentTimeMillis());
        navigateToHome();
    }

    private void onPrivacyResult(PrivacyDialog dialog,boolean newState) {
        dialog.dismiss();
        if(newState){
            PrivacyHelper.setAgreed(true);
            initApp();
        }else{
            finish();
        }
    }

    private void navigateToHome() {
        if(SessionManager.getInstance().getUser().isLogin()){
            AccountLoginHelper.getInstance().launchHome(this);
        }else{
            AccountLoginHelper.getInstance().launchLogin(this);
        }
        // The launcher always finishes after routing, so going back from home or login does not
        // return to it.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("BaseLauncherAC","onDestroy");
    }

    private void initApp() {
        AppInitializer.init(getApplication());
        BaseMainApplication.getInstance().initApp();
        MapProviderHolder.releaseProvider();
        // onLaunchReady runs only after all three initialization steps above.
        onLaunchReady();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(launchedSettings){
            // Like postponing, this records now as the last reminder, so a trip to settings also
            // restarts the seven-day wait.
            SessionManager.getInstance().setAlertTime(System.currentTimeMillis());
            navigateToHome();
        }
    }

    protected void onLaunchReady(){
        checkAndProceed();
    }
}
