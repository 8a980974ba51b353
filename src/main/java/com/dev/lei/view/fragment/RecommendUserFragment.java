/*
 * Paged list of invite items fetched with ApiClient.getInviteItems for the current SessionManager
 * ad id. The level given to newInstance is stored in the arguments and read back into listType by
 * initData. It is then sent as a string together with the base class's pageIndex. Refresh and
 * load-more stay on, so the base class decides from each result's size whether another page
 * follows.
 */
package com.dev.lei.view.fragment;

import android.os.Bundle;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.mode.bean.InviteItemBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.adapter.BaseAdapter;
import com.dev.lei.view.adapter.InviteAdapter;

import java.util.List;

public class RecommendUserFragment extends BaseListFragment<InviteItemBean> {
    private int listType;

    public static RecommendUserFragment newInstance(int needLevel) {

        RecommendUserFragment fragment = new RecommendUserFragment();
        Bundle b = new Bundle();
        b.putInt("key_intent", needLevel);
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    protected BaseAdapter<InviteItemBean, BaseViewHolder> initAdapter() {
        return new InviteAdapter();
    }

    @Override
    protected void initData() {
        // Base init runs initData before the first refreshData, so listType is set before the
        // first request.
        listType  = getArguments().getInt("key_intent");
    }

    @Override
    protected void onLoadData() {
        ApiClient.getInstance().getInviteItems(SessionManager.getAdId(),listType+"",pageIndex, new ResultCallback<List<InviteItemBean>>() {
            @Override
            public void onSuccess(List<InviteItemBean> data, String msg) {
                onRefreshOrMoreComplete(true,null,data);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
            // The error code is appended right after the message text.
            onRefreshOrMoreComplete(false,msg+code,null);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
