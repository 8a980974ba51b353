/*
 * Lists the rails of the car currently selected in SessionManager, with a title button to add one
 * and per-row actions to edit or delete. The whole list comes back in one call, so load-more is
 * switched off, and onStart reloads it each time the screen becomes visible, which also refreshes
 * it after returning from AddOrEditRailActivity. Deleting goes through a confirmation dialog, then
 * deleteFence, then a fresh onLoadData on success.
 */
package com.dev.lei.view.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.RailBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.adapter.RailListAdapter;

import java.util.List;

public class RailListActivity extends BaseListActivity<RailBean> {

    public static void start() {
        ActivityUtils.startActivity(new Intent(ActivityUtils.getTopActivity(), RailListActivity.class));
    }

    @Override
    protected void init() {
        setTitleAndRightBtn(getString(R.string.base_car_pail), R.drawable.icon_add, (i, m) -> onTitleAction(i, m));
    }

    /**
     * btnType 0 is the back button and closes the screen; any other value opens
     * AddOrEditRailActivity with a new RailBean marked as an addition for the current car, and
     * does nothing when no car is selected.
     */
    private void onTitleAction(int btnType, String msg) {
        if (btnType == 0) {
            this.finish();
        } else {
            CarInfoBean carInfoBean = SessionManager.getInstance().getCurrentCar();
            if (carInfoBean != null) {
                RailBean bean = new RailBean();
                bean.setCarId(carInfoBean.getCarId());
                bean.setAdd(true);
                AddOrEditRailActivity.start(bean);
            }
        }
    }

    @Override
    protected void initRefreshConfig() {
        super.initRefreshConfig();
        // Set after super so the base defaults cannot turn paging back on; getRailList takes no
        // page index.
        needLoadMore = false;
    }

    @Override
    protected BaseQuickAdapter<RailBean, BaseViewHolder> initAdapter() {
        return new RailListAdapter(){
            @Override
            public void onRailAction(boolean isDelete, RailBean bean) {
                if(isDelete){
                    String hint = RailListActivity.this.getString(R.string.base_hint_confim_delete_rail);
                    String btnText = RailListActivity.this.getString(R.string.base_delete);
                    // The negative action is an empty lambda, so cancelling only dismisses the
                    // dialog.
                    DialogManager.getInstance().showMessageDialog(hint, btnText, (d, i) -> confirmDelete(bean, d, i), (d , i) -> {});
                }else {
                    AddOrEditRailActivity.start(bean);
                }
            }

            // Dialog and button index are ignored; any confirmation leads straight to deleteRail.
            private void confirmDelete(RailBean bean, DialogInterface d, int i) {
                deleteRail(bean);
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so edits made in AddOrEditRailActivity show up when the user
        // comes back.
        onLoadData();
    }

    @Override
    protected void onLoadData() {
        CarInfoBean currentCar = SessionManager.getInstance().getCurrentCar();
        // Without a selected car no request is made and the list keeps whatever it showed before.
        if(currentCar != null){
            ApiClient.getInstance().getRailList(currentCar.getCarId(), new ResultCallback<List<RailBean>>() {
                @Override
                public void onSuccess(List<RailBean> data, String msg) {
                    onRefreshOrMoreComplete(true, null, data);
                }

                @Override
                public void onError(int code, String error, Throwable throwable) {
                    onRefreshOrMoreComplete(false, error, null);
                }
            });
        }
    }

    private void deleteRail(RailBean bean){
        // The fence id is turned into a string by concatenation; on success the list is reloaded
        // from the server instead of removing the row locally, and on failure the error text is
        // shown as a hint.
        ApiClient.getInstance().deleteFence(bean.getFenceId() + "", new ResultCallback<Object>() {
            @Override
            public void onError(int code, String error, Throwable throwable) {
                DialogManager.getInstance().showHint(error);
            }

            @Override
            public void onSuccess(Object data, String msg) {
                onLoadData();
            }
        });
    }
}
