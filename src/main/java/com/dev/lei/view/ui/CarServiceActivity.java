/*
 * Lists service shops of one type near the user's position, paged by BaseListActivity. init reads
 * the type and title from the extras and sets up the map stack, which also supplies location.
 * onLoadData needs a position: it takes the location client's last fix, or requests a single fix
 * first. loadShops feeds each page back through onRefreshOrMoreComplete.
 */
package com.dev.lei.view.ui;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.app.LocationHolder;
import com.dev.lei.app.LocationService;
import com.dev.lei.app.MapBootstrap;
import com.dev.lei.app.MapManager;
import com.dev.lei.mode.bean.ShopListBean;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.view.adapter.ServiceAdapter;
import com.umeng.analytics.MobclickAgent;
import com.rennefen.map.api.bean.LatLon;
import com.rennefen.map.api.bean.LocationData;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆服务列表
 */
public class CarServiceActivity extends BaseListActivity<ShopListBean> {

    /**
     * Service type id from the "key_intent" extra, 0 if absent; it is sent with every shop
     * request.
     */
    private int serviceType;
    /** Set once this screen has put its listener on the shared location client. */
    private boolean locationListenerSet;

    /**
     * Backing list handed to ServiceAdapter in initAdapter.
     */
    private List<ShopListBean> shops = new ArrayList<>();

    /**
     * 服务名字
     */
    private String serviceTitle;


    @Override
    protected void init() {
        serviceType = getIntent().getIntExtra("key_intent", 0);
        serviceTitle = getIntent().getStringExtra("key_intent_2");
        setTitle(serviceTitle);
        // the location side comes with the map, as on the other map screens
        MapBootstrap.INSTANCE.initMap(Utils.getApp(), MapManager.INSTANCE.getCurrentMapType());
    }

    @Override
    protected BaseQuickAdapter<ShopListBean, BaseViewHolder> initAdapter() {
        return new ServiceAdapter(shops);
    }

    @Override
    protected void onLoadData() {
        LocationData localData = LocationService.INSTANCE.getLocationClient().lastLocation();
        // The coordinates are turned into strings by concatenation and passed longitude first.
        if (localData != null) {
            LatLon point = localData.getPoint();
            loadShops("" + point.getLng(), "" + point.getLat());
        } else {
            // 没有最近位置时先定位一次，成功后重新加载
            locationListenerSet = true;
            // On a successful fix, the location is published to LocationHolder and onLoadData runs
            // again to load with it. A failed fix is reported through the list's completion
            // callback with an error text.
            LocationService.INSTANCE.getLocationClient().setListener((isSuccess, data) -> {
                if (isSuccess) {
                    LocationHolder.INSTANCE.getLocationLiveData().setValue(data);
                    onLoadData();
                } else {
                    onRefreshOrMoreComplete(false, "定位失败", null);
                }
            });
            LocationService.INSTANCE.getLocationClient().startOnce();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Clears the listener only when this screen installed it, so a listener set by another
        // screen on the shared client is left alone.
        if (locationListenerSet) {
            LocationService.INSTANCE.getLocationClient().setListener(null);
        }
        super.onDestroy();
    }

    public static void start(int carService, String title) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), CarServiceActivity.class);
        intent.putExtra("key_intent", carService);
        intent.putExtra("key_intent_2", title);
        ActivityUtils.startActivity(intent);
    }


    private void loadShops(String longitude, String latitude) {
        // The request uses the base class's current pageIndex.
        ApiClient.getInstance().getServiceShops(serviceType, pageIndex, longitude, latitude, new ResultCallback<List<ShopListBean>>() {
            @Override
            public void onSuccess(List<ShopListBean> data, String message) {
                // Every shop is tagged with item type 11 before it reaches the list.
                for (ShopListBean i : data) {
                    i.setItem_type(11);
                }
                onRefreshOrMoreComplete(true, null, data);
            }

            @Override
            public void onError(int code, String msg, Throwable th) {
                // The error text is the message with the code appended, e.g. "error" and 500 give
                // "error500".
                onRefreshOrMoreComplete(false, msg + code, null);
            }
        });
    }
}
