/*
 * Base for the settings screen. It provides ready-made click and switch listeners that subclasses
 * attach to their own views, covering account deletion, login, logout, language, BLE terminal
 * parameters and several sub-screens. initEvent pushes three stored flags into apply hooks that do
 * nothing here, and three switch listeners write those flags back to SessionManager. onDestroy
 * dismisses the language dialog and the delete-account dialog so neither outlives the screen.
 */
package com.dev.lei.view.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.app.LanguageManager;
import com.dev.lei.net.ApiClient;
import com.dev.lei.util.ZLPermission;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.AWBootLoaderActivity;
import com.dev.lei.view.ui.AboutActivity;
import com.dev.lei.view.ui.BackgroundRunSetActivity;
import com.dev.lei.view.ui.BaseActivity;
import com.dev.lei.view.ui.SetAccountSecureActivity;
import com.dev.lei.view.ui.SoundActivity;
import com.dev.lei.view.ui.TerParamActivity;
import com.dev.lei.view.widget.DeleteAccountDialog;
import account.AccountLoginHelper;

/**
 * Activity: 设置
 */
public abstract class BaseCommonSetAC extends BaseActivity {
    /**
     * Created on the first click and reused on later ones.
     */
    private DeleteAccountDialog loadingDialog;

    @Override
    protected void initView() {
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initEvent() {
        // The notify state comes from the car18Find flag, which backgroundSwitchListener writes.
        // The location state comes from tempDw and the sound state from speedDw, which match the
        // two switch listeners further down.
        applyNotifyState(SessionManager.getInstance().isCar18Find());
        applyLocationState(SessionManager.getInstance().isTempDw());
        applySoundState(SessionManager.getInstance().isSpeedDw());
    }

    protected void initData() {
    }

    /**
     * Empty hooks that subclasses override to show the stored states on their own views.
     */
    public void applySoundState(boolean state) {
    }

    public void applyLocationState(boolean state) {
    }

    public void applyNotifyState(boolean state) {
    }

    // ── Button Actions ────────────────────────────────────────────────────────
    
    protected View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Activity topActivity = ActivityUtils.getTopActivity();
            // With no top activity the click does nothing. The dialog stays bound to whichever
            // activity was on top at the first click.
            if (topActivity != null) {
                if (loadingDialog == null) {
                    loadingDialog = new DeleteAccountDialog(topActivity);
                }
                loadingDialog.show();
            }
        }
    };
    
    protected CompoundButton.OnCheckedChangeListener backgroundSwitchListener = (buttonView, isChecked) -> {
        SessionManager.getInstance().setCar18Find(isChecked);
    };
    
    protected View.OnClickListener loginClickListener = this::onLoginClick;
    
    private void onLoginClick(View view) {
        AccountLoginHelper.getInstance().openAppFunctions(this);
    }
    
    protected View.OnClickListener logoutClickListener = this::onLogoutClick;
    
    private void onLogoutClick(View view) {
        // Sends the stored access token. LogoutCallback runs the local logout whether the server
        // call succeeds or fails.
        ApiClient.getInstance().logout(
            SessionManager.getInstance().getUser().getAccess_token(), false,
            new LogoutCallback(this));
    }
    
    protected View.OnClickListener bootLoaderClickListener = view -> {
        AWBootLoaderActivity.start("000000000000");
    };

    protected View.OnClickListener backgroundRunClickListener = view -> {
        ActivityUtils.startActivity(BackgroundRunSetActivity.class);
    };
    
    protected View.OnClickListener bleClickListener = view -> {
        // BLE permissions are requested only when the GPS check passes, and TerParamActivity opens
        // only once they are granted; a refusal does nothing.
        if (ZLPermission.checkOpenGPS()) {
            ZLPermission.requestPermissionBLE(granted -> {
                if (granted) {
                    TerParamActivity.start();
                }
            });
        }
    };

    protected View.OnClickListener accountSecureClickListener = view -> {
        SetAccountSecureActivity.start();
    };

    protected View.OnClickListener soundClickListener = view -> {
        SoundActivity.start();
    };

    protected View.OnClickListener aboutClickListener = view -> {
        AboutActivity.start();
    };
    
    protected CompoundButton.OnCheckedChangeListener tempDwSwitchListener = (buttonView, isChecked) -> {
        SessionManager.getInstance().setTempDw(isChecked);
    };
    
    protected CompoundButton.OnCheckedChangeListener speedDwSwitchListener = (buttonView, isChecked) -> {
        SessionManager.getInstance().setSpeedDw(isChecked);
    };
    
    protected View.OnClickListener pushClickListener = view -> {
        // LanguageManager owns this dialog, which is why onDestroy asks it to dismiss.
        LanguageManager.getInstance().showLanguageDialog(true);
    };

    protected void onDestroy() {
        super.onDestroy();
        LanguageManager.getInstance().dismissDialog();
        // The null check covers the case where the delete-account dialog was never opened.
        if (loadingDialog != null) {
            loadingDialog.safeDismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
