/*
 * Shows a paged list of operation log entries for the device described by the MessageListBean
 * handed to start(). init() reads that bean back from the intent, and onLoadData() asks
 * ApiClient.getCarLogs for one page at a time using the base class's pageIndex, passing either the
 * entries or an error text to onRefreshOrMoreComplete.
 */
package com.dev.lei.view.ui;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.LogBean;
import com.dev.lei.mode.bean.response.MessageListBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.util.TimeUtils;
import com.dev.lei.view.adapter.BaseAdapter;
import com.dev.lei.view.adapter.OperateLogAdapter;

import java.util.List;

public class OperateLogActivity extends BaseListActivity<LogBean> {

    /**
     * Read from the "key_intent" extra in init(); onLoadData dereferences it, so init must have
     * run before any load.
     */
    private MessageListBean messageBean;
    private String startDate;
    private String endDate;

    public static void start(MessageListBean bean) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), OperateLogActivity.class);
        intent.putExtra("key_intent", bean);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void init() {
        messageBean = IntentUtils.getSerializable(getIntent(), "key_intent", MessageListBean.class);
        setTitle(getString(R.string.base_operate_log));
    }


    @Override
    protected void onLoadData() {
        // Only device type 2 triggers a request; for any other type no page is fetched and
        // onRefreshOrMoreComplete is not called.
        if (messageBean.get_deviceType() == 2) {
            ApiClient.getInstance().getCarLogs(messageBean.getCarId(), pageIndex + "", new ResultCallback<List<LogBean>>() {
                @Override
                public void onSuccess(List<LogBean> data, String msg) {
                    onRefreshOrMoreComplete(true, null, data);
                }

                @Override
                public void onError(int code, String error, Throwable throwable) {
                    // Error text and code are joined with no separator, e.g. "timeout" and 500
                    // give "timeout500".
                    String errorMsg = error + code;
                    onRefreshOrMoreComplete(false, errorMsg, null);
                }
            });
        }
    }

    @Override
    protected void onRefreshBegin() {
        startDate = TimeUtils.getNowDateString();
        endDate = TimeUtils.getLastDateString(2592000000L);
    }

    @Override
    protected BaseAdapter<LogBean, BaseViewHolder> initAdapter() {
        return new OperateLogAdapter();
    }

}
