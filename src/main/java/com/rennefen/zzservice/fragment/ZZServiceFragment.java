/*
 * Shows the value-added service balances of the current car and offers entries to orders, message
 * rules and terminal parameters. refreshData fills the plate title and the list. It runs on every
 * onStart, on pull-to-refresh and on each ChangeCurrentCarEvent; events arrive while the fragment
 * is registered with EventBus, between findViews and onDestroy. Each entry click first goes
 * through checkClickAble, which shows a dialog and blocks the action when the car, its device or,
 * for owner-only actions, ownership is missing. Terminal parameters are opened through whatever
 * ZZServiceHost has been set in ZZServiceHosts.
 */
package com.rennefen.zzservice.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dev.lei.mode.bean.BalanceBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.VasBalanceBean;
import com.dev.lei.mode.event.ChangeCurrentCarEvent;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.fragment.BaseFragment;
import com.rennefen.zzservice.R;
import com.rennefen.zzservice.adapter.ZZServiceAdapter;
import com.rennefen.zzservice.host.ZZServiceHost;
import com.rennefen.zzservice.host.ZZServiceHosts;
import com.rennefen.zzservice.ui.ZZMessageRuleActivity;
import com.rennefen.zzservice.ui.ZZOrderListActivity;
import com.rennefen.zzservice.ui.ZZServiceRenewActivity;

import account.AccountLoginHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ZZServiceFragment extends BaseFragment {
    private RecyclerView rl_list;
    private RelativeLayout rl_order;
    private RelativeLayout rl_rule;
    private RelativeLayout rl_param;
    private TextView tv_service_title;
    private SwipeRefreshLayout swipe_refresh;

    /**
     * Renewal is owner-only, so it passes true to checkClickAble.
     */
    private final ZZServiceAdapter mAdapter = new ZZServiceAdapter() {
        @Override
        public void onClickZZRenew(BalanceBean bean) {
            if (checkClickAble(true)) {
                ZZServiceRenewActivity.start(bean);
            }
        }
    };

    /**
     * Checks run in a fixed order and only the first failure is reported. No car asks for
     * activation, and no bound device shows the unbound hint with the plate. An authorized
     * (non-owner) car is refused only when forbidden is true: such a car with a device passes with
     * false but fails with true.
     */
    private boolean checkClickAble(boolean forbidden) {
        CarInfoBean carInfoBean = SessionManager.getInstance().getCurrentCar();
        if (carInfoBean == null) {
            DialogManager.getInstance().showActivationDialog(getActivity());
            return false;
        }

        if (carInfoBean.getGps() == null) {
            DialogManager.getInstance().showUnbindGpsHint(getActivity(), carInfoBean.getPlateNo());
            return false;
        }

        if (carInfoBean.isAuthorizeCar() && forbidden) {
            DialogManager.getInstance().showHint("只有车主才能进行当前操作!");
            return false;
        }

        return true;
    }

    private void onClickParam() {
        // The host is null until ZZServiceHosts.setHost is called, and in that case the click does
        // nothing.
        ZZServiceHost host = ZZServiceHosts.getHost();
        if (null != host) {
            host.openTerminalParam();
        }
    }

    private void refreshData() {
        CarInfoBean carInfoBean = SessionManager.getInstance().getCurrentCar();
        // When no car is selected the title reads "车牌:-".
        String plateNo = "-";
        if (carInfoBean != null) {
            plateNo = carInfoBean.getPlateNo();
        }
        tv_service_title.setText("车牌:" + plateNo);

        //当前车辆为空，或者没有绑定设备，或者该车辆不是本人拥有的车辆
        if (carInfoBean == null || carInfoBean.getGps() == null || carInfoBean.isAuthorizeCar()) {
            // Non-owners and cars without a device get no balances. The list is cleared after a
            // one-second delay, so a pull-to-refresh spinner stays visible briefly instead of
            // stopping at once.
            swipe_refresh.postDelayed(() -> {
                mAdapter.setList(new ArrayList<>());
                refreshEnd();
            }, 1000);
            return;
        }

        ApiClient.getInstance().getVasBalance(carInfoBean.getCarId(), new ResultCallback<List<VasBalanceBean>>() {
            @Override
            public void onSuccess(List<VasBalanceBean> result, String msg) {
                List<BalanceBean> list = new ArrayList<>();
                // Only the balances of the first returned entry are shown. A null or empty result,
                // or a first entry without balances, leaves the list empty.
                if (result != null && !result.isEmpty() && result.get(0) != null && result.get(0).getBalances() != null) {
                    list = result.get(0).getBalances();
                }
                mAdapter.setList(list);
                refreshEnd();
            }

            @Override
            public void onError(int state, String msg, Throwable e) {
                // Failure clears the list, so balances of a previously selected car are not left
                // on screen.
                mAdapter.setList(new ArrayList<>());
                refreshEnd();
            }
        });
    }

    private void refreshEnd() {
        swipe_refresh.setRefreshing(false);
    }

    @Override
    protected void init() {
    }

    @Override
    protected void findViews(View view) {
        rl_list = view.findViewById(com.rennefen.zzservice.R.id.rl_list);
        swipe_refresh = view.findViewById(com.rennefen.zzservice.R.id.swipe_refresh);
        rl_rule = view.findViewById(com.rennefen.zzservice.R.id.rl_rule);
        rl_order = view.findViewById(com.rennefen.zzservice.R.id.rl_order);
        rl_param = view.findViewById(com.rennefen.zzservice.R.id.rl_param);
        tv_service_title = view.findViewById(com.rennefen.zzservice.R.id.tv_service_title);
        setTitle(getString(R.string.zz_title_service), false);
        rl_list.setAdapter(mAdapter);
        rl_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        swipe_refresh.setOnRefreshListener(this::refreshData);

        // Paired with the unregister in onDestroy; onCarChange only receives events between the
        // two.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initEvent() {
        rl_order.setOnClickListener(view -> {
            if (checkClickAble(true)) {
                ZZOrderListActivity.start();
            }
        });

        rl_rule.setOnClickListener(view -> {
            if (checkClickAble(true)) {
                ZZMessageRuleActivity.start();
            }
        });

        rl_param.setOnClickListener(view -> {
            // Terminal parameters pass false, so authorized non-owners can open them as long as a
            // car and a device exist.
            if (checkClickAble(false)) {
                onClickParam();
            }
        });

        tv_service_title.setOnClickListener(view ->
                AccountLoginHelper.getInstance().start(getContext(), "fromMainpage"));
    }

    @Override
    protected int setViewId() {
        return com.rennefen.zzservice.R.layout.zz_fragment_service;
    }

    @Subscribe
    public void onCarChange(ChangeCurrentCarEvent event) {
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the fragment becomes visible, so coming back from renewal or another
        // screen shows current balances.
        refreshData();
    }
}
