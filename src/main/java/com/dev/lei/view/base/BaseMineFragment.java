/*
 * Base profile fragment that gives subclasses ready-made click listeners for account, app and car
 * pages, plus a binder for a temperature-display switch. Car actions read the session's current
 * car on every click: with no car they show an activation dialog, and renewal and timed start also
 * need GPS data, otherwise they show an unbound-GPS hint with the plate. Every resume refetches
 * user info and hands the first entry to the subclass. Logout asks for confirmation first, then
 * calls the API with the session user's access token.
 */
package com.dev.lei.view.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.AuthorData;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.ShowTempEvent;
import com.dev.lei.mode.bean.UserInfoBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.AppConfig;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.fragment.BaseFragment;
import com.dev.lei.view.ui.AboutActivity;
import com.dev.lei.view.ui.ActivityShareApp;
import com.dev.lei.view.ui.AuthorListActivity;
import com.dev.lei.view.ui.CarRenewActivity;
import com.dev.lei.view.ui.ChangePasswordActivity;
import com.dev.lei.view.ui.FeedbackActivity;
import com.dev.lei.view.ui.HtmlActivity;
import com.dev.lei.view.ui.MessageActivity;
import com.dev.lei.view.ui.TimeStartActivity;
import com.dev.lei.view.ui.UserInfoActivity;
import com.dev.lei.view.widget.CallPhonePopup;
import com.kyleduo.switchbutton.SwitchButton;

