/*
 * Shows the messages of one group, passed in the intent as a serializable MessageGroupBean.
 * onLoadData chooses the request by the group's local type and copies the group's type and device
 * type onto each message. For type 100 it puts new messages ahead of already seen ones. Only
 * groups marked device type 2 load anything, and loading more is off.
 */
package com.dev.lei.view.ui;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.mode.bean.response.MessageGroupBean;
import com.dev.lei.mode.bean.response.MessageListBean;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.adapter.MessageNewListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageNewListActivity extends BaseListActivity<MessageListBean> {

    private List<MessageListBean> messages = new ArrayList<>();

    private MessageGroupBean group;

    public static void startWithGroup(MessageGroupBean group) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), MessageNewListActivity.class);
        intent.putExtra("key_intent", group);
        ActivityUtils.startActivity(intent);
    }


    @Override
    protected void init() {
        // The group is read here first; the title and every load in onLoadData depend on it being
        // present.
        group = IntentUtils.getSerializable(getIntent(), "key_intent", MessageGroupBean.class);
        setTitle(group.getCarTitle());

    }

    @Override
    protected BaseQuickAdapter<MessageListBean, BaseViewHolder> initAdapter() {
        // The adapter is built on the messages field.
        return new MessageNewListAdapter(messages);
    }

    @Override
    protected void initRefreshConfig() {
        super.initRefreshConfig();
        this.needLoadMore = false;
    }

    @Override
    protected void onLoadData() {
        if(group.get_deviceType() == 2) {
            // Local type 102 (server type 4) uses the message list request; every other type asks
            // for notices by its local type.
            if(group.getDataType() == 102) {
                ApiClient.getInstance().getMessageList(new ResultCallback<List<MessageListBean>>() {
                    @Override
                    public void onSuccess(List<MessageListBean> data, String tag) {
                        for (MessageListBean message : data) {
                            message.setDataType(group.getDataType());
                            message.set_deviceType(group.get_deviceType());
                        }
                        onRefreshOrMoreComplete(true, tag, data);
                    }

                    @Override
                    public void onError(int code, String msg, Throwable e) {
                        onRefreshOrMoreComplete(false, msg+code, null);
                    }
                });
            } else {
                ApiClient.getInstance().getNoticeList(group.getDataType(), new ResultCallback<List<MessageListBean>>() {
                    @Override
                    public void onSuccess(List<MessageListBean> data, String tag) {
                        // Only type 100 splits new messages from seen ones; other types keep the
                        // server order.
                        final boolean shouldDivide = group.getDataType() == 100;
                        final List<MessageListBean> notReadList = new ArrayList<>();
                        final List<MessageListBean> readList = new ArrayList<>();
                        for(MessageListBean bean : data) {
                            bean.setDataType(group.getDataType());
                            bean.set_deviceType(group.get_deviceType());
                            if(shouldDivide) {
                                // 与上次记录的接收时间不同的消息排在前面
                                final String lastTime = SessionManager.getInstance().getMsgLastTime(bean.getCarId());
                                final boolean equals = bean.getRcvTime().equals(lastTime);
                                bean.set_showNew(!equals);
                                if(!equals) {
                                    notReadList.add(bean);
                                } else {
                                    readList.add(bean);
                                }
                            }
                        }
                        if(shouldDivide) {
                            if(notReadList.size() > 0) {
                                // Both parts are sorted by GPS time using AppUtil.compareTime,
                                // whose direction decides the order within each part.
                                Collections.sort(notReadList, (o1, o2) -> AppUtil.compareTime(o1.getGpsTime(), o2.getGpsTime()));
                            }
                            if(readList.size() > 0) {
                                Collections.sort(readList, (o1, o2) -> AppUtil.compareTime(o1.getGpsTime(), o2.getGpsTime()));
                            }
                            // New messages come first, then seen ones; e.g. two new and one seen
                            // put the seen message last.
                            notReadList.addAll(readList);
                            data = notReadList;
                        }
                        onRefreshOrMoreComplete(true, tag, data);
                    }

                    @Override
                    public void onError(int code, String msg, Throwable e) {
                        onRefreshOrMoreComplete(false, msg+code, null);
                    }
                });
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
