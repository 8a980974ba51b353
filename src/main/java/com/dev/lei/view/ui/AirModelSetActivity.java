/*
 * Lets the user choose an air-conditioning car model by moving down a list the server returns one
 * level at a time, then assigns the final choice to the current car. On the first three levels, a
 * tap stores the item's id and reloads with it as the parent, and pageIndex goes up on each
 * successful load. Once pageIndex reaches 3, a tap sends the model to the server instead. A search
 * header filters the loaded level by name, ignoring case. Refresh and load-more are off, and
 * onLoadData resets the level count and loads with the current selectedId.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.AirCarMode;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.adapter.AirCarModeAdapter;
import com.dev.lei.view.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AirModelSetActivity extends BaseListActivity<AirCarMode> {
    /**
     * Count of levels loaded successfully; it decides whether a tap goes one level down or applies
     * the model.
     */
    private int pageIndex = 0;
    /**
     * Parent id for the next request, "0" for the first load.
     */
    private String selectedId = "0";
    /**
     * Items of the loaded level; the filter builds filteredModes from it and never changes it.
     */
    private List<AirCarMode> modes = new ArrayList<>();
    private List<AirCarMode> filteredModes = new ArrayList<>();

    public static void start() {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), AirModelSetActivity.class);
        ActivityUtils.startActivity(intent);
    }


    private void loadModes() {
        // Cleared before the request so the new level replaces the previous one instead of adding
        // to it.
        modes.clear();
        showLoadingDialog(true);
        ApiClient.getInstance().getAirCars(selectedId, new ResultCallback<List<AirCarMode>>() {
            @Override
            public void onSuccess(List<AirCarMode> result, String msg) {
                showLoadingDialog(false);
                modes.addAll(result);
                onRefreshOrMoreComplete(true, null, modes);
                // Counted only on success, so a failed request does not move to the next level.
                pageIndex++;
            }

            @Override
            public void onError(int code, String message, Throwable error) {
                showLoadingDialog(false);
                // The error text is the message with the code appended directly, e.g.
                // "Timeout504".
                onRefreshOrMoreComplete(false, message + code, null);
            }
        });
    }

    @Override
    protected BaseAdapter<AirCarMode, BaseViewHolder> initAdapter() {
        return new AirCarModeAdapter();
    }

    @Override
    protected void init() {
        setTitle(getString(R.string.base_set_air_mode));

        View headView = View.inflate(this, R.layout.view_search, null);
        headView.findViewById(R.id.iv_back).setVisibility(View.GONE);
        EditText etInput = headView.findViewById(R.id.et_input);
        etInput.setHint(R.string.base_hint_input_key);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed and upper-cased with Locale.ROOT so "civic " matches "Civic".
                String input = s.toString().trim().toUpperCase(Locale.ROOT);
                if (StringUtils.isEmpty(input)) {
                    // An empty query shows the whole loaded level again.
                    mAdapter.setList(modes);
                } else {
                    filteredModes.clear();
                    // Matches anywhere in the name, e.g. "IV" matches "CIVIC".
                    for (AirCarMode mode : modes) {
                        String modeTip = mode.getName().toUpperCase(Locale.ROOT);
                        if (modeTip.contains(input)) {
                            filteredModes.add(mode);
                        }
                    }
                    mAdapter.setList(filteredModes);
                }

            }
        });
        mAdapter.addHeaderView(headView);

        mAdapter.setOnItemClickListener(this::onModeClicked);
    }

    @Override
    protected void initRefreshConfig() {
        super.initRefreshConfig();
        // Refresh and paging are off, so the list changes only through taps and the search box.
        needLoadMore = false;
        needRefresh = false;
    }

    private void onModeClicked(BaseQuickAdapter adapter, View v, int position) {
        List<AirCarMode> data = mAdapter.getData();
        AirCarMode airCarMode = data.get(position);
        // Taps while pageIndex is 0, 1 or 2 go one level down; from 3 on, the tap applies the
        // model.
        if (pageIndex < 3) {
            selectedId = airCarMode.getId();
            loadModes();
        } else {
            if (position < 0 || position >= data.size()) {
                return;
            }
            CarInfoBean currentCar = SessionManager.getInstance().getCurrentCar();
            if (currentCar == null) {
                return;
            }
            showLoadingDialog(true);
            // Both outcomes show only a toast; the screen stays open after the model is set.
            ApiClient.getInstance().setAirConditionCarModel(currentCar.getCarId(), airCarMode.getId(), new ResultCallback<Object>() {
                @Override
                public void onError(int code, String message, Throwable error) {
                    showLoadingDialog(false);
                    showToast(message + code);
                }

                @Override
                public void onSuccess(Object data, String msg) {
                    showLoadingDialog(false);
                    showToast(msg);
                }
            });

        }
    }

    @Override
    protected void onLoadData() {
        // Resets the level count before loading with whatever selectedId holds.
        pageIndex = 0;
        loadModes();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
