/*
 * Lets the user drill down through a server-provided tree of APN entries, then hands the chosen
 * entry to EventBus subscribers and closes. The apnModes field is a stack of clicked nodes: item
 * clicks push onto it and pick a loader, goBack pops it and reloads the popped node's level, and
 * refreshTitle rebuilds the title from it. Loading starts at parent id "0", and every loaded item
 * is stamped with the id it was fetched under so back navigation can find that level again.
 */
package com.dev.lei.view.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.ApnMode;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.view.adapter.ApnAdapter;
import com.dev.lei.view.widget.ApnInputDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApnListActivity extends BaseListActivity<ApnMode> {
    /**
     * Path of clicked nodes from the root to the current level; empty means the root list is
     * showing.
     */
    private List<ApnMode> apnModes = new ArrayList<>();

    private void onTitleClick(int position, String title) {
        goBack();
    }

    /**
     * Builds an entry from free text typed in the dialog, with the text as both APN and name
     * and an empty user and password.
     * Subscribers receive it exactly like a picked list item.
     */
    private void selectApn(int position, String text) {
        ApnMode apnMode = new ApnMode();
        apnMode.setApn(text);
        apnMode.setName(text);
        apnMode.setApnName("");
        apnMode.setApnPassword("");
        EventBus.getDefault().post(apnMode);
        finish();
    }

    /**
     * The typed text goes through the dialog callback to selectApn, which ends this screen.
     */
    private void showAddApnDialog(View v) {
        ApnInputDialog dialog = new ApnInputDialog(ApnListActivity.this);
        dialog.setCallback((p1, content) -> {
            selectApn(p1, content);
        });
        dialog.show();
    }

    private void onTitleRightClick(int position, String title) {
        goBack();
    }

    // Steps back one level in the APN tree, or closes the screen at the root
    private void goBack() {
        if (!apnModes.isEmpty()) {
            // The popped node's _parent is the id whose list contained it, so reloading that id
            // shows the level it was clicked from; a node fetched under "0" brings back the root
            // list.
            ApnMode apnMode = apnModes.remove(apnModes.size() - 1);
            loadChildren(apnMode.get_parent());
            refreshTitle();
            LogUtils.e(apnModes);
        } else {
            Activity activity = ActivityUtils.getTopActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public static void start(String action) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), ApnListActivity.class);
        intent.putExtra("key_intent", action);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Joins the path names with spaces, so a path of "China" then "Mobile" gives "China Mobile";
     * an empty path falls back to the base_apn string.
     */
    private void refreshTitle() {
        StringBuilder builder = new StringBuilder();
        for (ApnMode apnMode : apnModes) {
            builder.append(apnMode.getName()).append(" ");
        }
        String name = builder.toString().trim();
        if (StringUtils.isEmpty(name)) {
            name = getString(R.string.base_apn);
        }
        setTitle(name, (p1, title) -> {
            onTitleRightClick(p1, title);
        });
    }

    /**
     * Item types come from the server here and decide in onApnClick whether a click selects or
     * drills further.
     */
    protected void loadChildren(String parentId) {
        ApiClient.getInstance().getApnList(parentId, new ResultCallback<List<ApnMode>>() {
            @Override
            public void onSuccess(List<ApnMode> apnModes, String msg) {
                // Here apnModes is the returned list, which shadows the path field.
                for (ApnMode mode : apnModes) {
                    mode.set_parent(parentId);
                }
                showLoadingDialog(false);
                onRefreshOrMoreComplete(true, "", apnModes);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                // A failure only hides the loading dialog and leaves the current list unchanged.
                showLoadingDialog(false);
            }
        });
    }

    /**
     * Loads the entries under a node that has no child nodes; each is forced to type 0 so clicking
     * it selects it instead of drilling down.
     */
    protected void loadApns(String parentId) {
        ApiClient.getInstance().getApnModes(parentId, new ResultCallback<List<ApnMode>>() {
            @Override
            public void onSuccess(List<ApnMode> apnModes, String msg) {
                for (ApnMode mode : apnModes) {
                    mode.set_type(0);
                    mode.set_parent(parentId);
                }
                showLoadingDialog(false);
                onRefreshOrMoreComplete(true, "", apnModes);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                showLoadingDialog(false);
            }
        });
    }


    @Override
    protected void init() {
        setTitle(getString(R.string.base_apn), (p1, title) -> {
            onTitleClick(p1, title);
        });
        setDefDriverLine(recycler_view);
        TextView textView = findViewById(R.id.btn_bottom);
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.base_apn_add);
        textView.setOnClickListener(this::showAddApnDialog);
    }

    @Override
    protected BaseQuickAdapter<ApnMode, BaseViewHolder> initAdapter() {
        return new ApnAdapter() {
            @Override
            public void onApnClick(ApnMode mode) {
                // Pushed before branching so the title includes the node and goBack can return to
                // the list it came from.
                apnModes.add(mode);
                if (mode.get_type() == 0) {
                    EventBus.getDefault().post(mode);
                    finish();
                } else {
                    if (mode.getChildren() > 0) {
                        loadChildren(mode.getId());
                    } else {
                        loadApns(mode.getId());
                    }
                    refreshTitle();
                }
                LogUtils.e(apnModes);
            }
        };
    }

    @Override
    protected void initRefreshConfig() {
        needRefresh = true;
        needLoadMore = false;
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onLoadData() {
        // Always starts from the root id "0", whatever the current path holds.
        loadChildren("0");
    }
}
