/*
 * Lists message groups and shows a new-message dot on them. onLoadData fetches the groups, maps
 * each server type to a local type, hands the whole list to the base list and then asks
 * SessionManager to check messages. showMsgCircle updates the dots from EventBus events. The
 * activity registers on the bus in init and unregisters in onDestroy, so events arrive only
 * between those two calls.
 */
package com.dev.lei.view.ui;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.response.MessageGroupBean;
import com.dev.lei.mode.event.ShowMsgCircleEvent;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.adapter.BaseAdapter;
import com.dev.lei.view.adapter.MessageNewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageNewActivity2 extends BaseListActivity<MessageGroupBean> {

    /**
     * Reused across loads and cleared at the start of each, so a reload replaces the groups rather
     * than appending to them.
     */
    private List<MessageGroupBean> messageGroups = new ArrayList<>();


    public static void start() {
        ActivityUtils.startActivity(new Intent(ActivityUtils.getTopActivity(), MessageNewActivity2.class));
    }



    @Override
    protected BaseAdapter<MessageGroupBean, BaseViewHolder> initAdapter() {
        return new MessageNewAdapter();
    }

    @Override
    protected void initRefreshConfig() {
        super.initRefreshConfig();
        this.needLoadMore = false;
    }

    @Override
    protected void init() {
        setTitle(getString(R.string.base_message));
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onLoadData() {
        messageGroups.clear();
        ApiClient.getInstance().getMessageGroupList(new ResultCallback<List<MessageGroupBean>>() {
            @Override
            public void onSuccess(List<MessageGroupBean> data, String tag) {
                for (MessageGroupBean group : data) {
                    // Every group is marked device type 2, which the message list screen requires
                    // before it loads anything.
                    group.set_deviceType(2);
                    // 将服务端的类型映射为本地的消息类型
                    final int dataType = group.getDataType();
                    // Server types 1, 2, 3 and 4 become 100, 104, 105 and 102; any other value is
                    // kept as sent.
                    if (dataType == 1) {
                        group.setDataType(100);
                    } else if (dataType == 2) {
                        group.setDataType(104);
                    } else if (dataType == 3) {
                        group.setDataType(105);
                    } else if (dataType == 4) {
                        group.setDataType(102);
                    }
                    messageGroups.add(group);
                }
                // Loading more is off, so the complete list is passed each time.
                onRefreshOrMoreComplete(true, null, messageGroups);

                SessionManager.getInstance().checkMessages(false);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                onRefreshOrMoreComplete(false, msg + code, null);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void showMsgCircle(ShowMsgCircleEvent event) {
        // Event type 2 targets the group with local type 100 and event type 3 the group with type
        // 101; other event types are ignored.
        if (event.getType() == 2 || event.getType() == 3) {
            final List<MessageGroupBean> all = mAdapter.getData();
            try {
                for (int i = 0; i < all.size(); i++) {
                    final MessageGroupBean bean = all.get(i);
                    if (bean.getDataType() == 100 && event.getType() == 2) {
                        bean.set_showNew(event.isShow());
                        mAdapter.notifyDataSetChanged();
                        // Stops at the first matching group, so only one dot changes per event.
                        break;
                    } else if (bean.getDataType() == 101 && event.getType() == 3) {
                        bean.set_showNew(event.isShow());
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
