/*
 * Presents remote-control buttons for the current car: windows, the left and right automatic
 * doors, and engine stop. Each button opens a confirmation dialog before any command is sent.
 * findViews binds the seven TextViews, and initEvent attaches a confirm* handler to each one. The
 * dialog's positive button calls the matching command method, which sends one ApiClient request
 * for AppGlobal's current car id and shows the result in a long toast. onResume starts the
 * analytics page and, through refreshAutoDoorViews, shows the four side-door buttons only when the
 * cached car details report automatic doors; onPause ends the analytics page.
 */
package com.dev.lei.view.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarDetailsBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.utils.AppGlobal;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 窗户页面
 */
public class WindowFragment extends BaseFragment {

    /**
     * These views are bound in findViews, and initEvent dereferences every one of them, so
     * findViews must run first. refreshAutoDoorViews switches the four left and right views
     * between VISIBLE and GONE.
     */
    private TextView closeWindowView, openWindowView, openLeftView, closeLeftView, engineStopView, openRightView,
            closeRightView;

    @Override
    protected void findViews(View view) {
        closeWindowView = getView(R.id.tv_close_window);
        openWindowView = getView(R.id.tv_open_window);
        openLeftView = getView(R.id.tv_open_left);
        closeLeftView = getView(R.id.tv_close_left);
        engineStopView = getView(R.id.tv_engine_stop);
        openRightView = getView(R.id.tv_open_right);
        closeRightView = getView(R.id.tv_close_right);
    }

    @Override
    protected int setViewId() {
        // initEvent calls setOnClickListener on every view that findViews looks up, so each of
        // those seven ids must exist in this layout.
        return R.layout.fragment_tire_pressure;
    }

    /**
     * The field is public and mutable, so a caller can change the title resource before getTitle
     * reads it; it defaults to R.string.title_ty.
     */
    public int titleRes = R.string.title_ty;

