/*
 * Lists orders of one type for the current car's GPS device, loading them in a single request with
 * a page size of 100. setOrderType sets the type, 1 by default, which is sent with the request and
 * also decides the title, so it must be set before the list loads. onLoadData reads the current
 * car from AppGlobal and hands the result to the base list through onRefreshOrMoreComplete.
 */
package com.dev.lei.view.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.ZZOrderBean;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.utils.AppGlobal;
import com.rennefen.zzservice.adapter.ZZOrderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按订单类型显示的订单列表
 */
public class ZZOrderListFragment extends BaseListFragment<ZZOrderBean> {

    private int orderType = 1;

    @Override
    public int getTitle() {
        // Type 1 maps to order_1, and every other value, including 2, maps to order_2.
        return orderType == 1 ? R.string.order_1 : R.string.order_2;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        return new ZZOrderAdapter();
    }

    @Override
    public void initData() {
        onLoadData();
    }

    @Override
    void initRefreshConfig() {
        super.initRefreshConfig();
        pageSize = 100;
        showTitle(false, false);
    }

    @Override
    protected void onLoadData() {
        CarInfoBean info=AppGlobal.getInstance().getCurrentCar();
        if(info!=null){
            // Without a current car or a GPS record, no request is made and
            // onRefreshOrMoreComplete is never called.
            if(info.getGps()!=null){

                ApiClient.getInstance().getZzOrders(info.getGps().getGpsId(),orderType+"", new ResultCallback<List<ZZOrderBean>>() {

                    @Override
                    public void onSuccess(List<ZZOrderBean> vo, String s) {

                        onRefreshOrMoreComplete(true, "", vo);
                    }

                    @Override
                    public void onError(int cd, String msg, Throwable err) {

                        // A failure is reported as an unsuccessful load with an empty list.
                        onRefreshOrMoreComplete(false, "", new ArrayList<>());
                    }
                });
            }
        }
    }
}
