/*
 * List screen of CmdHostBean rows built on BaseListActivity. initAdapter supplies a HostSetAdapter
 * whose row taps go to onHostSelected, while onLoadData and init add nothing of their own.
 */
package com.dev.lei.view.ui;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.host.CmdHostBean;
import com.dev.lei.view.adapter.HostSetAdapter;

import java.util.List;

public class HostSetListActivity extends BaseListActivity<CmdHostBean> {

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void init() {

    }

    /**
     * Opens HostSetAWActivity, not this list, with the host id as a String under "key_intent".
     */
    public static void launch(String hostId, List<CmdHostBean> hostList) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), HostSetAWActivity.class);
        intent.putExtra("key_intent", hostId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected BaseQuickAdapter<CmdHostBean, BaseViewHolder> initAdapter() {
        // The anonymous subclass overrides onItemClick so each tapped row reaches onHostSelected.
        return new HostSetAdapter() {
            @Override
            public void onItemClick(CmdHostBean cmdHostBean) {
                onHostSelected(cmdHostBean);
            }
        };
    }

    /**
     * 列表项点击后的处理
     */
    private void onHostSelected(CmdHostBean cmdHostBean) {

    }
}