    @Override
    public int getTitle() {
        return titleRes;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initEvent() {

        // Each method reference turns a confirm* method into a View.OnClickListener, so no button
        // sends a command without a dialog first.
        closeWindowView.setOnClickListener(this::confirmCloseWindow);
        openWindowView.setOnClickListener(this::confirmOpenWindow);
        closeLeftView.setOnClickListener(this::confirmCloseLeft);
        openLeftView.setOnClickListener(this::confirmOpenLeft);
        closeRightView.setOnClickListener(this::confirmCloseRight);
        openRightView.setOnClickListener(this::confirmOpenRight);
        engineStopView.setOnClickListener(this::confirmEngineStop);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        super.onPause();
        // This pairs with onPageStart in onResume, so analytics measures how long the page is
        // visible under TAG.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);

        // Car details are cached in AppGlobal. They are fetched only when a current car exists and
        // nothing is cached yet. With cached details no request is made here and the side buttons
        // are refreshed from the cached details.
        CarDetailsBean carDetailsBean = AppGlobal.getInstance().getCarDetails();
        CarInfoBean carInfo = AppGlobal.getInstance().getCurrentCar();
        // With no current car nothing is fetched, and the side-door buttons keep whatever
        // visibility they already had.
        if (carInfo != null) {
            if (carDetailsBean == null) {
                ApiClient.getInstance().getCarDetails(carInfo.getCarId(), new ResultCallback<List<CarDetailsBean>>() {
                    @Override
                    public void onSuccess(List<CarDetailsBean> listResp, String msg) {
                        // Only the first element of the returned list is cached. An empty or null
                        // list leaves the cache empty, so refreshAutoDoorViews then hides the side
                        // buttons.
                        if (listResp != null && !listResp.isEmpty()) {
                            AppGlobal.getInstance().setCarDetails(listResp.get(0));
                        }
                        // This runs even when nothing was cached. The callback can arrive after
                        // the fragment has been detached, which is why refreshAutoDoorViews checks
                        // isAdded.
                        refreshAutoDoorViews();
                    }

                    // On failure the side-button visibility is left as it was and no message is
                    // shown.
                    @Override
                    public void onError(int cd, String msg, Throwable throwable) {

                    }
                });

            } else {
                refreshAutoDoorViews();
            }
        }
    }

    /**
     * 仅当车辆支持自动门时显示左右两侧的控制按钮
     */
    private void refreshAutoDoorViews() {
        // This check stops a late network callback from touching views after the fragment has been
        // removed from its activity.
        if (isAdded()) {
            CarDetailsBean carDetailsBean = AppGlobal.getInstance().getCarDetails();
            // Null details are treated the same as a car without automatic doors, so all four side
            // buttons are hidden.
            if (carDetailsBean != null && carDetailsBean.isAutoDoor()) {
                openLeftView.setVisibility(View.VISIBLE);
                closeLeftView.setVisibility(View.VISIBLE);
                openRightView.setVisibility(View.VISIBLE);
                closeRightView.setVisibility(View.VISIBLE);
                // Returning early means the hide branch below runs only when automatic doors are
                // unavailable.
                return;
            }
            openLeftView.setVisibility(View.GONE);
            closeLeftView.setVisibility(View.GONE);
            openRightView.setVisibility(View.GONE);
            closeRightView.setVisibility(View.GONE);
        }
    }

    /**
     * The DialogInterface.OnClickListener signature lets the confirm dialog pass its arguments
     * straight through, and both are unused here. downWindow is the request sent for the open
     * action. The toast shows the server message on success, or the message followed by the error
     * code on failure; for example "timeout" with 500 shows "timeout500".
     */
    private void openWindow(DialogInterface dialog, int which) {

        ApiClient.getInstance().downWindow(AppGlobal.getCurrentCarId(), new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object vo, String s) {
                ToastUtils.showLong(s);
            }

            @Override
            public void onError(int cd, String msg, Throwable err) {

                ToastUtils.showLong(msg + cd);
            }
        });
    }

    /**
     * This is the close counterpart of openWindow: it sends upWindow and handles the toast the
     * same way.
     */
    private void closeWindow(DialogInterface dialog, int which) {
        ApiClient.getInstance().upWindow(AppGlobal.getCurrentCarId(), new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object vo, String s) {
                ToastUtils.showLong(s);
            }

            @Override
            public void onError(int cd, String msg, Throwable err) {
                ToastUtils.showLong(msg + cd);
            }
        });

    }

    private void openLeft(DialogInterface dialog, int which) {

        // Passing true selects opening; closeLeft makes the same call with false.
        ApiClient.getInstance().setLeftAutoDoor(AppGlobal.getCurrentCarId(), true, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object vo, String s) {
                ToastUtils.showLong(s);
            }

            @Override
            public void onError(int cd, String msg, Throwable err) {

                ToastUtils.showLong(msg + cd);
            }
        });
    }

    private void closeLeft(DialogInterface dialog, int which) {

        ApiClient.getInstance().setLeftAutoDoor(AppGlobal.getCurrentCarId(), false, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object vo, String s) {
                ToastUtils.showLong(s);
            }

            @Override
            public void onError(int cd, String msg, Throwable err) {

                ToastUtils.showLong(msg + cd);
            }
        });
    }

    private void openRight(DialogInterface dialog, int which) {
        // This is the right-door twin of openLeft, calling setRightAutoDoor with true; closeRight
        // passes false.
        ApiClient.getInstance().setRightAutoDoor(AppGlobal.getCurrentCarId(), true, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object vo, String s) {
                ToastUtils.showLong(s);
            }

            @Override
            public void onError(int cd, String msg, Throwable err) {

                ToastUtils.showLong(msg + cd);
            }
        });
    }

    private void closeRight(DialogInterface dialog, int which) {

        ApiClient.getInstance().setRightAutoDoor(AppGlobal.getCurrentCarId(), false, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object vo, String s) {
                ToastUtils.showLong(s);
            }

            @Override
            public void onError(int cd, String msg, Throwable err) {

                ToastUtils.showLong(msg + cd);
            }
        });
    }

    private void engineStop(DialogInterface dialog, int which) {
        // Sends stopCar for the current car id and reports the result by toast, like the other
        // commands.
        ApiClient.getInstance().stopCar(AppGlobal.getCurrentCarId(), new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object vo, String s) {
                ToastUtils.showLong(s);
            }

            @Override
            public void onError(int cd, String msg, Throwable err) {

                ToastUtils.showLong(msg + cd);
            }
        });
    }


    /**
     * 手动确定关闭车窗
     */
    private void confirmCloseWindow(View view) {
        // Every confirm* method builds the same alert with the shared hint_control message and
        // only a positive button, so dismissing the dialog sends nothing. The View argument is
        // there only to match View.OnClickListener.
        new AlertDialog.Builder(getActivity()).setTitle(R.string.alert).setMessage(R.string.hint_control)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    closeWindow(dialog, which);
                }).create().show();
    }

    private void confirmOpenWindow(View view) {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.alert).setMessage(R.string.hint_control)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    openWindow(dialog, which);
                }).create().show();
    }

    private void confirmCloseLeft(View view) {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.alert).setMessage(R.string.hint_control)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    closeLeft(dialog, which);
                }).create().show();
    }

    private void confirmOpenLeft(View view) {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.alert).setMessage(R.string.hint_control)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    openLeft(dialog, which);
                }).create().show();
    }

    private void confirmCloseRight(View view) {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.alert).setMessage(R.string.hint_control)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    closeRight(dialog, which);
                }).create().show();
    }

    private void confirmOpenRight(View view) {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.alert).setMessage(R.string.hint_control)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    openRight(dialog, which);
                }).create().show();
    }

    private void confirmEngineStop(View view) {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.alert).setMessage(R.string.hint_control)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    engineStop(dialog, which);
                }).create().show();
    }
}
