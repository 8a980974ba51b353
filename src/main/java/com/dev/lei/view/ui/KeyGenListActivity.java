/*
 * Lets the user walk down a tree of car models, fetched from the server one level at a time, until
 * a leaf is chosen. selectedModels holds the path of tapped models and parentId the id whose
 * children are listed; an empty id means the top level. Tapping a model pushes it onto the path
 * and loads the next level. Back, or the title back button, pops it and reloads the level above. A
 * chosen leaf is posted on the EventBus and the screen closes.
 */
package com.dev.lei.view.ui;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.mode.bean.ZJCarModel;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.view.adapter.ZJCarModelAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KeyGenListActivity extends BaseListActivity<ZJCarModel> {

    /**
     * Tapped models in order, top level first; the title is built from their names.
     */
    private List<ZJCarModel> selectedModels = new ArrayList<>();

    private String parentId = "";

    private void loadChildModels() {
        showLoadingDialog(true);
        ApiClient.getInstance().getZjCarModels(parentId, new ResultCallback<List<ZJCarModel>>() {
            @Override
            public void onSuccess(List<ZJCarModel> data, String tag) {
                showLoadingDialog(false);
                onRefreshOrMoreComplete(true,"",data);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                showLoadingDialog(false);
            }
        });
    }

    /**
     * Fetches the models under parentId when the tapped parent has no child levels. Each result is
     * marked type 0, so tapping one ends the selection.
     */
    private void loadLeafModels() {
        ApiClient.getInstance().getZjCarModelList(parentId, new ResultCallback<List<ZJCarModel>>() {
            @Override
            public void onSuccess(List<ZJCarModel> data, String tag) {
                for (ZJCarModel model : data) {
                    model.set_type(0);
                }
                showLoadingDialog(false);
                onRefreshOrMoreComplete(true,"",data);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                showLoadingDialog(false);
            }
        });
    }

    /**
     * Only button id 0 goes back a level.
     */
    private void onTitleBack(int id, String status) {
        if (id == 0) {
            goBackOneLevel();
        }
    }

    /**
     * Pops the last tapped model and reloads children under the model before it, or the top level.
     * With an empty path the top activity is finished instead.
     */
    private void goBackOneLevel() {
        final int size = selectedModels.size();
        if (size > 0) {
            selectedModels.remove(size - 1);
            // After the removal the new last element sits at size - 2. For example, path [A, B]
            // becomes [A] and lists A's children, while [A] becomes empty and lists the top level.
            parentId = selectedModels.isEmpty() ? "" : selectedModels.get(size - 2).getId();
            loadChildModels();
            updateTitle();
        } else {
            ActivityUtils.getActivityList().size();
            final Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity != null) {
                topActivity.finish();
            }
        }
    }

    private void updateTitle() {
        final Iterator<ZJCarModel> it = selectedModels.iterator();
        String target = "";
        while (it.hasNext()) {
            // Joins the names with spaces, e.g. [A, B] gives "A B". An empty path falls back to
            // the default title.
            target = target + it.next().getName() + " ";
        }
        target = target.trim();
        setTitle(StringUtils.isEmpty(target) ? "版本选择" : target);
    }

    public static void start() {
        ActivityUtils.startActivity(KeyGenListActivity.class);
    }

    @Override
    protected void init() {
        setTitle("版本选择", this::onTitleBack);
        setDefDriverLine(recycler_view);
    }

    @Override
    protected BaseQuickAdapter<ZJCarModel, BaseViewHolder> initAdapter() {
        return new ZJCarModelAdapter() {
            @Override
            public void onModelSelected(final ZJCarModel zjCarModel) {
                // The leaf is pushed onto the path as well, so the path includes it when the event
                // is posted.
                selectedModels.add(zjCarModel);
                if(zjCarModel.get_type() == 0) {
                    //找到最底层叶子车型后, 不再加载
                    EventBus.getDefault().post(zjCarModel);
                    finish();
                } else {
                    if (zjCarModel.getChildren() > 0) {
                        // 还有下级车信息
                        parentId = zjCarModel.getId();
                        loadChildModels();
                        updateTitle();
                    } else {
                        // 没有子车型, 根据id 去查询车型
                        parentId = zjCarModel.getId();
                        loadLeafModels();
                        updateTitle();
                    }
                }
            }
        };
    }

    @Override
    protected void initRefreshConfig() {
        // Pull-to-refresh reloads the current level; loading more pages is switched off.
        needRefresh = true;
        needLoadMore = false;
    }

    @Override
    public void onBackPressed() {
        // Back walks up one level rather than leaving the screen, until the path is empty.
        goBackOneLevel();
    }

    @Override
    protected void onLoadData() {
        // Reloads whichever level parentId currently points at.
        loadChildModels();
    }
}
