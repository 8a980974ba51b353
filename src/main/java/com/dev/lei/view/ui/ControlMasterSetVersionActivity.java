/*
 * Lists the software versions available for a car, and lets the user send one to the control box
 * through VersionAdapter. Like the dip screen, init wires the title bar and reads the car id,
 * refresh is pull-only without paging, and onLoadData fetches the list and passes the result to
 * onRefreshOrMoreComplete. The adapter reads the car id through the static getCarId.
 */
package com.dev.lei.view.ui;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.mode.bean.ControlBoxVersion;
import com.dev.lei.mode.bean.ZLAction;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.view.adapter.BaseAdapter;

import java.util.List;

public class ControlMasterSetVersionActivity extends BaseListActivity<ControlBoxVersion> {

    private String carId;

    /**
     * Lets VersionAdapter read the car id used in setControlBoxVersion.
     */
    static String getCarId(ControlMasterSetVersionActivity activity) {
        return activity.carId;
    }

    /**
     * Stores the car id under "key_intent", which init reads back.
     */
    public static void start(String arg1) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), ControlMasterSetVersionActivity.class);
        intent.putExtra("key_intent", arg1);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void init() {
        setTitleAndRightBtn("主机程序", "刷新", new ZLAction<String>() {
            @Override
            public void onAction(int id, String entity) {
                // Action id 0 closes the screen; any other id reloads the version list.
                if (id == 0){
                    finish();
                }else {
                    refresh();
                }
            }
        });
        // Null when the extra is missing; the value is passed unchecked to both the load and the
        // version command.
        carId = getIntent().getStringExtra("key_intent");
    }

    @Override
    protected void initRefreshConfig() {
        // Pull-to-refresh only; the whole list arrives in one request.
        needLoadMore = false;
        needRefresh = true;
    }

    @Override
    protected void onLoadData() {
        ApiClient.getInstance()
                .getControlBoxVersions(carId, new ResultCallback<List<ControlBoxVersion>>() {
                    @Override
                    public void onError(int code, String msg, Throwable e) {
                        // A failure reports the message with a null list; success reports the list
                        // with an empty message.
                        onRefreshOrMoreComplete(false, msg, null);
                    }

                    @Override
                    public void onSuccess(List<ControlBoxVersion> data, String msg) {
                        onRefreshOrMoreComplete(true, "", data);
                    }
                });
    }

    @Override
    protected BaseAdapter<ControlBoxVersion, BaseViewHolder> initAdapter() {
        return new VersionAdapter(this);
    }
}
