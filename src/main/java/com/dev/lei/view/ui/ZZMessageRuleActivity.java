/*
 * Lets the user view and edit the alarm notification rules of the selected car's GPS device and
 * send them back. initData fetches the rules for the GPS id into ruleAdapter. It also runs on
 * pull-to-refresh and after every save attempt. Tapping an editable row opens a numeric
 * PasswordDialog whose allowed range comes from the rule's threshold range, and an accepted value
 * is written into the rule in memory only. The save button serialises all adapter rows into one
 * comma-separated string and posts it through setGpsSwitches.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.ZZMessageRuleBean;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.utils.AppGlobal;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.view.widget.PasswordDialog;
import com.rennefen.zzservice.adapter.ZZMessageRuleAdapter;

import java.util.List;

public class ZZMessageRuleActivity extends BaseActivity {

    /**
     * The SMS and phone toggles only flip the rule's flags. Only a tap on the row asks for a value.
     */
    private ZZMessageRuleAdapter ruleAdapter = new ZZMessageRuleAdapter() {
        @Override
        public void onClickItem(ZZMessageRuleBean rule, boolean edit) {
            // 点击规则行时显示输入数值弹窗
            if (edit) {
                showThresholdDialog(rule);
            }
        }
    };

    /**
     * Kept as a field so confirmThreshold can read the typed text and dismiss the dialog; each row
     * tap replaces it with a new dialog.
     */
    private PasswordDialog inputDialog;

    private RecyclerView recyclerView;

    private TextView saveButton;

    private SwipeRefreshLayout refreshLayout;

    public static void start() {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), ZZMessageRuleActivity.class);
        ActivityUtils.startActivity(intent);
    }

    /**
     * 显示输入值弹窗
     *
     * @param rule 消息规则
     */
    private void showThresholdDialog(ZZMessageRuleBean rule) {
        String range = rule.getThresholdRange();
        // 判断是否合法
        String[] split = range.split("\\|");
        // String.split drops trailing empty strings, so a range such as "5|30|" yields only two
        // parts and no dialog opens.
        if (split.length != 3) {
            return;
        }
        // 格式为 最小值|最大值|单位
        int inf = AppUtil.toInt(split[0]);
        // For example, "5|30|x" gives inf 5, sup 30 and unit "x", all shown in the input hint.
        int sup = AppUtil.toInt(split[1]);
        String unit = split[2];
        String message = "取值范围:" + inf + " - " + sup + " " + unit;

        inputDialog = new PasswordDialog(this)
                .resetInput()
                .setTitleText(rule.getAlarmName())
                .setInputHints(message, "")
                .setInputText("")
                .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .setConfirmListener(view -> {
                    // inf, sup and rule are captured by the lambda, so each dialog checks against
                    // the rule it was opened for.
                    confirmThreshold(inf, sup, rule, view);
                });

        inputDialog.show();
    }

    /**
     * Closes both the loading dialog and the pull-to-refresh spinner, so one call covers either
     * way a load was started.
     */
    private void finishLoading() {
        showLoadingDialog(false);
        refreshLayout.setRefreshing(false);
    }

    /**
     * 确认阈值
     *
     * @param view v
     */
    private void confirmThreshold(int inf, int sup, ZZMessageRuleBean rule, View view) {
        if (inputDialog != null) {
            String s = inputDialog.getAccountText();
            // Empty input leaves the dialog open and shows no message.
            if (StringUtils.isEmpty(s)) {
                return;
            }
            float time = AppUtil.toFloat(s);
            // Bounds are inclusive: with 5|30, both 5 and 30 pass, while 4.9 shows the toast and
            // keeps the dialog open.
            if (time < inf || time > sup) {
                ToastUtils.showLong("请输入有效数字");
                return;
            }
            String realTime = time + "";
            // Drops the fraction of whole numbers: typing 12 gives "12.0", which is stored as
            // "12", while 12.5 stays "12.5".
            if (realTime.endsWith(".0")) {
                realTime = realTime.replace(".0", "");
            }
            // Only the in-memory bean changes; nothing reaches the server until the save button is
            // pressed.
            rule.setThreshold(realTime);
            ruleAdapter.notifyDataSetChanged();
            inputDialog.dismiss();
        }
    }

    /**
     * 单击保存按钮
     *
     * @param v v
     */
    private void onSaveClicked(View v) {
        saveRules();

    }

    /**
     * 保存规则
     */
    private void saveRules() {
        List<ZZMessageRuleBean> data = ruleAdapter.getData();
        String list = "";
        int size = data.size();
        for (int i = 0; i < size; i++) {
            ZZMessageRuleBean rule = data.get(i);
            String item = "";
            // For example, rule 3 with flags 1 and 0 and threshold 20, followed by rule 7 with
            // flags 0 and 1 and no range, serialise to "3|1|0|20,7|0|1".
            item += rule.getAlarmId() + "|" + rule.getIsSmsNotify() + "|" + rule.getIsPhoneNotify();
            // Rules without a range carry no fourth field, which matches the format noted below.
            if (!StringUtils.isEmpty(rule.getThresholdRange())) {
                item += "|" + rule.getThreshold();
            }
            list += item + (i == size - 1 ? "" : ",");
        }
        // 规则格式：[告警ID]|[是否短信通知]|[是否电话通知]|[参数]，多条规则以逗号分隔
        CarInfoBean selectCar = AppGlobal.getInstance().getSelectedCar();
        // With no selected car, or no GPS device on it, the save does nothing and shows nothing.
        if (selectCar != null && selectCar.getGps() != null) {
            showLoadingDialog(true);
            ApiClient.getInstance().setGpsSwitches(selectCar.getGps().getGpsId(), list, new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object response, String message) {
                    ToastUtils.showShort(message);
                    finishLoading();
                    initData();
                }

                @Override
                public void onError(int code, String message, Throwable t) {
                    finishLoading();
                    ToastUtils.showShort(message);
                    // Reloading replaces the adapter rows with the server copy, so after a failed
                    // save any local edits are dropped as well.
                    initData();
                }
            });
        }
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_zz_message_rule;
    }

    @Override
    protected void initData() {
        CarInfoBean selectCar = AppGlobal.getInstance().getSelectedCar();
        if (selectCar != null && selectCar.getGps() != null) {
            showLoadingDialog(true);
            ApiClient.getInstance().getZzMessageRules(selectCar.getGps().getGpsId(), new ResultCallback<List<ZZMessageRuleBean>>() {
                @Override
                public void onSuccess(List<ZZMessageRuleBean> response, String message) {
                    finishLoading();
                    ruleAdapter.setList(response);
                }

                @Override
                public void onError(int code, String message, Throwable t) {
                    finishLoading();
                    ToastUtils.showShort(message);
                }
            });
        } else {
            // Still called so that a pull-to-refresh spinner stops when there is no device to
            // query.
            finishLoading();
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        setTitle("消息规则");
        recyclerView = getView(R.id.rl_list);
        saveButton = getView(R.id.btn_save);
        refreshLayout = getView(R.id.sw_refresh);
        recyclerView.setAdapter(ruleAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(this::initData);
        saveButton.setOnClickListener(this::onSaveClicked);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
