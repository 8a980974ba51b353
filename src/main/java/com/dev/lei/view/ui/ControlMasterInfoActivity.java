/*
 * Shows control box details for the car passed in through start, and links to three setting
 * screens. initView reads the car from the intent and schedules a close if it is missing. initData
 * loads the box list behind a loading dialog. The refresh button and swipe-to-refresh both run
 * initData again. showBoxInfo displays only the first box and sets the label clicks that open the
 * dip, model and version screens.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.ControlBoxInfo;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.view.widget.Label51;

import java.util.List;

public class ControlMasterInfoActivity extends BaseActivity {

    private CarInfoBean carInfo;
    /**
     * 拨码功能
     */
    private Label51 functionLabel;
    /**
     * 主机车型
     */
    private Label51 carModelLabel;
    /**
     * 主机程序
     */
    private Label51 softwareLabel;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Uses the top activity as the starting context. The car is stored under "key_intent" and read
     * back under the same key in initView.
     */
    public static void start(CarInfoBean entity) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), ControlMasterInfoActivity.class);
        intent.putExtra("key_intent", entity);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_control_master_info;
    }

    @Override
    protected void initData() {
        // With no car there is nothing to query; initView has already scheduled finish in that
        // case.
        if (carInfo == null) {
            return;
        }
        DialogManager.getInstance()
                .showLoading("", true);
        ApiClient.getInstance().getControlBoxInfo(carInfo.getCarId(), new ResultCallback<List<ControlBoxInfo>>() {
            @Override
            public void onError(int code, String msg, Throwable e) {
                // On error the swipe spinner stops and the labels keep whatever they showed
                // before.
                refreshLayout.setRefreshing(false);
                DialogManager.getInstance()
                        .dismissLoading();
            }

            @Override
            public void onSuccess(List<ControlBoxInfo> data, String msg) {
                // The dialog is dismissed before showBoxInfo, so it closes even if the screen is
                // no longer live.
                DialogManager.getInstance()
                        .dismissLoading();
                showBoxInfo(data);
            }
        });
    }

    private void showBoxInfo(List<ControlBoxInfo> data) {
        // The response can arrive after the screen is gone; then no view is touched, including the
        // spinner.
        if (!isLive()) {
            return;
        }
        refreshLayout.setRefreshing(false);
        // With an empty list the labels keep their text and this code sets no click listeners on
        // them.
        if (data.isEmpty()) {
            return;
        }
        ControlBoxInfo boxInfo = data.get(0);
        carModelLabel.setDesc(boxInfo.getCarModelName());
        softwareLabel.setDesc(boxInfo.getVersion());

        // Listeners are set again on every successful load, so the model click uses the control
        // box id from the latest response.
        functionLabel.setOnClickListener(this::onFunctionClick);
        carModelLabel.setOnClickListener(v -> onModelClick(boxInfo, v));
        softwareLabel.setOnClickListener(this::onSoftwareClick);
    }

    @Override
    protected void initEvent() {

    }

    private void onFunctionClick(View view) {
        ControlMasterSetDipActivity.start(carInfo.getCarId());
    }

    private void onModelClick(ControlBoxInfo boxInfo, View view) {
        ControlMasterSetModelActivity.start(carInfo.getCarId(), boxInfo.getControlBoxId());
    }

    private void onSoftwareClick(View view) {
        ControlMasterSetVersionActivity.start(carInfo.getCarId());
    }

    private void onRefreshClick(int id, String title) {
        initData();
    }

    @Override
    protected void initView() {
        // Both the title and the refresh button are set up here; onRefreshClick ignores its
        // arguments and simply runs initData again.
        setTitleAndRightBtn("拨码功能", getString(R.string.base_refresh), this::onRefreshClick);
        functionLabel = getView(R.id.lb_function);
        carModelLabel = getView(R.id.lb_car_model);
        softwareLabel = getView(R.id.lb_car_software);
        refreshLayout = getView(R.id.swipe_refresh);
        // carInfo is only assigned here, so initData depends on initView having run first.
        carInfo = (CarInfoBean) IntentUtils.getSerializable(getIntent(), "key_intent", CarInfoBean.class);
        if (carInfo == null) {
            // Closes the screen one second later through the label's message queue, since there is
            // no car to show.
            softwareLabel.postDelayed(this::finish, 1000L);
        }
        // A swipe reloads through initData, and both of its callbacks stop the spinner.
        refreshLayout.setOnRefreshListener(this::initData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
