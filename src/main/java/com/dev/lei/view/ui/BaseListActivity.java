/*
 * Paged list screen on base_list: a swipe-to-refresh RecyclerView with an adapter from the
 * subclass, an error and empty pager, and optional load-more. refresh resets pageIndex to 1 and
 * calls the subclass's onLoadData, which reports back through onRefreshOrMoreComplete. That method
 * sends page 1 to handleRefreshResult, which replaces the items, and later pages to
 * handleLoadMoreResult, which appends. A page of at least 20 items advances pageIndex and keeps
 * load-more on; a shorter page ends it. Subclasses set the flags in initRefreshConfig and adjust
 * the layout through beforeView, afterView and setLayoutManager.
 */
package com.dev.lei.view.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.view.widget.ErrorPager;

import java.util.List;

public abstract class BaseListActivity<T> extends BaseActivity {

    protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;

    protected ErrorPager error_page;
    protected RecyclerView recycler_view;
    protected SwipeRefreshLayout swipe_refresh;
    protected LinearLayout ll_rv_content;

    protected boolean needLoadMore;
    protected boolean needRefresh;

    /**
     * A page shorter than this is taken as the last one: 20 items keeps load-more on, 19 ends it.
     */
    private int pageSize = 20;
    /**
     * The page to request next; 1 means the next result is a refresh. It only advances after a
     * full page arrives, so a failed or short load asks for the same index again.
     */
    protected int pageIndex = 1;


