/*
 * Lists the car models that a control box supports, and lets the user apply one through
 * ModelAdapter. Two ids arrive through start. The list is loaded by control box id, while
 * ModelAdapter sends its command with the car id, which it reads through the static getCarId.
 */
package com.dev.lei.view.ui;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.mode.bean.CarModel;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.view.adapter.BaseAdapter;

import java.util.List;

public class ControlMasterSetModelActivity extends BaseListActivity<CarModel> {

    private String carId;
    private String controlBoxId;

    /**
     * Lets ModelAdapter read the car id used in setControlBoxCarModel.
     */
    static String getCarId(ControlMasterSetModelActivity activity) {
        return activity.carId;
    }

    /**
     * arg1 is the car id and arg2 the control box id, matching the call in
     * ControlMasterInfoActivity.
     */
    public static void start(String arg1, String arg2) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), ControlMasterSetModelActivity.class);
        intent.putExtra("key_intent", arg1);
        intent.putExtra("key_intent_2", arg2);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void init() {
        // Uses a plain title, with no refresh button like the dip and version screens have.
        setTitle("主机车型");
        carId = getIntent().getStringExtra("key_intent");
        controlBoxId = getIntent().getStringExtra("key_intent_2");
    }

    @Override
    protected void initRefreshConfig() {
        // No paging; all models come back in one response.
        needLoadMore = false;
        needRefresh = true;
    }

    @Override
    protected void onLoadData() {
        // The model list depends only on controlBoxId; carId is not used for loading.
        ApiClient.getInstance()
                .getCarModels(controlBoxId, new ResultCallback<List<CarModel>>() {
                    @Override
                    public void onError(int code, String msg, Throwable e) {
                        // A failure passes the server message with a null list; success passes the
                        // list with an empty message.
                        onRefreshOrMoreComplete(false, msg, null);
                    }

                    @Override
                    public void onSuccess(List<CarModel> data, String msg) {
                        onRefreshOrMoreComplete(true, "", data);
                    }
                });
    }

    @Override
    protected BaseAdapter<CarModel, BaseViewHolder> initAdapter() {
        return new ModelAdapter(this);
    }
}
