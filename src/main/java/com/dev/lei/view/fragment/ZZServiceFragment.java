/*
 * Shows the current car's plate and its value-added service balances in a pull-to-refresh list,
 * plus entries for orders, message rules and terminal parameters. refreshPlate fetches the
 * balances from ApiClient for AppGlobal's current car. It runs on onStart, on each swipe refresh,
 * and on every ChangeCurrentCarEvent received through the EventBus registration made in findViews
 * and removed in onDestroy. The adapter's renew action and the entries first pass
 * checkCarPermission, which requires a current car with a GPS device and, for owner-only actions,
 * a car that is not an authorized one.
 */
package com.dev.lei.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dev.lei.R;
import com.dev.lei.mode.bean.BalanceBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.VasBalanceBean;
import com.dev.lei.mode.event.ChangeCurrentCarEvent;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.operate.DialogHelper;
import com.dev.lei.util.ZLPermission;
import com.dev.lei.utils.AppGlobal;
import com.rennefen.zzservice.adapter.ZZServiceAdapter;
import com.dev.lei.view.ui.TerParamActivity;
import com.dev.lei.view.ui.ZZMessageRuleActivity;
import com.dev.lei.view.ui.ZZOrderListActivity;
import com.dev.lei.view.ui.ZZServiceRenewActivity;

import tracker.EventTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ZZServiceFragment extends BaseFragment {

    /**
     * An anonymous subclass lets the renew click reach this fragment's permission check, and renew
     * is treated as owner-only.
     */
    private ZZServiceAdapter adapter = new ZZServiceAdapter() {
        @Override
        public void onClickZZRenew(BalanceBean vo) {
            if (checkCarPermission( true)) {

                ZZServiceRenewActivity.launch(vo);
            }
        }
    };

    private RecyclerView listView;

    private SwipeRefreshLayout refreshLayout;

    private RelativeLayout orderLayout, ruleLayout, paramLayout;
    private TextView plateText;

    @Override
    protected void findViews(View view) {
        listView = view.findViewById(R.id.rl_list);
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        ruleLayout = view.findViewById(R.id.rl_rule);
        orderLayout = view.findViewById(R.id.rl_order);
        paramLayout = view.findViewById(R.id.rl_param);
        plateText = view.findViewById(R.id.tv_service_title);

        setTitle(getString(R.string.title_service), false);

        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // Each pull ends with hideRefreshing clearing the spinner, whether the request succeeds,
        // fails, or is skipped because there is no car.
        refreshLayout.setOnRefreshListener(() -> refreshPlate());
        // Registration is needed so onCarChange receives ChangeCurrentCarEvent; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * @param carOwner 如果只有车主才能进行当前操作
     */
    private boolean checkCarPermission(boolean carOwner) {

        // The checks run in order and stop at the first failure, each showing its own dialog: no
        // car, then no GPS device, then an authorized car when carOwner is true. With carOwner
        // false an authorized car passes, which is why onParamClick is open to it.
        CarInfoBean carInfoBean = AppGlobal.getInstance().getCurrentCar();
        if (carInfoBean == null) {
            DialogHelper.getInstance().showNoCarDialog(getActivity());
            return false;
        }

        if (carInfoBean.getGps() == null) {
            DialogHelper.getInstance().showNoDeviceDialog(getActivity(), carInfoBean.getPlateNo());
            return false;
        }

        if (carInfoBean.isAuthorizeCar()&&carOwner) {
            DialogHelper.getInstance().showMessage("只有车主才能进行当前操作!");
            return false;
        }
        return true;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initEvent() {
        orderLayout.setOnClickListener(this::onOrderListClick);
        ruleLayout.setOnClickListener(this::onRuleClick);
        paramLayout.setOnClickListener(this::onParamClick);
        plateText.setOnClickListener(this::onEntryClick);
    }

    @Subscribe
    public void onCarChange(ChangeCurrentCarEvent event) {
        refreshPlate();
    }

    private void onEntryClick(View view) {
        // This only records a tracking event; no navigation happens.
        EventTracker.getInstance().track(getContext(), "fromMainpage");
    }

    private void hideRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    private void onOrderListClick(View view) {
        if (checkCarPermission( true)) {
            ZZOrderListActivity.start();
        }
    }

    private void onRuleClick(View view) {
        if (checkCarPermission( true)) {
            ZZMessageRuleActivity.start();
        }
    }

    private void onParamClick(View view) {
        if (checkCarPermission( false)) {
            requestBluetoothParam();
        }
    }

    private void requestBluetoothParam() {
        // Bluetooth permission is requested only when checkOpenGPS returns true, and
        // TerParamActivity opens only if the callback reports the permission as granted.
        if (ZLPermission.checkOpenGPS()) {
            ZLPermission.requestPermissionBLE(granted -> {
                if (granted) {
                    TerParamActivity.start();
                }
            });
        }
    }

    private void refreshPlate() {
        CarInfoBean carInfo = AppGlobal.getInstance().getCurrentCar();
        if (carInfo != null) {
            // The plate is set before the request, so it updates even if the balance fetch fails.
            plateText.setText("车牌:" + carInfo.getPlateNo());
            ApiClient.getInstance().getVasBalance(carInfo.getCarId(), new ResultCallback<List<VasBalanceBean>>() {

                @Override
                public void onSuccess(List<VasBalanceBean> vo, String s) {
                    // Only the first VasBalanceBean's balances are shown, and an empty response
                    // clears the list.
                    List<BalanceBean> list = vo.isEmpty() ? new ArrayList<>() : vo.get(0).getBalances();
                    adapter.setList(list);
                    hideRefreshing();
                }

                @Override
                public void onError(int cd, String msg, Throwable err) {
                    // An error clears the list instead of keeping balances from an earlier car.
                    adapter.setList(new ArrayList<>());
                    hideRefreshing();
                }
            });
        } else {
            // With no current car the plate shows a dash and no request is made.
            plateText.setText("车牌:-");
            hideRefreshing();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing in onStart reloads the balances every time the fragment becomes visible
        // again.
        refreshPlate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int setViewId() {
        return R.layout.zz_fragment_service;
    }

}
