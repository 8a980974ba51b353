/*
 * Shows one shop group's items as a fixed list page inside ServiceFragment3's pager. newInstance
 * stores the group in the arguments, and initData reads it back and hands its items to the list as
 * a completed refresh. onLoadData fetches nothing, and refresh and load-more are both turned off.
 */
package com.dev.lei.view.fragment;

import android.os.Bundle;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.mode.bean.GroupItemBean;
import com.dev.lei.mode.bean.ShopGroupBean;
import com.dev.lei.view.adapter.BaseAdapter;
import com.dev.lei.view.adapter.Service3Adapter;
import com.umeng.analytics.MobclickAgent;

public class Service3ChildFragment extends BaseListFragment<GroupItemBean> {
    private ShopGroupBean shopGroup;

    public static Service3ChildFragment newInstance(ShopGroupBean shopGroup){
        Service3ChildFragment fragment = new Service3ChildFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_intent",shopGroup);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseAdapter<GroupItemBean, BaseViewHolder> initAdapter() {
        return new Service3Adapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing starts on resume and ends on pause, under TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void initData() {
        shopGroup = (ShopGroupBean) getArguments().getSerializable("key_intent");
        onRefreshOrMoreComplete(true,"",shopGroup.getItems());
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    void initRefreshConfig() {
        super.initRefreshConfig();
        // Both are set after the base configuration, so they override it and the list stays as
        // initData filled it.
        needLoadMore = false;
        needRefresh = false;
    }

}
