/*
 * Lists the keys or locators bound to one car on top of BaseListActivity's list loading, with the
 * keyType extra choosing which (3 keys, 4 locators). initAdapter reads both extras and builds the
 * adapter, init sets the title and the add button, and onLoadData fetches the list and passes it
 * to onRefreshOrMoreComplete. Whenever a BindOrUnBindSkeyEvent is posted on the EventBus, the list
 * is reloaded.
 */
package com.dev.lei.view.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.LocatorBindBean;
import com.dev.lei.mode.bean.SkeyBean;
import com.dev.lei.mode.event.BindOrUnBindSkeyEvent;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.view.adapter.BaseAdapter;
import com.dev.lei.view.adapter.SKeyAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 钥匙管理界面
 */
public class CarKeyActivity extends BaseListActivity<SkeyBean> {
    private FloatingActionButton addButton;
    private CarInfoBean carInfo;
    /**
     * 3 for keys, 4 for locators; any other value gives an empty title and onLoadData loads
     * nothing.
     */
    private int keyType;

    /**
     * @param carInfo
     * @param keyType 3 钥匙  4 定位器
     */
    public static void start(CarInfoBean carInfo, int keyType) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), CarKeyActivity.class);
        intent.putExtra("key_intent", carInfo);
        intent.putExtra("key_intent_2", keyType);
        ActivityUtils.startActivity(intent);
    }


    @SuppressLint("RestrictedApi")
    @Override
    protected void init() {
        // Paired with unregister in onDestroy, so refreshData receives bind and unbind events
        // while the screen exists.
        EventBus.getDefault().register(this);

        // keyType is only assigned in initAdapter, so these branches see the intent value only if
        // the base class calls initAdapter before init.
        if (keyType == 3) {
            setTitle(getString(R.string.base_key));
        } else if (keyType == 4) {
            setTitle(getString(R.string.base_locator));
        } else {
            setTitle("");
        }


        addButton = getView(R.id.btn_add);
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(v -> onAddClick(v));
    }

    private void onAddClick(View v) {
        //跳转到添加钥匙的界面
        carInfo.set_key(null);
        TerminalOperateActivity.start(carInfo, keyType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onLoadData() {
        if (keyType == 3) {
            ApiClient.getInstance().getSkeyList(carInfo.getCarId(), new ResultCallback<List<SkeyBean>>() {
                @Override
                public void onSuccess(List<SkeyBean> beans, String msg) {
                    for (int i = 0; i < beans.size(); i++) {
                        // Each key is stamped with this car's id before the list is shown.
                        beans.get(i).set_carId(carInfo.getCarId());
                    }
                    onRefreshOrMoreComplete(true, null, beans);
                }

                @Override
                public void onError(int code, String msg, Throwable tr) {
                    // The error text is the message followed directly by the code, e.g. "timeout"
                    // and 500 give "timeout500".
                    onRefreshOrMoreComplete(false, msg + code, null);
                }
            });
        } else if (keyType == 4) {
            ApiClient.getInstance().getLocatorBinds(carInfo.getCarId(), new ResultCallback<List<LocatorBindBean>>() {
                @Override
                public void onSuccess(List<LocatorBindBean> beans, String msg) {
                    // Locator bindings are converted to SkeyBean so the same adapter can show both
                    // kinds.
                    List<SkeyBean> skeyBeans = new ArrayList<>();
                    for (LocatorBindBean bean : beans) {
                        skeyBeans.add(bean.convert());
                    }
                    onRefreshOrMoreComplete(true, null, skeyBeans);
                }

                @Override
                public void onError(int code, String msg, Throwable tr) {
                    onRefreshOrMoreComplete(false, msg + code, null);
                }
            });
        }
    }

    @Subscribe
    public void refreshData(BindOrUnBindSkeyEvent event) {
        // Reloads whichever list keyType selects.
        onLoadData();
    }

    @Override
    protected BaseAdapter<SkeyBean, BaseViewHolder> initAdapter() {
        // Defaults to 3 (keys) when the extra is missing.
        keyType = getIntent().getIntExtra("key_intent_2", 3);
        carInfo = IntentUtils.getSerializable(getIntent(), "key_intent", CarInfoBean.class);
        SKeyAdapter skeyAdapter = new SKeyAdapter(keyType,carInfo);
        skeyAdapter.setFragmentManager(getSupportFragmentManager());
        return skeyAdapter;
    }
}
