/*
 * Shows paged alarm messages for one car over the last 30 days and lets the user clear them. The
 * car id, name and device type arrive as intent extras, read in init. onRefreshBegin sets the date
 * window and onLoadData requests the current page. The result reaches the base list through
 * onLoadSuccess or onLoadError. Requests and clearing are made only for device type 2; any other
 * type loads nothing.
 */
package com.dev.lei.view.ui;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.AlarmListBean;
import com.dev.lei.mode.bean.CarType;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.util.TimeUtils;
import com.dev.lei.view.adapter.BaseAdapter;
import com.dev.lei.view.adapter.MessageAdapter;
import com.dev.lei.view.widget.ConfirmDialog;

import java.util.List;

public class MessageActivity extends BaseListActivity<AlarmListBean> {
    private String carId;
    private String endDate;
    private String startDate;
    private int deviceType;

    /**
     * Button id 0 is the back button; any other id comes from the right button and asks to clear
     * all.
     */
    private void onTitleRightClick(int id, String status) {
        if (id == 0) {
            finish();
        } else {
            showClearAllDialog();
        }
    }

    public static void startMessageList(String carId, String carName, int deviceType) {
        final Intent intent = new Intent(ActivityUtils.getTopActivity(),
                MessageActivity.class);
        intent.putExtra("key_intent", carId);
        intent.putExtra("key_intent_2", carName);
        intent.putExtra("key_intent_3", deviceType);
        ActivityUtils.startActivity(intent);
    }

    private void showClearAllDialog() {
        new ConfirmDialog(ActivityUtils.getTopActivity(), R.string.base_hint)
                .setMessage(Utils.getApp().getString(R.string.base_hint_delete_item))
                .setListener(new ConfirmDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dlg) {
                        dlg.dismiss();
                        // Clearing runs only for device type 2. On success the list reloads with
                        // the current page and dates.
                        if (deviceType == 2) {
                            ApiClient.getInstance().clearAlarm(carId, new ResultCallback<Object>() {
                                @Override
                                public void onError(int code, String msg, Throwable e) {
                                    ToastUtils.showLong(msg + ":" + code);
                                }

                                @Override
                                public void onSuccess(Object data, String tag) {
                                    onLoadData();
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel(ConfirmDialog dlg) {
                        dlg.dismiss();
                    }
                }).show();
    }

    /**
     * Takes the dates and page as arguments instead of reading the fields. It stamps each result
     * with the screen's device type before handing the list on.
     */
    public void loadAlarms(String carId, String startDate, String endDate, int pageIndex) {
        if (deviceType == 2) {
            ApiClient.getInstance().getAlarmList(carId, startDate, endDate, pageIndex, new ResultCallback<List<AlarmListBean>>() {
                @Override
                public void onSuccess(List<AlarmListBean> list, String tag) {
                    for (AlarmListBean bean : list) {
                        bean.set_device_type(deviceType);
                    }
                    onLoadSuccess(list);
                }

                @Override
                public void onError(int code, String msg, Throwable e) {
                    onLoadError(code, msg);
                }
            });
        }
    }

    @Override
    protected BaseAdapter<AlarmListBean, BaseViewHolder> initAdapter() {
        return new MessageAdapter();
    }

    public void onLoadError(int code, String msg) {
        cancelDialog();
        // The error text joins message and code with nothing between them, e.g. "timeout" and 500
        // give "timeout500".
        onRefreshOrMoreComplete(false, msg + code, null);
    }

    public void onLoadSuccess(List<AlarmListBean> list) {
        cancelDialog();
        onRefreshOrMoreComplete(true, null, list);
    }

    @Override
    protected void init() {
        carId = getIntent().getStringExtra("key_intent");
        final String carName = getIntent().getStringExtra("key_intent_2");
        // A missing extra gives 0, which matches no request branch.
        deviceType = getIntent().getIntExtra("key_intent_3", 0);
        setTitleAndRightBtn(carName, getString(R.string.base_clear_all),
                this::onTitleRightClick);
    }

    @Override
    protected void setLayoutManager() {
        super.setLayoutManager();
        // The rounded list background is applied only when CarType.isCar26() is true.
        if (CarType.isCar26()) {
            setListRadiusBackground();
        }
        setDefDriverLine(recycler_view);
    }

    @Override
    protected void onLoadData() {
        loadAlarms(carId, startDate, endDate, pageIndex);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRefreshBegin() {
        endDate = TimeUtils.getNowDateString();
        // 86400000 ms is one day, so the window starts 30 days before now and ends now. loadAlarms
        // is given both values.
        startDate = TimeUtils.getLastDateString(86400000L * 30);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
