/*
 * Lets the user pick one vehicle from a list and then opens TimeStartActivity for it. initView
 * binds the list view and hides the hint area. initData then attaches a CarListAdapter and fetches
 * the vehicle list through AppGlobal behind a loading dialog, filling the adapter on success. A
 * row tap reads that row's car id and passes it on under "key_intent".
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.utils.AppGlobal;
import com.dev.lei.utils.RecyclerHelper;
import com.dev.lei.view.adapter.CarListAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SetTimeStartCarActivity extends BaseActivity {

    RecyclerView recyclerView;
    private CarListAdapter adapter;

    /**
     * Relies on recyclerView having been bound in initView; if it were still null,
     * setLayoutManager would throw.
     */
    @Override
    protected void initData() {
        setTitle(getString(R.string.cheliangxuanze));
        adapter = new CarListAdapter();
        adapter.setOnItemClickListener(this::onCarItemClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerHelper.setup(recyclerView, this);
        recyclerView.setAdapter(adapter);
        loadCarList();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        recyclerView = getView(R.id.recycler);
        getView(R.id.fl_hint).setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng page and session tracking is closed here and reopened in onResume, so each visible
        // period is one start/end pair.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    public void loadCarList() {
        showLoadingDialog(true);
        AppGlobal.getInstance().fetchCarList(false, new ResultCallback<List<CarInfoBean>>() {
            @Override
            public void onSuccess(List<CarInfoBean> data, String message) {
                onCarListLoaded(data);
            }

            @Override
            public void onError(int code, String message, Throwable t) {
                // Failure only closes the loading dialog and shows no message; the list keeps
                // whatever it held before, which is empty on first load.
                onLoadCarListFailed();
            }
        });
    }

    public void onLoadCarListFailed() {
        cancelDialog();
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_wei_xiu_mo_shi;
    }

    private void onCarItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intent intent = new Intent(SetTimeStartCarActivity.this, TimeStartActivity.class);
        // The adapter argument is the clicked adapter, whose data is the list set in
        // onCarListLoaded, so position indexes straight into it.
        intent.putExtra("key_intent", ((CarInfoBean) adapter.getData().get(position)).getCarId());
        ActivityUtils.startActivity(intent);
    }

    public void onCarListLoaded(List<CarInfoBean> list) {
        adapter.setList(list);
        cancelDialog();
    }

    public void onItemSelected(int position) {

    }

    public void onItemDeselected(int position) {

    }

    public void showMessage(String message) {
        showDialog(message);
    }
}
