/*
 * Process-wide singleton that puts the app's dialogs on screen: a loading spinner, hint and
 * confirm boxes, a map-app chooser, an activation notice and a permission prompt. Most builders
 * look up the top Activity through ActivityUtils and quietly do nothing when there is none or it
 * is closing, so callers need not hold a live window. The hint, confirm, GPS/BLE and activation
 * paths first call dismissAll, so the newest dialog replaces whatever tracked one was open. Hint,
 * message and confirm methods all funnel into showTwoButtonDialog. A main-looper Handler closes
 * loading and shows a Bluetooth or network toast when a timeout message arrives.
 */
package com.dev.lei.operate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.MapBean;
import com.dev.lei.mode.bean.SimulateMode;
import com.dev.lei.util.MapUtil;
import com.dev.lei.utils.CustomDialog;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.adapter.BaseListAdapter;
import com.dev.lei.view.adapter.CommonViewHolder;
import com.dev.lei.view.ui.AddCarActivity;
import com.dev.lei.view.ui.CarTerminalActivity;
import com.dev.lei.view.ui.TerminalOperateActivity;
import com.dev.lei.view.widget.AlertDialog;
import com.dev.lei.view.widget.BottomListDialog;
import com.dev.lei.view.widget.ConfirmDialog;
import com.dev.lei.view.widget.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 对话框管理类
 */

public class DialogManager {
    /**
     * Serves as the Message.what code that the handler matches; cancelLoading and release clear
     * pending messages carrying it.
     */
    private static final int MESSAGE_TIMEOUT = 15 * 1000;
    /**
     * Created lazily by getInstance and kept for the process; release drops the handler and dialog
     * references but not this field.
     */
    private static DialogManager instance = null;
    /**
     * Holds the last dialog built by showTwoButtonDialog so dismissAll can close it; the
     * permission dialog is not stored here.
     */
    private Dialog alertDialog;
    /**
     * Reused across showLoading calls; ensureLoadingDialog swaps it for a new one when the top
     * Activity changes.
     */
    private LoadingDialog loadingDialog;
    private LoadingDialog waitDialog;
    /**
     * Set by showMapChooser and cleared after a map app is picked.
     */
    private BottomListDialog mapDialog;
    private CustomDialog customDialog;
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread where dialogs may be
     * dismissed.
     */
    private Handler handler;
    /**
     * Read only by the timeout handler to pick between the Bluetooth and the network hint.
     */
    private boolean bleUnable = false;//表示是蓝牙错误还是网络错误
    /**
     * Kept as fields so each activation dialog gets the same listener objects.
     */
    View.OnClickListener buyDeviceListener = v -> onBuyDeviceClick(v);
    View.OnClickListener addCarListener = v -> onAddCarClick(v);
    View.OnClickListener simulateListener = v -> onSimulateClick(v);
    /**
     * Opens TerminalOperateActivity in mode 2 for the session's current car. With no car selected
     * it returns without dismissing, but showTwoButtonDialog's onConfirm still closes the dialog
     * afterwards.
     */
    DialogInterface.OnClickListener unbindGpsListener = (dialog, which) -> {
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        if (car == null) return;
        TerminalOperateActivity.start(car, 2);
        dialog.dismiss();
    };
    /**
     * Opens CarTerminalActivity for the current car; same null-car behaviour as the unbind
     * listeners.
     */
    DialogInterface.OnClickListener bindGpsListener = (dialog, which) -> {
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        if (car == null) return;
        CarTerminalActivity.start(car);
        dialog.dismiss();
    };

    /**
     * Same as the GPS unbind listener but passes mode 1 to TerminalOperateActivity.
     */
    DialogInterface.OnClickListener unbindBleListener = (dialog, which) -> {
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        if (car == null) return;
        TerminalOperateActivity.start(car, 1);
        dialog.dismiss();
    };

