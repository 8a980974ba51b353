/*
 * Lists the user's cars with a switch on each for turning maintenance mode on or off. initData
 * builds the adapter and list, then loadCars fetches the cars through AppGlobal and fills the
 * adapter. A switch change calls setMaintainMode for that car. Success flips the item's stored
 * flag and failure re-sets it unchanged, and both paths redraw the list and hide the loading
 * dialog.
 */
package com.dev.lei.view.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.utils.RecyclerHelper;
import com.dev.lei.utils.AppGlobal;
import com.dev.lei.view.adapter.WeiXiuMoShiAdapter;
import com.dev.lei.viewHaodel.ItemSwitchListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SetRepairModelActivity extends BaseActivity {

    RecyclerView recyclerView;

    private WeiXiuMoShiAdapter adapter;
    private CarInfoBean carInfo;


    @Override
    protected int setViewId() {
        return R.layout.activity_wei_xiu_mo_shi;
    }

    @Override
    protected void initView() {
        recyclerView = getView(R.id.recycler);
    }


    @Override
    protected void initData() {
        setTitle(getString(R.string.debug_model));
        adapter = new WeiXiuMoShiAdapter(this, R.layout.item_service_type_switch);
        // The listener receives the item position and the switch's new value.
        adapter.setOnSwitchListener((ItemSwitchListener<Boolean>) (position, value) -> onSwitchChanged(position, value));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerHelper.addDivider(recyclerView, this);
        recyclerView.setAdapter(adapter);
        loadCars();
        carInfo =AppGlobal.getInstance().getCurrentCar();
    }

    @Override
    protected void initEvent() {
    }

    private void onSwitchChanged(int position, Boolean value) {
        // The car id is read from the adapter data at the switched position, and the position is
        // passed on for the reply handlers.
        setMaintainMode2(position, adapter.data.get(position).getCarId(), value);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * Replaces the whole list and redraws it. On the error path loadCars only hides the loading
     * dialog, so the list stays as it was.
     */
    protected void onCarsLoaded(List<CarInfoBean> cars) {
        adapter.setData(cars);
        adapter.notifyDataSetChanged();
        cancelDialog();
    }

    public void hideLoading() {
        cancelDialog();
    }

    protected void loadCars() {
        showLoadingDialog(true);
        AppGlobal.getInstance().getCarList(false, new ResultCallback<List<CarInfoBean>>() {
            @Override
            public void onError(int errorCode, String errorMsg, Throwable error) {
                hideLoading();
            }

            @Override
            public void onSuccess(List<CarInfoBean> obj, String msg) {
                onCarsLoaded(obj);
            }
        });
    }

    // redraws the item with its unchanged mode after a failed request
    protected void refreshItem(int position) {
        adapter.data.get(position).setMaintainMode(adapter.data.get(position).isMaintainMode());
        adapter.notifyDataSetChanged();
        cancelDialog();
    }

    /**
     * Flips the stored flag instead of writing the requested value, so a car stored as false
     * becomes true. notifyDataSetChanged then redraws every row.
     */
    protected void toggleMaintainMode(int position) {
        adapter.data.get(position).setMaintainMode(!adapter.data.get(position).isMaintainMode());
        adapter.notifyDataSetChanged();
        cancelDialog();
    }

    /**
     * The reply handlers capture position and apply it when the reply arrives.
     */
    protected void setMaintainMode2(int position, String carId, boolean maintain) {
        showLoadingDialog(true);
        ApiClient.getInstance().setMaintainMode(carId, maintain, new ResultCallback<Object>() {
            @Override
            public void onError(int errorCode, String errorMsg, Throwable error) {
                refreshItem(position);
            }

            @Override
            public void onSuccess(Object o, String msg) {
                toggleMaintainMode(position);
            }
        });
    }
}