import account.AccountLoginHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseMineFragment extends BaseFragment {
    private CallPhonePopup popup;
    /**
     * Called from onResume with the first user entry only; an empty result never reaches it.
     */
    protected abstract void showUserInfo(UserInfoBean info);
    private String tag = getClass().getSimpleName();

    /**
     * The listeners are fields built at construction, so a subclass only attaches them to its
     * views; each lambda delegates to a private handler or starts a page directly.
     */
    protected View.OnClickListener userInfoClickListener = v -> {
        UserInfoActivity.start();
    };

    protected View.OnClickListener messageClickListener = v -> onMessageClick(v);
    protected View.OnClickListener serviceClickListener = v -> onServiceClick(v);
    protected View.OnClickListener commonSetClickListener = v -> AccountLoginHelper.getInstance().openSettings();
    protected View.OnClickListener feedbackClickListener = v -> FeedbackActivity.start(false);
    protected View.OnClickListener logoutClickListener = v -> onLogoutClick(v);
    protected View.OnClickListener changePasswordClickListener = v -> ActivityUtils.startActivity(ChangePasswordActivity.class);
    protected View.OnClickListener tipClickListener = v -> showTipPopup(v);
    protected View.OnClickListener shareAppClickListener = v -> onShareAppClick(v);
    protected View.OnClickListener helpDocClickListener = v -> onHelpDocClick(v);
    protected View.OnClickListener aboutClickListener = v -> AboutActivity.start();
    protected View.OnClickListener authorClickListener = v -> onAuthorClick(v);//分享授权
    protected View.OnClickListener renewClickListener = v -> onRenewClick(v);//续费
    protected View.OnClickListener timeStartClickListener = v -> onTimeStartClick(v);//定时启动

    /**
     * 分享APP
     */
    private void onShareAppClick(View view) {
        startShareApp();
    }

    private void startShareApp() {
        ActivityShareApp.start();
    }

    private boolean hasLoaded = false;

    /**
     * When there is no current car, this handler and the author, renew and time-start handlers
     * show the activation dialog instead of opening a page.
     */
    private void onMessageClick(View v) {
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        if (car != null) {
            MessageActivity.startMessageList(car.getCarId(), car.getPlateNo(), 2);
        } else {
            // Checking getActivity first keeps requireActivity from throwing when the fragment is
            // detached; in that case the click does nothing.
            if (getActivity() != null) {
                DialogManager.getInstance().showActivationDialog(requireActivity());
            }
        }
    }


    @Override
    protected void init() {

    }

    @Override
    protected void findViews(View parentView) {

    }


    private void onHelpDocClick(View view) {
        HtmlActivity.startFromTop(getString(R.string.base_help_document), AppConfig.getFaqUrl());
    }

    private void onAuthorClick(View v) {//分享转授
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        if (car != null) {
            // Only a car that is not itself an authorized car opens the authorization list; an
            // authorized car gets a toast instead.
            if (!car.isAuthorizeCar()) {
                AuthorListActivity.start(new AuthorData<>(2, car));
            } else {
                ToastUtils.showShort(R.string.base_hint_car_user_can_operate);
            }
        } else {
            if (getActivity() != null) {
                DialogManager.getInstance().showActivationDialog(requireActivity());
            }
        }
    }

    private void onRenewClick(View v) {//续费
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        // Three cases: a car with GPS data opens renewal with the GPS id and car id; no car shows
        // activation; a car without GPS shows the unbound hint. The GPS check reads the session's
        // current car a second time.
        if (car != null && SessionManager.getInstance().getCurrentCar().getGps() != null) {
            CarRenewActivity.start(car.getGps().getGpsId(), car.getCarId());
        } else if (car == null) {
            if (getActivity() != null) {
                DialogManager.getInstance().showActivationDialog(requireActivity());
            }
        } else {
            DialogManager.getInstance().showUnbindGpsHint(getActivity(), car.getPlateNo());
        }
    }

    /**
     * Same three-way split as renewal, except that the whole car object is passed to the
     * timed-start page.
     */
    private void onTimeStartClick(View view) {
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        if (car != null && SessionManager.getInstance().getCurrentCar().getGps() != null) {
            TimeStartActivity.launch(car);
        } else if (car == null) {
            if (getActivity() != null) {
                DialogManager.getInstance().showActivationDialog(requireActivity());
            }
        } else {
            DialogManager.getInstance().showUnbindGpsHint(getActivity(), car.getPlateNo());
        }
    }
    private void onServiceClick(View v) {
        AccountLoginHelper.getInstance().openCarList(this.getContext(), "");
    }

    /**
     * The dialog arguments are unused; the token comes from the session user when confirmed, and
     * the result is handled by LogoutCallback, which holds this fragment.
     */
    private void doLogout(DialogInterface dialog, int which) {
        ApiClient.getInstance().logout(
            SessionManager.getInstance().getUser()
                    .getAccess_token(),
            false, new LogoutCallback(this));
    }

    private void onLogoutClick(final View v) {
        // The prompt is the logout string followed by "?"; doLogout runs from the dialog's action
        // listener, not from the click itself.
        DialogManager.getInstance().showHintWithAction(
            getString(R.string.base_logout) + "?",
            (dialog, which) -> doLogout(dialog, which)
        );
    }

    /**
     * The popup is created lazily and reused; a tap while it is already showing returns early, so
     * it is never shown twice.
     */
    private void showTipPopup(View v) {
        if (popup == null) {
            popup = new CallPhonePopup();
        }
        if (popup.isShowing()) {
            return;
        }
        popup.showPopup(v);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; only the first entry is displayed, and errors or an empty list
        // leave the previous display as it was.
        SessionManager.getInstance().fetchUserInfo(new ResultCallback<List<UserInfoBean>>() {
            @Override
            public void onSuccess(List<UserInfoBean> result, String msg) {
                if(!result.isEmpty()) {
                    showUserInfo(result.get(0));
                }
            }

            @Override
            public void onError(int code, String msg, Throwable e) {

            }
        }, true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * The initial state comes from the "key_show_temp" preference, default false, and is set
     * without firing an event; each later toggle posts a ShowTempEvent and then saves the new
     * value for the next bind.
     */
    protected void bindTempSwitch(SwitchButton switchButton) {
        // 读取本地开关
        boolean enable = SPUtils.getInstance()
                .getBoolean("key_show_temp", false);

        switchButton.setCheckedImmediatelyNoEvent(enable);

        // 绑定状态变化
        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Subscribers get the new state from the event itself; the preference is written after
            // the post returns.
            EventBus.getDefault().post(new ShowTempEvent(isChecked));
            SPUtils.getInstance().put("key_show_temp", isChecked);
        });
    }


}
