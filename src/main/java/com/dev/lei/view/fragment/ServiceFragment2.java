/*
 * Lists shop groups from the server as one flat list in a staggered grid, with an optional banner
 * header. onLoadData flattens each group into a header item carrying its name, followed by its
 * items. It passes the list to the base list on success, or the message with the code on error.
 * The banner is added in initData for car types other than 20 and 17. Load-more is off, and the
 * column count depends on car type.
 */
package com.dev.lei.view.fragment;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dev.lei.mode.bean.CarType;
import com.dev.lei.mode.bean.GroupItemBean;
import com.dev.lei.mode.bean.ShopGroupBean;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.operate.OperateHelper;
import com.dev.lei.view.adapter.ShopAdapter;
import com.dev.lei.view.widget.Car19BannerView;
import com.belvonix.dev.module_base.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment2 extends BaseListFragment<GroupItemBean> {
    /**
     * The simple class name, used as the analytics page name in onResume and onPause.
     */
    private String pageName = getClass().getSimpleName();
    private Car19BannerView bannerView;

    private void addBanner() {
        bannerView = new Car19BannerView(getContext());
        int height = (int) getResources().getDimension(R.dimen.w250);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,height);
        bannerView.setLayoutParams(layoutParams);

        if (OperateHelper.getInstance().isInitialized()) {
            bannerView.loadData();
        } else {
            // When OperateHelper isn't initialized yet, the banner loads once after 500 ms;
            // refreshBanner does not check initialization again.
            bannerView.postDelayed(this::refreshBanner, 500);
        }
        mAdapter.addHeaderView(bannerView);
    }

    private void refreshBanner() {
        bannerView.loadData();
    }

    private boolean shouldShowBanner() {
        return !CarType.isCar20() && !CarType.isCar17();
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        return new ShopAdapter();
    }


    @Override
    public void initData() {
        if (shouldShowBanner()) {
            addBanner();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerView != null) {
            // Null when no banner was added, as for car types 20 and 17.
            bannerView.release();
        }
    }

    @Override
    void initRefreshConfig() {
        needLoadMore = false;
    }

    @Override
    protected void setLayoutManager() {
        int paddingTopDp = (int) getResources().getDimension(R.dimen.h60);
        // Car types 20 and 17 get 3 columns and top padding, car type 21 gets 3, and all others
        // get 4. For example, type 21 starts at 4, drops to 3 below and gets no padding.
        int spanCount = CarType.isCar20() || CarType.isCar17() ? 3 : 4;
        if (CarType.isCar20() || CarType.isCar17()) {
            recycler_view.setPadding(0, paddingTopDp, 0, 0);
        }
        if (CarType.isCar21()) {
            spanCount = 3;
        }
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
    }

    @Override
    protected void onLoadData() {
        ApiClient.getInstance().getShopGroups(new ResultCallback<List<ShopGroupBean>>() {
            @Override
            public void onSuccess(List<ShopGroupBean> data, String msg) {
                List<GroupItemBean> groups = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    ShopGroupBean shopGroupBean = data.get(i);
                    GroupItemBean headerGroup = new GroupItemBean();
                    headerGroup.setName(shopGroupBean.getName());
                    // Marked as a header, so each group's name sits just before that group's
                    // items.
                    headerGroup.set_header(true);
                    groups.add(headerGroup);
                    for (GroupItemBean en : shopGroupBean.getItems()) {
                        groups.add(en);
                    }
                }
                onRefreshOrMoreComplete(true, null, groups);
            }

            @Override
            public void onError(int code, String msg, Throwable t) {
                // The error text is the message with the code appended; for example, message
                // "timeout" and code 500 give "timeout500".
                onRefreshOrMoreComplete(false, msg + code, null);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }
}