    private DialogManager() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_TIMEOUT:
                        // Drops any further queued timeout so the toast is shown once per timeout.
                        removeMessages(MESSAGE_TIMEOUT);
                        cancelLoading();
                        ToastUtils.showLong((bleUnable ? Utils.getApp().getString(R.string.base_hint_ble_unable) :
                                Utils.getApp().getString(R.string.base_hint_net_unable)));
                        break;
                }
            }
        };
    }


    private boolean suppressLoading = false;

    /**
     * 统一安全显示 Loading：优先用当前顶部 Activity，避免 window token / leaked window
     */
    private LoadingDialog ensureLoadingDialog(LoadingDialog dialog) {
        // Returns null when no usable Activity is on top; showLoading then shows nothing and
        // returns null.
        Activity top = ActivityUtils.getTopActivity();
        if (top == null || top.isFinishing() || top.isDestroyed()) return null;

        if (dialog == null) {
            dialog = new LoadingDialog.Builder(top).create();
        }

        // 避免绑定已经销毁（token 已死）的旧窗口
        if (dialog.getOwnerActivity() != top) {
            // Example: loading shown on Activity A, user moves to B; the next call finds an owner
            // that is not B, closes A's copy if visible and builds a new one on B, while repeat
            // calls on B reuse it.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new LoadingDialog.Builder(top).create();
        }
        return dialog;
    }

    /**
     * Unsynchronized lazy init; the first call builds the Handler on the main looper whatever
     * thread calls.
     */
    public static DialogManager getInstance() {
        if (instance == null)
            instance = new DialogManager();
        return instance;
    }

    /**
     * Replaces the activation notice with a purchase hint; showHint's dismissAll already closes
     * customDialog before the explicit dismiss.
     */
    private void onBuyDeviceClick(View v) {
        DialogManager.getInstance().showHint(Utils.getApp().getString(R.string.hint_by_device));
        if (customDialog != null) customDialog.dismiss();
    }


    /**
     * Caller listeners receive the ConfirmDialog as the DialogInterface with BUTTON_POSITIVE or
     * BUTTON_NEGATIVE, and the dialog is closed after they run, so listeners need not dismiss it
     * themselves.
     */
    private void showTwoButtonDialog(String title,
                                     String msg,
                                     String cancelStr,
                                     String confirmStr,
                                     DialogInterface.OnClickListener onConfirm,
                                     DialogInterface.OnClickListener onCancel) {
        Activity top = ActivityUtils.getTopActivity();
        // No live Activity means nothing is shown and the caller gets no signal.
        if (top == null || top.isFinishing() || top.isDestroyed()) return;

        ConfirmDialog dlg = new ConfirmDialog(top, title, cancelStr, confirmStr)
                .setMessage(msg)
                .setListener(new ConfirmDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        // The listener runs before dismiss so it can still use the dialog; the
                        // isShowing check avoids a second dismiss when the listener already closed
                        // it.
                        if (onConfirm != null) onConfirm.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        if (dialog.isShowing()) dialog.dismiss();
                    }

                    @Override
                    public void onCancel(ConfirmDialog dialog) {
                        if (onCancel != null) onCancel.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        if (dialog.isShowing()) dialog.dismiss();
                    }
                });

        // Tracked so the next dismissAll closes it.
        alertDialog = dlg;
        dlg.show();
    }

    private void onAddCarClick(View v) {
        if (customDialog != null) customDialog.dismiss();
        AddCarActivity.start();
    }

    /**
     * Posts a SimulateMode event on the default EventBus for its subscribers to act on.
     */
    private void onSimulateClick(View v) {
        if (customDialog != null) customDialog.dismiss();
        EventBus.getDefault().post(new SimulateMode());
    }

    /**
     * Uses the passed Activity rather than the top one; a finishing Activity aborts before any
     * open dialog is closed.
     */
    public void showActivationDialog(Activity context) {
        if (context == null || context.isFinishing()) return;
        dismissAll();
        customDialog = new CustomDialog.Builder(context)
                .cancelable(true)
                .style(R.style.custom_dialog_style)
                .width(300)
                .height(160)
                .view(R.layout.dialog_notice_activation)
                .addViewOnClick(R.id.tv_add_car, addCarListener)
                .addViewOnClick(R.id.tv_buy_device, buyDeviceListener)
                .addViewOnClick(R.id.tv_simulate, simulateListener)
                .build();
        customDialog.show();
    }

    /**
     * Does not call dismissAll, so a spinner may sit over an open hint. Repeat calls update text
     * and cancelability on the one visible dialog instead of stacking new ones; returns null when
     * suppressed or no Activity is available.
     */
    public LoadingDialog showLoading(String text, boolean can) {
        // suppressLoading is reset to false in cancelLoading's finally block.
        if (suppressLoading) return null;

        loadingDialog = ensureLoadingDialog(loadingDialog);
        if (loadingDialog == null) return null;

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // Applied after show on every call so a reused dialog also gets the new flags.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(can);
        loadingDialog.setMessage(text);
        return loadingDialog;
    }

    /**
     * Lists the apps from MapUtil.getMap; type 1 goes to invokingBD and every other type to
     * invokingGD, both with the destination name and coordinates.
     */
    public void showMapChooser(Activity context, final String name, final String toLat, final String toLon) {
        List<MapBean> appsList = MapUtil.getMap();
        BaseListAdapter adapter = new BaseListAdapter<MapBean>(context, appsList, R.layout.item_goto_map) {
            @Override
            public void convert(CommonViewHolder holder, MapBean item, int position) {
                TextView tv_map = (TextView) holder.findView(R.id.tv_map);
                tv_map.setText(item.getName());
                tv_map.setOnClickListener(v -> openMap(item, (Activity) context, name, toLat, toLon, v));
            }

            private void openMap(MapBean item, Activity context, String name, String toLat, String toLon, View v) {
                // Closed before the map app launches so it does not linger behind it.
                mapDialog.dismiss();
                if (item.getType() == 1) {
                    MapUtil.invokingBD(context.getPackageName(), name, toLat, toLon);
                } else {
                    MapUtil.invokingGD(context.getPackageName(), name, toLat, toLon);
                }
                // Cleared so dismissAll no longer touches a closed chooser.
                mapDialog = null;
            }
        };
        mapDialog = new BottomListDialog(context, adapter);
        mapDialog.show();
    }

    /**
     * Code 401 shows nothing; any other code shows msg with a confirm that only dismisses.
     */
    public void showErrorHint(int code, String msg) {
        if (code != 401) {
            showHintWithAction(msg, (dialog, which) -> {
                dialog.dismiss();
            });
        }
    }

    public void showCarUserCannotOperate() {
        // Toast rather than a dialog, so it does not close open dialogs.
        ToastUtils.showLong(R.string.base_hint_car_user_can_operate);
    }

    public void showNoCtrlPermissionHint() {
        showHint(Utils.getApp().getString(R.string.base_hint_no_ctrl_permission));
    }

    public void showNoLocationPermissionHint() {
        showHint(Utils.getApp().getString(R.string.base_hint_no_location_persission));
    }

    /**
     * 显示授权对话框
     *
     * @param context
     * @param permissions, 需要授权的权限
     * @param reason,      申请权限的原因
     * @param onConfirm,   授权后的回调
     * @param onCancel,    不想授权
     */
    public void requestPermission(Context context,
                                  String[] permissions,
                                  String reason,
                                  DialogInterface.OnClickListener onConfirm,
                                  DialogInterface.OnClickListener onCancel) {
        // Needs a top Activity even when the permissions are already granted.
        Activity top = ActivityUtils.getTopActivity();
        if (top == null) return;
        boolean granted = PermissionUtils.isGranted(permissions);
        if (granted) {
            // Granted permissions skip the prompt: onConfirm runs at once with a null dialog and
            // which 0, so it must accept a null dialog and must itself be non-null.
            onConfirm.onClick(null, 0);
            return;
        }

        // Not cancelable, so the user has to press consent or refuse; the dialog is not stored and
        // dismissAll will not close it.
        new AlertDialog.Builder(top)
                .setTitle(R.string.base_hint)
                .setMessage(reason)
                .setPositiveButton(R.string.base_consent, onConfirm)
                .setCancelable(false)
                .setNegativeButton(R.string.base_refuse, onCancel)
                .create()
                .show();
    }

    public void showBindGpsHint(Activity context) {
        if (context == null || context.isFinishing()) return;
        dismissAll();
        // Cancel gets a null listener, so it only closes the dialog.
        showTwoButtonDialog(
                context.getString(R.string.base_hint),
                context.getString(R.string.base_hint_no_bind_gps),
                context.getString(R.string.base_cancel),
                context.getString(R.string.base_goto_set),
                bindGpsListener,
                null
        );
    }


    public void showUnbindBleHint(Activity context, String imei) {
        if (context == null || context.isFinishing()) return;
        dismissAll();
        // Example: imei "86123" gives a message of "[86123]" followed by the BLE unbind text.
        showTwoButtonDialog(
                context.getString(R.string.base_hint),
                "[" + imei + "]" + context.getString(R.string.base_hint_unbind_ble),
                context.getString(R.string.base_cancel),
                context.getString(R.string.base_goto_set),
                unbindBleListener,
                null
        );
    }

    public void showUnbindGpsHint(Activity context, String imei) {
        if (context == null || context.isFinishing()) return;
        dismissAll();
        showTwoButtonDialog(
                context.getString(R.string.base_hint),
                "[" + imei + "]" + context.getString(R.string.base_hint_unbind_gps),
                context.getString(R.string.base_cancel),
                context.getString(R.string.base_goto_set),
                unbindGpsListener,
                null
        );
    }


    /**
     * Clears the pending timeout first so the toast cannot fire after loading was closed on
     * purpose.
     */
    public void cancelLoading() {
        try {
            handler.removeMessages(MESSAGE_TIMEOUT);
            if (waitDialog != null) waitDialog.dismiss();
            if (loadingDialog != null) loadingDialog.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even if a dismiss throws, so later showLoading calls are allowed again.
            suppressLoading = false;
        }
    }

    public void dismissCustomDialog() {
        try {
            if (customDialog != null) customDialog.dismiss();
            // Nulled so the next activation dialog is built fresh.
            customDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike cancelLoading, leaves any queued timeout and suppressLoading untouched.
     */
    public void dismissLoading() {
        try {
            if (loadingDialog != null) loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        // Queued timeouts are removed before the handler reference is dropped so none is handled
        // afterwards.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        dismissAll();
        if (customDialog != null)
            customDialog = null;
        if (alertDialog != null)
            alertDialog = null;
        if (loadingDialog != null)
            loadingDialog = null;
    }


    public void showHintResource(int hint) {
        showHint(Utils.getApp().getString(hint));
    }

    public void showHint(String hint) {
        // The cancel button is also shown, with no listener, so either button just closes.
        showHintWithAction(hint, (dialog, which) -> dialog.dismiss());
    }

    /**
     * Same hint dialog as showHint: the text with a confirm button that only dismisses.
     */
    public void showTip(String tip) {
        showHint(tip);
    }

    public void showHintWithAction(String hint, DialogInterface.OnClickListener onConfirm) {
        // Empty confirm text falls back to the base confirm string in showMessageDialog.
        showMessageDialog(hint, null, onConfirm, null);
    }


    public void showMessageDialog(String message,
                                  String confirm,
                                  DialogInterface.OnClickListener onConfirm,
                                  DialogInterface.OnClickListener onCancel) {
        // Open dialogs close even when no Activity is found and nothing new appears.
        dismissAll();
        Activity top = ActivityUtils.getTopActivity();
        if (top == null) return;
        // Example: message null becomes "", confirm null or "" becomes the base confirm string.
        if (StringUtils.isEmpty(message)) message = "";
        if (StringUtils.isEmpty(confirm)) confirm = Utils.getApp().getString(R.string.base_confirm);
        showTwoButtonDialog(
                top.getString(R.string.base_hint),
                message,
                top.getString(R.string.base_cancel),
                confirm,
                onConfirm,
                onCancel
        );
    }

    public void showConfirmDialog(String message,
                                  String confirm,
                                  DialogInterface.OnClickListener onConfirm,
                                  DialogInterface.OnClickListener onCancel) {
        dismissAll();
        Activity top = ActivityUtils.getTopActivity();
        if (top == null) return;
        // Only null is replaced; an empty string is passed through as it is.
        if (message == null) message = "";
        if (StringUtils.isEmpty(confirm)) confirm = Utils.getApp().getString(R.string.base_confirm);
        showTwoButtonDialog(
                top.getString(R.string.base_hint),
                message,
                top.getString(R.string.base_cancel),
                confirm,
                onConfirm,
                onCancel
        );
    }

    /**
     * Swallows exceptions from dismissing a dialog whose window is already gone.
     */
    private void dismissSafely(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Covers the four tracked dialogs only; the permission prompt is not included.
     */
    private void dismissAll() {
        dismissSafely(customDialog);
        dismissSafely(alertDialog);
        dismissSafely(loadingDialog);
        dismissSafely(mapDialog);
    }
}
