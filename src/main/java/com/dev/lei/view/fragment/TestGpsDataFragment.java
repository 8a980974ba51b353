/*
 * Shows a debug log of the current car's realtime status, fetched through ApiClient, alongside the
 * session's current car record as JSON. Each refresh appends a timestamped entry to logBuffer,
 * which backs the log text view. Clear replaces the buffer, and copy puts the visible text on the
 * clipboard. A refresh runs once automatically as soon as the views are bound.
 */
package com.dev.lei.view.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarNowInfoBean;
import com.dev.lei.mode.event.AirStatusEvent;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.utils.SessionManager;

import java.util.List;

public class TestGpsDataFragment extends BaseFragment {
    private TextView logView;
    private StringBuffer logBuffer = new StringBuffer();

    private TextView carView;

    @Override
    protected int setViewId() {
        return R.layout.fragment_test_gpsdata;
    }

    @Override
    protected void findViews(View view) {
        logView = getView(R.id.tv_log);
        Button clearBtn = getView(R.id.btn_clear);
        Button refreshBtn = getView(R.id.btn_fresh);
        Button btn_copy = getView(R.id.btn_copy);
        clearBtn.setOnClickListener(view1 -> clearLog(view1));
        carView = getView(R.id.tv_car);
        btn_copy.setOnClickListener(view1 -> copyLog(view1));
        refreshBtn.setOnClickListener(view1 -> onRefreshClick(view1));
        // performClick runs the first refresh immediately; it must come after carView is bound
        // because refreshData writes to it synchronously.
        refreshBtn.performClick();
    }

    private void copyLog(View view) {
        String logStr = logView.getText().toString().trim();
        // getActivity() must be non-null here, so copying works only while the fragment is
        // attached.
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("车辆状态", logStr);
        cm.setPrimaryClip(mClipData);
        // The reported length counts the trimmed text, not the raw view contents.
        ToastUtils.showLong("复制成功，总长度:" + logStr.length() + "个字符");
    }

    @Override
    protected void init() {

    }

    private void refreshData() {
        String carId = SessionManager.getCurrentCarId();
        if (!StringUtils.isEmpty(carId)) {
            ApiClient.getInstance().getCarRealtime(carId, true, new ResultCallback<List<CarNowInfoBean>>() {
                @Override
                public void onSuccess(List<CarNowInfoBean> data, String msg) {
                    // Only the first entry of the returned list is logged.
                    CarNowInfoBean carNowInfoBean = data.get(0);
                    logBuffer.append(TimeUtils.getNowString() + "\n");
                    logBuffer.append(carNowInfoBean.logString() + "\n\n");
                    //空调状态
                    String airStatus = carNowInfoBean.getAirConditionStatus();
                    // The raw air-conditioning status is wrapped in an AirStatusEvent only to
                    // append its toString form; no event is posted here.
                    AirStatusEvent airStatusEvent = new AirStatusEvent(airStatus, false);
                    logBuffer.append(airStatusEvent.toString());
                    logView.setText(logBuffer.toString());
                }

                @Override
                public void onError(int code, String msg, Throwable t) {
                    logBuffer.append(TimeUtils.getNowString() + "\n");
                    logBuffer.append(msg + "\n\n");
                    // Unlike success, the error entry has no car data, only the timestamp and
                    // message.
                    logView.setText(logBuffer.toString());
                }
            });
        }
        // This runs right away, not in the callback, and also when there is no car id, so the car
        // JSON can appear before or without any log entry.
        CarInfoBean carInfoBean = SessionManager.getInstance().getCurrentCar();
        carView.setText(GsonUtils.toJson(carInfoBean));
    }

    private void clearLog(View view) {
        // Replacing the buffer instead of emptying it means a response still in flight appends to
        // the new, empty buffer.
        logBuffer = new StringBuffer();
        logView.setText("");
    }

    @Override
    protected void initEvent() {

    }

    private void onRefreshClick(View view) {
        refreshData();
    }
}
