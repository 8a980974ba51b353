/*
 * Shows a popup listing help phone numbers. The numbers are fetched from the API the first time it
 * opens and are kept in phoneList for later openings. showPopup shows a loading dialog while the
 * request runs. On success it fills the list, hands it to the adapter and opens the popup at the
 * anchor; on failure it shows a toast. The close icon and dismissPopup both close the same
 * PopupHelper.
 */
package com.dev.lei.view.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.HelpPhoneBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.view.adapter.CallPhoneAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 电话求助
 */
public class CallPhonePopup {
    private View contentView;
    private PopupHelper popup;
    private CallPhoneAdapter adapter;
    /**
     * Caches the fetched numbers. While it stays empty, every showPopup call makes a new request.
     */
    private final List<HelpPhoneBean> phoneList = new ArrayList<>();

    public CallPhonePopup() {
        setupView();
    }

    private void hideLoading() {
        DialogManager.getInstance().dismissLoading();
    }
    private void setupView() {
        contentView = View.inflate(Utils.getApp(), R.layout.view_call_phone, null);
        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        RecyclerView rv_list = contentView.findViewById(R.id.rv_list);
        popup = new PopupHelper(contentView);
        popup.setFocusableState(false);
        adapter = new CallPhoneAdapter();
        rv_list.setAdapter(adapter);
        // The list uses a vertical LinearLayoutManager, so the numbers appear one per row.
        rv_list.setLayoutManager(new LinearLayoutManager(ActivityUtils.getTopActivity()));
        iv_close.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View v) {
        dismissPopup();
    }

    private void showLoading() {
        DialogManager.getInstance().showLoading("", true);
    }

    public void dismissPopup() {
        popup.dismiss();
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void releaseView() {
        contentView = null;
    }

    /**
     * Returns without doing anything if the popup is already open.
     */
    public void showPopup(View anchor) {
        if (popup.isShowing()) {
            return;
        }
        // Once the cache holds numbers, the popup opens at once with no request and no loading
        // dialog.
        if (!phoneList.isEmpty()) {
            popup.showFromBack(anchor);
            return;
        }
        // The loading dialog is shown before the request starts, and both callbacks hide it again.
        showLoading();
        ApiClient.getInstance().getHelpPhones(new ResultCallback<List<HelpPhoneBean>>() {
            @Override
            public void onSuccess(List<HelpPhoneBean> result, String successMsg) {
                hideLoading();
                // With a null anchor the result is thrown away and the cache stays empty, so the
                // next call fetches again. A successful but empty result also leaves the cache
                // empty and causes a refetch.
                if (anchor != null) {
                    // The cache is cleared before it is filled, and the adapter receives this same
                    // list instance.
                    phoneList.clear();
                    phoneList.addAll(result);
                    adapter.setList(phoneList);
                    popup.showFromBack(anchor);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg, Throwable exception) {
                // Nothing is cached on error, so the next showPopup call tries the request again.
                hideLoading();
                ToastUtils.showShort(errorMsg);
            }
        });
    }
}
