/*
 * Shows the switchable items of a MsgFragmentBean passed in the arguments, under a header switch
 * that turns all of them on or off. Refresh and load-more are turned off, and onLoadData does
 * nothing. initData hands the bean's items straight to the base class as a refresh result and then
 * sets the header switch from them. A header click is sent to the server only for beans of type 2,
 * and the items and switch change only when that call succeeds.
 */
package com.dev.lei.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarType;
import com.dev.lei.mode.bean.MsgFragmentBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.view.adapter.BaseAdapter;
import com.dev.lei.view.adapter.OpenMessageAdapter;
import com.kyleduo.switchbutton.SwitchButton;

public class MsgOpenFragment extends BaseListFragment<MsgFragmentBean.ItemsBean> {

    private SwitchButton switchAll;
    private MsgFragmentBean bean;

    private void onSwitchAllClick(View view) {
        // Undo the click's toggle until the server confirms the change
        boolean isCheck = switchAll.isChecked();
        switchAll.setChecked(!isCheck);

        // isCheck is the state the user asked for. For beans of any other type the switch just
        // stays reverted. On error it also stays reverted, and the message is shown as a toast.
        if (bean.get_type() == 2) {
            ApiClient.getInstance().setReceiveMessage2(bean.getCarId(), bean.getCateId() + "", isCheck, new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object data, String msg) {
                    switchAll.setChecked(isCheck);
                    for (MsgFragmentBean.ItemsBean item : bean.getItems()) {
                        item.setIsOpen(isCheck);
                    }
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(int code, String msg, Throwable e) {
                    ToastUtils.showShort(msg);
                }
            });
        }
    }

    /**
     * Writes carId into the bean and into each of its items before putting the bean in the
     * arguments, so the object passed in is changed as well.
     */
    public static MsgOpenFragment newInstance(MsgFragmentBean bean, String carId) {

        MsgOpenFragment fragment = new MsgOpenFragment();
        Bundle bd = new Bundle();
        bean.setCarId(carId);

        for (MsgFragmentBean.ItemsBean item : bean.getItems()) {
            item.setCarId(carId);
        }
        bd.putSerializable("key_intent", bean);
        fragment.setArguments(bd);
        return fragment;
    }

    /**
     * The switch is checked only when every listed item is open; an empty list also leaves it
     * checked.
     */
    private void syncSwitchAll() {
        boolean open = true;
        for (MsgFragmentBean.ItemsBean item : mAdapter.getData()) {
            if (!item.isIsOpen()) {
                open = false;
                break;
            }
        }
        switchAll.setChecked(open);
    }

    @Override
    protected BaseAdapter<MsgFragmentBean.ItemsBean, BaseViewHolder> initAdapter() {
        return new OpenMessageAdapter();
    }

    @Override
    public void initData() {
        // Hides the title bar and adds the header switch above the items.
        showTitle(false, false);
        View header = View.inflate(getContext(), R.layout.header_open_all, null);
        mAdapter.addHeaderView(header);
        bean = (MsgFragmentBean) getArguments().getSerializable("key_intent");
        switchAll = header.findViewById(R.id.switch_all);
        switchAll.setOnClickListener(this::onSwitchAllClick);
        // Base init still calls refreshData afterwards, which only disables the swipe gesture and
        // calls the empty onLoadData, so these items stay.
        onRefreshOrMoreComplete(true, "", bean.getItems());
        syncSwitchAll();
    }

    @Override
    void initRefreshConfig() {
        super.initRefreshConfig();
        needLoadMore = false;
        needRefresh = false;
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setLayoutManager() {
        super.setLayoutManager();
        if (CarType.isCar26()) {
            setListRadiusBackground();
        }
        setDefDriverLine();
    }
}
