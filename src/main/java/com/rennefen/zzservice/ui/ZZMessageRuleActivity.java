/*
 * Lists the message alarm rules of the current car's GPS device and lets the user change
 * thresholds and save them all at once. initData loads the rules into the adapter. editRule
 * changes a threshold only in the adapter's beans. saveRule packs every bean into one string,
 * sends it, and then reloads from the server whether the save worked or not. Loading and
 * pull-to-refresh feedback are both cleared by endRefresh.
 */
package com.rennefen.zzservice.ui;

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
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.ZZMessageRuleBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.BaseActivity;
import com.dev.lei.view.widget.PasswordDialog;
import com.rennefen.zzservice.R;
import com.rennefen.zzservice.adapter.ZZMessageRuleAdapter;

import java.util.List;

public class ZZMessageRuleActivity extends BaseActivity {
    private RecyclerView rl_list;
    private SwipeRefreshLayout sw_refresh;
    private TextView btn_save;
    private final ZZMessageRuleAdapter mAdapter = new ZZMessageRuleAdapter() {
        @Override
        public void onClickItem(ZZMessageRuleBean bean, boolean isDoubleParam) {
            // Only items the adapter reports as double-param open the threshold editor; other
            // clicks do nothing here.
            if (isDoubleParam) {
                editRule(bean);
            }
        }
    };

    /**
     * Holds the dialog opened by editRule. The confirm listener reads this field at click time to
     * get the typed text.
     */
    private PasswordDialog mInputDialog;
    private void editRule(ZZMessageRuleBean bean) {
        // The range is expected as "min|max|unit", split on a literal pipe, and any other number
        // of parts opens no dialog. For example "0|120|km/h" gives the hint "取值范围:0 - 120 km/h".
        String[] ranges = bean.getThresholdRange().split("\\|");
        if (ranges.length == 3) {
            int min_range = AppUtil.parseInt(ranges[0]);
            int max_range = AppUtil.parseInt(ranges[1]);
            String unit = ranges[2];
            mInputDialog = new PasswordDialog(ZZMessageRuleActivity.this)
                    .resetInput()
                    .setTitleText(bean.getAlarmName())
                    .setInputHints("取值范围:" + min_range + " - " + max_range + " " + unit, "")
                    .setInputText("")
                    .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                    .setConfirmListener(view -> {
                        if (mInputDialog != null) {
                            String text = mInputDialog.getAccountText();
                            // Empty input leaves the dialog open and shows no message.
                            if (!StringUtils.isEmpty(text)) {
                                float value = AppUtil.parseFloat(text);

                                // Bounds are inclusive: with range 0 to 120, the value 120 is
                                // accepted, while 120.5 shows a toast and keeps the dialog open.
                                if (!(value >= min_range && value <= max_range)) {
                                    ToastUtils.showLong("请输入有效数字");
                                    return;
                                }

                                String s = value + "";
                                // Drops a trailing ".0" so whole numbers are stored without a
                                // decimal part: 80 formats as "80.0" and becomes "80", while 12.5
                                // stays "12.5".
                                if(s.endsWith(".0")) {
                                    s = s.replace(".0", "");
                                }

                                // This only changes the local bean; the server sees the value when
                                // saveRule runs.
                                bean.setThreshold(s);
                                mAdapter.notifyDataSetChanged();
                                mInputDialog.dismiss();
                            }
                        }

                    });
            mInputDialog.show();
        }
    }

    @Override
    protected void initData() {
        CarInfoBean carInfoBean = SessionManager.getInstance().getCurrentCar();

        //当前车辆为空，或者没有绑定设备
        if (carInfoBean == null || carInfoBean.getGps() == null) {
            // Without a car or a device the list is left as it is and only the loading and refresh
            // indicators stop.
            endRefresh();
            return;
        }

        showLoadingDialog(true);
        ApiClient.getInstance().getZzMessageRules(carInfoBean.getGps().getGpsId(), new ResultCallback<List<ZZMessageRuleBean>>() {
            @Override
            public void onSuccess(List<ZZMessageRuleBean> result, String msg) {
                endRefresh();
                mAdapter.setList(result);
            }

            @Override
            public void onError(int state, String msg, Throwable e) {
                // On error the current list is kept and the server message is shown.
                endRefresh();
                ToastUtils.showShort(msg);
            }
        });
    }

    private void endRefresh() {
        showLoadingDialog(false);
        sw_refresh.setRefreshing(false);
    }

    private void saveRule() {
        List<ZZMessageRuleBean> data = mAdapter.getData();
        int size = data.size();
        String gpsSwitches = "";
        // Builds comma-separated entries "alarmId|sms|phone" and adds "|threshold" only for rules
        // that have a threshold range, so two rules could give "3|1|0,5|0|1|80". The last entry
        // gets no comma, and an empty list gives "".
        for (int i = 0; i < size; i++) {
            ZZMessageRuleBean ruleBean = data.get(i);
            String s = ruleBean.getAlarmId() + "|" + ruleBean.getIsSmsNotify() + "|" + ruleBean.getIsPhoneNotify();
            if (!StringUtils.isEmpty(ruleBean.getThresholdRange())) {
                s = s + "|" + ruleBean.getThreshold();
            }
            gpsSwitches = gpsSwitches + s + (i == size - 1 ? "" : ",");
        }

        CarInfoBean carInfoBean = SessionManager.getInstance().getCurrentCar();

        //当前车辆为空，或者没有绑定设备
        if (carInfoBean == null || carInfoBean.getGps() == null) {
            // Without a car or a device nothing is sent and no message is shown.
            return;
        }

        showLoadingDialog(true);
        ApiClient.getInstance().setGpsSwitches(carInfoBean.getGps().getGpsId(), gpsSwitches, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result, String msg) {
                ToastUtils.showShort(msg);
                endRefresh();
                // Reloading replaces the local beans with server data.
                initData();
            }

            @Override
            public void onError(int state, String msg, Throwable e) {
                endRefresh();
                ToastUtils.showShort(msg);
                // After a failed save the reload discards any threshold edits that were not saved.
                initData();
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    public static void start() {
        // Uses the top activity as context, so callers need no Context.
        ActivityUtils.startActivity(new Intent(ActivityUtils.getTopActivity(), ZZMessageRuleActivity.class));
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.zz_message_rule_title));
        rl_list = getView(R.id.rl_list);
        btn_save = getView(R.id.btn_save);
        sw_refresh = getView(R.id.sw_refresh);
        rl_list.setAdapter(mAdapter);
        rl_list.setLayoutManager(new LinearLayoutManager(this));
        sw_refresh.setOnRefreshListener(this::initData);

        btn_save.setOnClickListener(view -> saveRule());
    }

    @Override
    protected int setViewId() {
        return R.layout.zz_activity_message_rule;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
