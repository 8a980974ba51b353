/*
 * Keeps a timestamped text log of the current car's realtime status in a StringBuffer and shows it
 * in a text view. refreshCarInfo does the fetch and appends one entry per response. init and
 * initEvent do no work.
 */
package com.dev.lei.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarNowInfoBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.utils.SessionManager;

import java.util.List;

public class TestBleFragment extends BaseFragment {
    private TextView logView;
    /**
     * Accumulates every entry for the fragment's lifetime; the text view is always set from the
     * whole buffer.
     */
    private StringBuffer logBuffer = new StringBuffer();


    @Override
    protected int setViewId() {
        return R.layout.fragment_test_ble;
    }

    @Override
    protected void findViews(View view) {
        logView = getView(R.id.tv_log);
        Button startBtn = getView(R.id.btn_start);
        Button stopBtn = getView(R.id.btn_stop);
        startBtn.setOnClickListener(view1 -> {
        });
        stopBtn.setOnClickListener(view1 -> {
        });

    }

    @Override
    protected void init() {

    }

    private void refreshCarInfo() {
        String carId = SessionManager.getCurrentCarId();
        // With no current car the request is skipped and the log is left unchanged.
        if (StringUtils.isEmpty(carId)) {
            return;
        }
        ApiClient.getInstance().getCarRealtime(carId, true, new ResultCallback<List<CarNowInfoBean>>() {
            @Override
            public void onSuccess(List<CarNowInfoBean> data, String msg) {
                // Only the first entry of the returned list is logged.
                CarNowInfoBean carNowInfoBean = data.get(0);
                logBuffer.append(TimeUtils.getNowString() + "\n");
                logBuffer.append(carNowInfoBean.logString() + "\n\n");
                logView.setText(logBuffer.toString());
            }

            @Override
            public void onError(int code, String msg, Throwable t) {
                // Errors are appended to the buffer only; the view shows them once a later success
                // sets the text again.
                logBuffer.append(TimeUtils.getNowString() + "\n");
                logBuffer.append(msg + "\n\n");
            }
        });
    }

    @Override
    protected void initEvent() {

    }
}
