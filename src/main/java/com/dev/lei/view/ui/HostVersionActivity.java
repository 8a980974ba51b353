/*
 * Walks a tree of car models down to a version and hands the chosen version to other screens over
 * EventBus. modelStack keeps the path of picks. Each tap pushes the item, loads its children or
 * its version list, and retitles the page from the path. Back, from either the title action or the
 * system key, pops one pick and reloads the level above. Version items are marked with type 0, and
 * tapping one posts it and closes the screen.
 */
package com.dev.lei.view.ui;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dev.lei.mode.bean.ZJCarModel;
import com.dev.lei.mode.bean.ZLAction;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.view.adapter.ZJCarModelAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HostVersionActivity extends BaseListActivity<ZJCarModel> {
    /**
     * Path of picked models below the root id in the intent. The last element's id is the level
     * currently shown, and an empty stack means the root.
     */
    private List<ZJCarModel> modelStack;

    public HostVersionActivity() {
        modelStack = new ArrayList<>();
    }

    /**
     * 返回上一层
     */
    private void navigateBack() {
        // Back with picks made removes the latest pick and reloads the level it was picked from. With no
        // picks it closes the top activity, which is normally this one.
        if (!modelStack.isEmpty()) {
            // Example: with picks [A, B], back pops B and reloads A's children. With [A], it pops
            // A and reloads the root id from "key_intent".
            modelStack.remove(modelStack.size() - 1);
            String parentId = modelStack.isEmpty() ? getIntent().getStringExtra("key_intent")
                    : modelStack.get(modelStack.size() - 1).getId();
            loadChildModels(parentId);
            updateTitle();
        } else {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity != null) {
                topActivity.finish();
            }
        }
    }

    public static void launch(String hostId) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), HostVersionActivity.class);
        intent.putExtra("key_intent", hostId);
        ActivityUtils.startActivity(intent);
    }

    private void updateTitle() {
        // Joins the names of all picks with spaces, so picks "X" and "Y" give "X Y"; an empty path
        // falls back to the default title.
        String title = "";
        for (ZJCarModel model : modelStack) {
            title += model.getName() + " ";
        }
        title = title.trim();
        if (StringUtils.isEmpty(title)) {
            title = "版本选择";
        }

        // The title's action also goes through navigateBack, so it behaves the same as the back
        // key.
        setTitle(title, new ZLAction<String>() {
            @Override
            public void onAction(int i, String s) {
                navigateBack();
            }
        });
    }

    @Override
    protected void init() {
        setTitle("版本选择", new ZLAction<String>() {
            @Override
            public void onAction(int i, String s) {
                navigateBack();
            }
        });
        setDefDriverLine(recycler_view);
    }

    @Override
    protected BaseQuickAdapter initAdapter() {
        return new ZJCarModelAdapter() {
            @Override
            public void onItemClick(ZJCarModel zjCarModel) {
                // The item is pushed before branching, so a final pick is still on the stack when
                // the screen closes.
                modelStack.add(zjCarModel);
                // Type 0 marks a final version, which loadVersionList sets. Models with children
                // go one level down, and other models show their version list.
                if (zjCarModel.get_type() == 0) {
                    EventBus.getDefault().post(zjCarModel);
                    finish();
                } else if (zjCarModel.getChildren() > 0) {
                    loadChildModels(zjCarModel.getId());
                    updateTitle();
                } else {
                    loadVersionList(zjCarModel.getId());
                    updateTitle();
                }
            }
        };
    }

    @Override
    protected void initRefreshConfig() {
        // Each level arrives in one request, so only pull-to-refresh is enabled.
        needRefresh = true;
        needLoadMore = false;
    }

    @Override
    public void onBackPressed() {
        // System back pops a pick instead of closing at once; the screen closes only when no picks
        // remain.
        navigateBack();
    }

    @Override
    protected void onLoadData() {
        // The first load uses the root id from "key_intent".
        String carModelId = getIntent().getStringExtra("key_intent");
        loadChildModels(carModelId);
    }

    protected void loadChildModels(String carModelId) {
        ApiClient.getInstance().getZjModels(carModelId, new ResultCallback<List<ZJCarModel>>() {
            @Override
            public void onSuccess(List<ZJCarModel> zjCarModelList, String errMsg) {
                for (ZJCarModel model : zjCarModelList) {
                    // Each child records the id it was loaded under as its parent.
                    model.set_parent(carModelId);
                }
                showLoadingDialog(false);
                onRefreshOrMoreComplete(true, "", zjCarModelList);
            }

            @Override
            public void onError(int code, String message, Throwable t) {
                // Errors only hide the loading dialog; modelStack keeps the pick that triggered
                // the load.
                showLoadingDialog(false);
            }
        });
    }

    protected void loadVersionList(String carModelId) {
        ApiClient.getInstance().getEvadeVersions(carModelId, new ResultCallback<List<ZJCarModel>>() {
            @Override
            public void onSuccess(List<ZJCarModel> zjCarModelList, String errMsg) {
                for (ZJCarModel model : zjCarModelList) {
                    // Forcing type 0 makes every returned version a final pick for onItemClick.
                    model.set_type(0);
                    model.set_parent(carModelId);
                }
                showLoadingDialog(false);
                onRefreshOrMoreComplete(true, "", zjCarModelList);
            }

            @Override
            public void onError(int code, String message, Throwable t) {
                showLoadingDialog(false);
            }
        });
    }
}
