/*
 * Lets the user tick service items from all shop groups and returns the ticked ones to the
 * previous screen. onLoadData fetches the groups once and flattens their items into one list for
 * ServiceContentAdapter; the confirm button posts the checked items as an
 * EventSelectedServiceContent on the default EventBus and finishes, so the caller must be
 * registered for that event to receive them.
 */
package com.dev.lei.view.ui;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.GroupItemBean;
import com.dev.lei.mode.bean.ShopGroupBean;
import com.dev.lei.mode.bean.ZLAction;
import com.dev.lei.mode.event.EventSelectedServiceContent;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.view.adapter.BaseAdapter;
import com.dev.lei.view.adapter.ServiceContentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ServiceContentActivity extends BaseListActivity<GroupItemBean> {
    @Override
    protected void initRefreshConfig() {
        // Neither pull-to-refresh nor load-more is used; super is not called, so only these two
        // flags are set here.
        needLoadMore = false;
        needRefresh = false;
    }

    public static void start() {
        ActivityUtils.startActivity(new Intent(ActivityUtils.getTopActivity(), ServiceContentActivity.class));
    }

    @Override
    protected void init() {
        setTitleAndRightBtn(getString(R.string.base_title_service), getString(R.string.base_confirm), new ZLAction<String>() {
            @Override
            public void onAction(int btnType, String value) {
                // btnType 0 closes without posting anything; any other value confirms the
                // selection.
                if (btnType == 0) {
                    finish();
                } else {
                    List<GroupItemBean> list = mAdapter.getData();
                    List<GroupItemBean> slist = new ArrayList<>();
                    // Items keep adapter order; with nothing ticked an empty list is still posted.
                    for (GroupItemBean item : list) {
                        if (item.is_checked()) {
                            slist.add(item);
                        }
                    }
                    EventBus.getDefault().post(new EventSelectedServiceContent(slist));
                    finish();
                }
            }
        });
    }

    @Override
    protected void onLoadData() {
        ApiClient.getInstance().getShopGroups(new ResultCallback<List<ShopGroupBean>>() {
            @Override
            public void onSuccess(List<ShopGroupBean> data, String msg) {
                List<GroupItemBean> slist = new ArrayList<>();
                // Group boundaries are lost: e.g. groups with 2 and 3 items give one list of 5
                // items.
                for (ShopGroupBean g : data) {
                    slist.addAll(g.getItems());
                }

                onRefreshOrMoreComplete(true, msg, slist);
            }

            @Override
            public void onError(int code, String error, Throwable throwable) {

                onRefreshOrMoreComplete(false, error, null);
            }
        });
    }

    @Override
    protected BaseAdapter<GroupItemBean, BaseViewHolder> initAdapter() {
        return new ServiceContentAdapter();
    }
}
