/*
 * Base main-screen activity that, once its view is built, starts network car-data syncing and
 * registers for bus events and a BLE receiver. After half a second it fetches the car list and
 * starts a BLE scan service if there is at least one car. After two seconds it fetches system
 * notices and shows the first one in a dialog. Results returning with request code 11 go to the
 * visible car fragment that is currently showing a BLE dialog. The back key needs a second press
 * within two seconds to exit the app.
 */
package com.dev.lei.view.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.LogUtils;
import com.dev.lei.R;
import com.dev.lei.app.AppStorage;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.SysNoticeBean;
import com.dev.lei.mode.event.HttpEvent;
import com.dev.lei.mode.event.PushMsgEvent;
import com.dev.lei.mode.event.ShowMsgCircleEvent;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.CarBleManager;
import com.dev.lei.operate.CarNetDataOperate;
import com.dev.lei.services.AppInitializer;
import com.dev.lei.util.HWScan;
import com.dev.lei.util.ZLPermission;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.fragment.BaseCarFragment;
import com.dev.lei.view.ui.BaseActivity;
import com.dev.lei.view.widget.CallPhonePopup;
import com.dev.lei.view.widget.NoticeDialog;
import com.rennefen.zllib.ble.ZLBLE;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMainAC extends BaseActivity {
    private NoticeDialog dialog;
    /**
     * Bound to the main looper, so the delayed car check and notice load run on the UI thread;
     * onDestroy removes every pending callback so neither runs after the activity is gone.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 0, so the first back press always sees a gap far above 2000 ms and only shows the
     * hint.
     */
    private long lastBackPressTime; // 记录上一次按下的时间（毫秒）
    /**
     * Holds the boolean returned by startScanService; checkCars reads it so a scan service that
     * has already started is not started again.
     */
    private boolean scanning = false;

    @Override
    protected void initView() {
        AppInitializer.initFromActivity(this);
        EventBus.getDefault().register(this);
        CarNetDataOperate.getInstance().start();
        ZLBLE.INSTANCE.registerBlewReceiver(this);
        // The two loads are staggered (car check at 500 ms, notices at 2000 ms), and both are
        // cancelled if the activity is destroyed first.
        handler.postDelayed(this::checkCars, 500);
        handler.postDelayed(this::loadSysNotices, 2000);
    }

    private void loadSysNotices() {
        ApiClient.getInstance().getSysNotices(new ResultCallback<List<SysNoticeBean>>() {
            @Override
            public void onSuccess(List<SysNoticeBean> result, String msg) {
                // Only the first notice is shown; a null or empty list and any error leave the
                // screen unchanged.
                if (result != null && !result.isEmpty()) {
                    showNotice(result.get(0));
                }
            }

            @Override
            public void onError(int code, String msg, Throwable e) {

            }
        });
    }

    private void showNotice(SysNoticeBean result) {
        // Compared as strings, so a notice whose operate type equals ACTION_NONE is skipped, while
        // a null operate type still shows the dialog.
        if (!(NoticeDialog.ACTION_NONE + "").equals(result.getOperateType())) {
            // The dialog is built once and reused, so later notices only replace the message
            // through showMessage.
            if (dialog == null) {
                dialog = new NoticeDialog(this) {
                    @Override
                    public void onResult(int type) {
                        BaseMainAC.this.dismissDialog();
                        // Choosing help opens the call popup over the content view and reports
                        // nothing; any other choice sends the notice id and the chosen type to the
                        // server, and the reply is ignored.
                        if (type == ACTION_HELP) {//去帮助
                            View view = findViewById(android.R.id.content);
                            CallPhonePopup popup = new CallPhonePopup();
                            popup.showPopup(view);
                            return;
                        }
                        ApiClient.getInstance().setOperateType(result.getId(), type, new ResultCallback<Object>() {
                            @Override
                            public void onSuccess(Object result, String msg) {

                            }

                            @Override
                            public void onError(int code, String msg, Throwable e) {

                            }
                        });
                    }
                };
            }
            dialog.showMessage(result.getContent());
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void checkCars() {
        CarNetDataOperate.getInstance().fetchCarList(new ResultCallback<List<CarInfoBean>>() {
            @Override
            public void onSuccess(List<CarInfoBean> result, String msg) {
                // Scanning is requested only when the account has at least one car and no scan has
                // already started.
                if (!result.isEmpty()) {
                    if (!scanning) {
                        requestBleScan();
                    }
                }
            }

            @Override
            public void onError(int code, String msg, Throwable e) {

            }
        });
    }

    /**
     * Permission callback: only when b is true is the scan service started and scanning updated;
     * otherwise scanning keeps its old value.
     */
    private void startBleScan(boolean b) {
        if (b) {
            scanning = ZLBLE.INSTANCE.startScanService(this);
        }
    }

    private void requestBleScan() {
        AppStorage storage = AppStorage.INSTANCE;

        // On the first call the prompt is marked as shown before it is requested, so every later
        // call starts scanning directly without asking again.
        if (!storage.isFirstPermission()) {
            storage.markFirstPermissionShown();
            ZLPermission.requestPermissionBLEScan(this::startBleScan);
        } else {
            scanning = ZLBLE.INSTANCE.startScanService(this);
        }

    }




    /**
     * Depth-first search: each fragment is checked before its child fragments. It returns the
     * first visible BaseCarFragment whose BLE dialog is showing, or null for a null list or when
     * none matches. Null entries are skipped.
     */
    private BaseCarFragment findCarFragment(List<Fragment> fragments) {
        if (fragments == null) return null;

        for (Fragment f : fragments) {
            if (f == null) continue;

            // 1、当前 Fragment 是否为正在显示蓝牙弹窗的 BaseCarFragment
            if (f instanceof BaseCarFragment) {
                BaseCarFragment cf = (BaseCarFragment) f;
                if (cf.isVisible() && cf.isBleDialogShowing()) {
                    return cf;
                }
            }
            // 2、递归查子 Fragment
            BaseCarFragment result = findCarFragment(
                    f.getChildFragmentManager().getFragments()
            );
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    protected boolean isDarkStateBar() {
        return super.isDarkStateBar();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 只处理扫码结果
        if (requestCode == 11) {
            String result = HWScan.parseResult(requestCode, resultCode, data);
            // Null or blank parsed text is dropped; when no fragment shows a BLE dialog, the
            // result is discarded silently.
            if (result == null || result.trim().isEmpty()) {
                return;
            }
            // 递归查找「当前正在显示的 BaseCarFragment」
            BaseCarFragment carFragment = findCarFragment(getSupportFragmentManager().getFragments());

            if (carFragment != null) {
                carFragment.updateBleDialogData(result);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Besides leaving the bus, this tells the BLE manager the connection is gone and clears
        // the delayed tasks queued in initView.
        CarBleManager.getInstance().onDisconnected();
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 处理双击退出逻辑
            handleBackPress();
            // super is not called for the back key, so its default handling is bypassed and
            // handleBackPress decides whether to exit.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // 收到消息提示事件时只记录日志
    @Subscribe
    public void showMsgNotice(ShowMsgCircleEvent event) {
        LogUtils.e("消息:MainActivity " + event);
        event.getType();

    }

    /**
     * Example: a press at 10000 ms shows the hint and stores 10000; a press at 11500 gives a gap
     * of 1500 ≤ 2000 and exits; a press at 12500 instead gives 2500 > 2000, which shows the hint
     * again and resets the time. A gap of exactly 2000 exits.
     */
    public void handleBackPress() {
        long currentTime = System.currentTimeMillis();
        // 判断是否在 2 秒内再次按下
        if (currentTime - lastBackPressTime > 2000) {
            // 第一次按下或超过 2 秒后再次按下，提示用户再次按下退出
            showToast(getString(R.string.base_hint_press_login_out) + getString(R.string.app_name));
            lastBackPressTime = currentTime; // 更新按下时间
        } else {
            // 2 秒内再次按下，退出应用程序
            SessionManager.getInstance().exitApp();
        }
    }


    @Override
    protected void initData() {

    }


    /**
     * Both subscribers run on the main thread and only forward the event to the inherited
     * handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handHttpCodeEvent(HttpEvent event) {
        handHttpEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handPushMsgEvent(PushMsgEvent event) {
        handPushEvent(event);
    }

}
