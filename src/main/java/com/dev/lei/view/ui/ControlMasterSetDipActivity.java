/*
 * Lists the dip switches of the car whose id arrives through start. BaseListActivity drives the
 * screen: init sets the title and reads the car id, initRefreshConfig allows pull-to-refresh only,
 * and onLoadData fetches the switches and passes the result to onRefreshOrMoreComplete. DipAdapter
 * handles switch changes and reads the car id through the static getCarId.
 */
package com.dev.lei.view.ui;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.mode.bean.DipSwitchBean;
import com.dev.lei.mode.bean.ZLAction;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.view.adapter.BaseAdapter;

import java.util.List;

public class ControlMasterSetDipActivity extends BaseListActivity<DipSwitchBean> {

    private String carId;

    /**
     * Lets DipAdapter in the same package read the car id when it sends a command.
     */
    static String getCarId(ControlMasterSetDipActivity activity) {
        return activity.carId;
    }

    public static void start(String entity) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), ControlMasterSetDipActivity.class);
        intent.putExtra("key_intent", entity);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void init() {
        setTitleAndRightBtn("拨码设置", "刷新", new ZLAction<String>() {
            @Override
            public void onAction(int id, String entity) {
                // The title bar action with id 0 closes the screen; any other id reloads the list.
                if (id == 0){
                    finish();
                }else {
                    refresh();
                }
            }
        });
        // getStringExtra gives null when the extra is missing, and onLoadData passes carId through
        // unchecked.
        carId = getIntent().getStringExtra("key_intent");
    }

    @Override
    protected void initRefreshConfig() {
        // No paging: the whole switch list comes from a single request.
        needLoadMore = false;
        needRefresh = true;
    }

    @Override
    protected void onLoadData() {
        ApiClient.getInstance()
                .getDipSwitches(carId, new ResultCallback<List<DipSwitchBean>>() {
                    @Override
                    public void onError(int code, String msg, Throwable e) {
                        // Failures report the server message with a null list; success below
                        // reports the list with an empty message.
                        onRefreshOrMoreComplete(false, msg, null);
                    }

                    @Override
                    public void onSuccess(List<DipSwitchBean> data, String msg) {
                        onRefreshOrMoreComplete(true, "", data);
                    }
                });
    }

    @Override
    protected BaseAdapter<DipSwitchBean, BaseViewHolder> initAdapter() {
        return new DipAdapter(this);
    }
}
