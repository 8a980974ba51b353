/*
 * Shows the order list for the current car's GPS device. The list is filtered by the state value
 * passed to setState before the fragment is shown. findViews builds the list and the
 * pull-to-refresh control, init does the first load, and each pull reloads. Every outcome,
 * including no car, no device or a failed request, ends by replacing the list and stopping the
 * refresh spinner.
 */
package com.rennefen.zzservice.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.ZZOrderBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.fragment.BaseFragment;
import com.rennefen.zzservice.R;
import com.rennefen.zzservice.adapter.ZZOrderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 状态：1-未过期，2-已过期
 */
public class ZZOrderListFragment extends BaseFragment {
    /**
     * Defaults to 1. getTitle treats 1 as unexpired and any other value as expired.
     */
    private int state = 1;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private ZZOrderAdapter adapter;

    @Override
    protected void init() {
        // Needs findViews to have run first, because loadData uses adapter and swipeRefresh.
        loadData();
    }

    private void loadData() {
        CarInfoBean carInfoBean = SessionManager.getInstance().getCurrentCar();
        // Without a car or a bound device there is no GPS id to query, so the list is emptied
        // instead.
        if (carInfoBean == null || carInfoBean.getGps() == null) {
            adapter.setList(new ArrayList<>());
            swipeRefresh.setRefreshing(false);
            return;
        }
        // state is sent as text, so state 2 goes out as "2".
        ApiClient.getInstance().getZzOrders(carInfoBean.getGps().getGpsId(), "" + state, new ResultCallback<List<ZZOrderBean>>() {
            @Override
            public void onSuccess(List<ZZOrderBean> result, String str) {
                adapter.setList(result);
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onError(int state, String msg, Throwable e) {
                // Errors clear the list rather than keep orders from an earlier load on screen.
                adapter.setList(new ArrayList<>());
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public int getTitle() {
        if (state == 1) {
            return R.string.zz_order_unexpired;
        } else {
            return R.string.zz_order_expired;
        }
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void findViews(View view) {
        recyclerView = view.findViewById(R.id.zz_recycler_view);
        swipeRefresh = view.findViewById(R.id.zz_swipe_refresh);
        adapter = new ZZOrderAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Each pull repeats the same request with the current car, so switching cars and pulling
        // shows the new car's orders.
        swipeRefresh.setOnRefreshListener(this::loadData);
    }

    @Override
    protected int setViewId() {
        return R.layout.zz_fragment_order_list;
    }

    public void setState(int state) {
        this.state = state;
    }
}
