/*
 * Generic paged list page on the base_list layout. findViews finds the list views, lets
 * initRefreshConfig set the needLoadMore and needRefresh flags, creates the adapter, and wires
 * load-more and pull-to-refresh. init calls initData and then refreshData, which resets pageIndex
 * to 1 and calls the subclass's onLoadData. The subclass fetches page pageIndex and hands the
 * result back through onRefreshOrMoreComplete, which routes it to refresh or load-more handling by
 * pageIndex. pageIndex only advances when a full page of pageSize items arrives, so a short page
 * ends paging.
 */
package com.dev.lei.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.view.adapter.line.LinearSpaceItemDecoration;
import com.dev.lei.view.widget.ErrorPager;

import java.util.List;

public abstract class BaseListFragment<T> extends BaseFragment {

    protected ErrorPager error_page;
    protected RecyclerView recycler_view;
    protected SwipeRefreshLayout swipe_refresh;
    protected LinearLayout ll_rv_content;
    protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    /**
     * Size each result is compared with: a result of at least this many items counts as full and
     * moves pageIndex on.
     */
    int pageSize = 20;
    /**
     * One-based number of the next page onLoadData should fetch. A value of 1 also marks the next
     * result as a refresh.
     */
    int pageIndex = 1;
    boolean needLoadMore;
    boolean needRefresh;

    protected abstract BaseQuickAdapter<T, BaseViewHolder> initAdapter();

    protected void setDefDriverLine() {
        recycler_view.addItemDecoration(new LinearSpaceItemDecoration(getContext(), 0, 1, R.color.list_driver_color));
    }

    protected void setLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
    }

    protected abstract void initData();

    @Override
    protected int setViewId() {
        return R.layout.base_list;
    }

    /**
     * Returns null instead of failing when the adapter throws from getLoadMoreModule, so every
     * caller checks for null.
     */
    private BaseLoadMoreModule loadMoreModule() {
        try {
            return mAdapter.getLoadMoreModule();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void setBgColor(int color) {
        View bg = getView(R.id.ll_bg);
        if (bg != null) {
            bg.setBackgroundColor(color);
        }
    }

    @Override
    protected void findViews(View root) {
        error_page = getView(R.id.error_page);
        recycler_view = getView(R.id.recycler_view);
        swipe_refresh = getView(R.id.swipe_refresh);
        ll_rv_content = getView(R.id.ll_rv_content);
        // Called after the views are found, because subclass overrides may already change them. It
        // also runs before the adapter exists, so the flags are set by the time load-more is wired
        // below.
        initRefreshConfig();
        mAdapter = initAdapter();
        recycler_view.setAdapter(mAdapter);
        if (needLoadMore) {
            BaseLoadMoreModule loadMoreModule = loadMoreModule();
            if (loadMoreModule != null) {
                loadMoreModule.setEnableLoadMore(true);
                // Each load-more trigger calls onLoadData with the pageIndex left by the previous
                // result.
                loadMoreModule.setOnLoadMoreListener(this::onLoadData);
            }
        }
        setLayoutManager();
        swipe_refresh.setOnRefreshListener(() -> {
            refreshData();
        });
    }

    @Override
    protected void initEvent() {

    }

    void initRefreshConfig() {
        needLoadMore = true;
        needRefresh = true;
    }

    protected abstract void onLoadData();

    @Override
    protected void init() {
        initData();
        refreshData();
    }

    protected void onRefreshBegin() {

    }

    /**
     * With needRefresh false the swipe gesture is disabled, but the first page is still loaded.
     * Load-more is switched off so a scroll can't request a later page while page 1 loads;
     * onRefreshResult turns it back on after a full page.
     */
    private void refreshData() {
        if (needRefresh) {
            onRefreshBegin();
            swipe_refresh.setRefreshing(true);
            showLoadingDialog(true);
        } else {
            swipe_refresh.setEnabled(false);
        }
        pageIndex = 1;
        if (loadMoreModule() != null) {
            loadMoreModule().setEnableLoadMore(false);
        }
        onLoadData();
    }

    /**
     * pageIndex still being 1 means the first page was requested. Example: a refresh returning 20
     * items moves pageIndex to 2, so the next result is treated as load-more; if that also brings
     * 20, pageIndex becomes 3.
     */
    protected void onRefreshOrMoreComplete(boolean success, String msg, List<T> result) {
        showLoadingDialog(false);
        if (pageIndex == 1) {
            onRefreshResult(success, msg, result);
        } else {
            onLoadMoreResult(success, result);
        }
    }

    private void onLoadMoreResult(boolean success, List<T> result) {
        BaseLoadMoreModule loadMoreModule = loadMoreModule();
        // On failure nothing is added and pageIndex stays the same, so the retry asks for the same
        // page again.
        if (!success) {
            if (loadMoreModule != null) {
                loadMoreModule.loadMoreFail();
            }
            return;
        }
        mAdapter.addData(result);
        // A full page means more data may follow
        if (result != null && result.size() >= pageSize) {
            if (loadMoreModule != null) {
                loadMoreModule.loadMoreComplete();
            }
            pageIndex++;
        } else {
            if (loadMoreModule != null) {
                loadMoreModule.loadMoreEnd();
            }
        }
    }

    /**
     * On success result must be non-null. Example: 20 items set pageIndex to 2 and enable
     * load-more. 5 items leave pageIndex at 1 and end load-more. 0 items also show the empty icon
     * and return with error_page visible.
     */
    private void onRefreshResult(boolean success, String msg, List<T> result) {
        BaseLoadMoreModule loadMoreModule = loadMoreModule();
        swipe_refresh.setRefreshing(false);
        if (success) {
            mAdapter.setList(result);
            if (result.size() >= pageSize) {
                pageIndex++;
                if (loadMoreModule != null) {
                    loadMoreModule.setEnableLoadMore(true);
                }
            } else {
                if (loadMoreModule != null) {
                    loadMoreModule.loadMoreEnd(true);
                }
            }
            // pageIndex is still 1 only when the page was short, so the empty view can only appear
            // when no further page exists.
            if (pageIndex == 1) {
                if (result.isEmpty()) {
                    error_page.showEmptyIcon().show();
                    return;
                }
            }
            error_page.hide();
        } else {
            // A failed refresh shows msg with a retry action that runs refreshData again from page
            // 1.
            error_page.setRetryMessage(msg).setMessageClickListener(v -> {
                onRetryClick(v);
            }).show();
        }
    }

    private void onRetryClick(View view) {
        refreshData();
    }

    public void setListRadiusBackground() {
        // Pads the container and the list by the w20 dimension, sets the list to full width and
        // wrap-content height, and gives it the shape_oval_bg_car26 background.
        int pad = (int) getResources().getDimension(com.belvonix.dev.module_base.R.dimen.w20);
        ll_rv_content.setPadding(pad, pad, pad, pad);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        recycler_view.setLayoutParams(layoutParams);
        recycler_view.setPadding(0, pad, 0, pad);
        recycler_view.setBackgroundResource(R.drawable.shape_oval_bg_car26);
    }


    void addDriverX() {
        // Adds the platform's standard vertical divider, unlike the LinearSpaceItemDecoration
        // added by setDefDriverLine.
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        recycler_view.addItemDecoration(decoration);
    }


}
