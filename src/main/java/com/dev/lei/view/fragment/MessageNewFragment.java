/*
 * Shows the message groups returned by ApiClient.getMessageGroupList as one unpaged list with a
 * divider between rows. onLoadData retags each group for the adapter: it sets device type 2, maps
 * server data types to the adapter's codes, and passes the list to the base class as a refresh
 * result. The fragment registers with EventBus in initData and unregisters in onDestroy. In
 * between, ShowMsgCircleEvent posts toggle the new-message mark on one group.
 */
package com.dev.lei.view.fragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarType;
import com.dev.lei.mode.bean.response.MessageGroupBean;
import com.dev.lei.mode.event.ShowMsgCircleEvent;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.view.adapter.BaseAdapter;
import com.dev.lei.view.adapter.MessageNewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageNewFragment extends BaseListFragment<MessageGroupBean> {
    private String className = getClass().getSimpleName();
    /**
     * Reused buffer that is cleared on every load and handed to the base class as the refresh
     * result.
     */
    private List<MessageGroupBean> messages = new ArrayList<>();

    @Override
    protected BaseAdapter<MessageGroupBean, BaseViewHolder> initAdapter() {
        return new MessageNewAdapter();
    }

    @Override
    public void initData() {
        // On car25 the page uses the base_tab3 title and no back button; otherwise it uses
        // base_message with a back button.
        boolean back = true;
        String title = getString(R.string.base_message);
        if (CarType.isCar25()) {
            back = false;
            title = getString(R.string.base_tab3);
        }
        setTitle(title, back);
        EventBus.getDefault().register(this);
    }

    /**
     * Runs in findViews after the list views are found, so setListRadiusBackground can change them
     * here. Turning off load-more means results only arrive through refresh, which always starts
     * at page 1.
     */
    @Override
    void initRefreshConfig() {
        super.initRefreshConfig();
        needLoadMore = false;
        if (CarType.isCar26()) {
            setListRadiusBackground();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onLoadData() {
        messages.clear();
        ApiClient.getInstance().getMessageGroupList(new ResultCallback<List<MessageGroupBean>>() {
            @Override
            public void onSuccess(List<MessageGroupBean> data, String msg) {

                // Types 1 to 4 become 100, 104, 105 and 102; any other type is kept as sent.
                for (MessageGroupBean datum : data) {
                    datum.set_deviceType(2);
                    int dataType = datum.getDataType();
                    if (dataType == 1) {
                        datum.setDataType(100);
                    } else if (dataType == 2) {
                        datum.setDataType(104);
                    } else if (dataType == 3) {
                        datum.setDataType(105);
                    } else if (dataType == 4) {
                        datum.setDataType(102);
                    }
                    messages.add(datum);
                }
                onRefreshOrMoreComplete(true, null, messages);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                // The error code is appended directly after the message text shown in the retry
                // view.
                onRefreshOrMoreComplete(false, msg + code, null);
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

    @Override
    protected void setLayoutManager() {
        super.setLayoutManager();
        setDefDriverLine();
    }

    @Subscribe
    public void showMsgCircle(ShowMsgCircleEvent event) {
        // Only event types 2 and 3 are handled. Type 2 updates the first group of data type 100,
        // type 3 the first group of type 101, and then the loop stops. Exceptions while walking
        // the list are only printed.
        if (event.getType() == 2 || event.getType() == 3) {
            List<MessageGroupBean> data = mAdapter.getData();
            try {
                for (int i = 0; i < data.size(); i++) {
                    MessageGroupBean messageGroupBean = data.get(i);
                    if (messageGroupBean.getDataType() == 100 && event.getType() == 2) {
                        messageGroupBean.set_showNew(event.isShow());
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                    if (messageGroupBean.getDataType() == 101 && event.getType() == 3) {
                        messageGroupBean.set_showNew(event.isShow());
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