    private BaseLoadMoreModule getLoadMoreModuleOrNull() {
        // getLoadMoreModule throws when the adapter has no load-more module. Returning null lets
        // callers skip load-more handling instead.
        try {
            return mAdapter.getLoadMoreModule();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // init runs before the first refresh, so the subclass can prepare whatever onLoadData
        // needs.
        init();
        refresh();
    }

    protected abstract BaseQuickAdapter<T, BaseViewHolder> initAdapter();

    protected abstract void init();

    @Override
    protected void initView() {
        // beforeView runs before any view lookup. initRefreshConfig runs before the adapter is
        // attached, so its flags decide whether load-more gets wired.
        beforeView();
        error_page = getView(R.id.error_page);
        recycler_view = getView(R.id.recycler_view);
        swipe_refresh = getView(R.id.swipe_refresh);
        ll_rv_content = getView(R.id.ll_rv_content);
        initRefreshConfig();
        mAdapter = initAdapter();
        recycler_view.setAdapter(mAdapter);
        if (needLoadMore) {
            BaseLoadMoreModule loadMoreModule = getLoadMoreModuleOrNull();
            if (loadMoreModule != null) {
                loadMoreModule.setEnableLoadMore(true);
                loadMoreModule.setOnLoadMoreListener(() -> onLoadData());
            }
        }
        setLayoutManager();
        swipe_refresh.setOnRefreshListener(() -> refresh());
        afterView();
    }

    protected abstract void onLoadData();

    protected void beforeView() {

    }

    protected void initRefreshConfig() {
        // Both features are on by default. An override that clears needRefresh disables swiping at
        // the first refresh.
        this.needLoadMore = true;
        this.needRefresh = true;
    }

    protected void afterView() {

    }


    /**
     * 显示刷新布局
     */
    protected void onRefreshBegin() {

    }

    /**
     * 刷新
     */
    protected void refresh() {
        if (needRefresh) {
            onRefreshBegin();
            swipe_refresh.setRefreshing(true);
            showLoadingDialog(true);
        } else {
            swipe_refresh.setEnabled(false);
        }
        // Load-more is turned off while page 1 loads, so scrolling cannot request page 2 in the
        // middle of a refresh. handleRefreshResult turns it back on after a full page.
        this.pageIndex = 1;
        if (getLoadMoreModuleOrNull() != null) {
            getLoadMoreModuleOrNull().setEnableLoadMore(false);
        }
        onLoadData();
    }


    @Override
    protected int setViewId() {
        return R.layout.base_list;
    }


    /**
     * 刷新完成
     */
    protected void onRefreshOrMoreComplete(boolean isSuccess, String msg, List<T> data) {
        showLoadingDialog(false);
        // Routing by pageIndex works because it stays 1 until a full first page has arrived.
        if (this.pageIndex == 1) {
            handleRefreshResult(isSuccess, msg, data);
        } else {
            handleLoadMoreResult(isSuccess, data);
        }
    }


    /**
     * 处理刷新结果
     */
    private void handleRefreshResult(boolean isSuccess, String msg, List<T> data) {
        BaseLoadMoreModule loadMoreModule = getLoadMoreModuleOrNull();
        swipe_refresh.setRefreshing(false);
        if (isSuccess) {
            if (data != null) {
                mAdapter.setList(data);
                // For example, 20 items with load-more enabled sets pageIndex to 2 and re-enables
                // scrolling for more; 12 items ends load-more.
                if (data.size() >= pageSize && needLoadMore) {
                    this.pageIndex++;
                    if (loadMoreModule != null) {
                        loadMoreModule.setEnableLoadMore(true);
                    }
                } else {
                    //禁用加载更多
                    if (loadMoreModule != null) {
                        loadMoreModule.loadMoreEnd(true);
                    }
                }
            } else {
                // A null list on success keeps the current items and only redraws. The empty check
                // below then decides whether the pager shows.
                mAdapter.notifyDataSetChanged();
            }
            if (mAdapter.getData().isEmpty()) {
                showEmptyView(error_page);
            } else {
                error_page.hide();
            }
        } else {
            // On failure the current items stay, and the pager shows msg; tapping it starts a new
            // refresh.
            error_page
                    .setRetryMessage(msg)
                    .setMessageClickListener(view -> onEmptyRetry(view))
                    .show();
        }
    }

    /**
     * 处理加载更多结果
     */
    private void handleLoadMoreResult(boolean isSuccess, List<T> data) {
        BaseLoadMoreModule loadMoreModule = getLoadMoreModuleOrNull();
        if (!isSuccess) {
            if (loadMoreModule != null) {
                loadMoreModule.loadMoreFail();
            }
        } else {
            if (data != null) {
                mAdapter.addData(data);
            }
            // A null page counts as the end, the same as a short page.
            if (data == null || data.size() < pageSize) {
                //禁用加载更多
                if (loadMoreModule != null) {
                    loadMoreModule.loadMoreEnd();
                }
            } else {
                if (loadMoreModule != null) {
                    loadMoreModule.loadMoreComplete();
                }
                this.pageIndex++;
            }
        }
    }


    /**
     * 显示空视图
     */
    protected void showEmptyView(ErrorPager errorPager) {
        errorPager
                .setMessageHtml(getResources().getString(R.string.base_no_data))
                .setMessageClickListener(view -> onErrorRetry(view))
                .show();
    }


    private void onEmptyRetry(View view) {
        refresh();
    }

    private void onErrorRetry(View view) {
        refresh();
    }

    protected void setLayoutManager() {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycler_view.setLayoutManager(manager);
    }


    protected void setBgColor(int bgColor) {
        View view = getView(R.id.ll_bg);
        if (view != null) {
            view.setBackgroundColor(bgColor);
        }
    }


    public void setListRadiusBackground() {
        // One dimension is used for both the outer padding and the list's vertical padding. The
        // list wraps its content, so the rounded background fits the items.
        int margin = (int) getResources().getDimension(com.belvonix.dev.module_base.R.dimen.w20);
        ll_rv_content.setPadding(margin, margin, margin, margin);
        LinearLayout.LayoutParams recyclerViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recycler_view.setLayoutParams(recyclerViewParams);
        recycler_view.setPadding(0, margin, 0, margin);
        recycler_view.setBackgroundResource(R.drawable.shape_oval_bg_car26);
    }

}
