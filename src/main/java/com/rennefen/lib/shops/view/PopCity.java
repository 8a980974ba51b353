/*
 * Popup for picking a province, city and district in three steps. selectType (0, 1 or 2) marks the
 * level being chosen, and province, city and area hold the choices made so far. Each step loads
 * the children of the region chosen one level up through ApiShop.getRegions, and showNameUI
 * redraws the three level tabs from this state. Confirm needs all three levels, the optional all
 * entry reports three nulls, and subclasses receive the result in onSelectOk.
 */
package com.rennefen.lib.shops.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.view.widget.PopupHelper;
import com.rennefen.lib.shops.R;
import com.rennefen.lib.shops.bean.RegionItem;
import com.rennefen.lib.shops.net.ApiShop;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择弹窗
 */
public abstract class PopCity {
    private Context context;
    private RegionItem province, city, area;
    private PopupHelper helper;
    private RecyclerView rvList;
    private TextView tv1, tv2, tv3, btnConfirm;
    /**
     * 0 picks the province, 1 the city and 2 the district; the value also decides which tabs are
     * shown.
     */
    private int selectType = 0;
    private MerchantRegionAdapter adapter;

    public PopCity(Context context, boolean hasAll) {
        this.context = context;
        adapter = new MerchantRegionAdapter();
        View view = LayoutInflater.from(context).inflate(R.layout.merc_pop_city, null);

        helper = new PopupHelper(view);
        view.findViewById(R.id.ivClose).setOnClickListener(v -> {
            helper.dismiss();
        });

        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        tv3 = view.findViewById(R.id.tv3);

        rvList = view.findViewById(R.id.rvList);
        btnConfirm = view.findViewById(R.id.btnConfirm);

        // Reports three nulls and closes without checking any selection.
        view.findViewById(R.id.tvAll).setOnClickListener(v -> {
            onSelectOk(null, null, null);
            helper.dismiss();
        });

        // INVISIBLE rather than GONE keeps the entry's space in the layout when hasAll is false.
        view.findViewById(R.id.tvAll).setVisibility(hasAll?View.VISIBLE : View.INVISIBLE);

        // A new RegionItem has regionId 0, so the province list is requested with parentId "0".
        loadData(new RegionItem());

        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(context));

        btnConfirm.setOnClickListener(v -> {
            // Any level still null blocks confirm and shows the please-select prompt.
            if (province == null || city == null || area == null) {
                ToastUtils.showShort(R.string.merc_please_select);
                return;
            }
            onSelectOk(province, city, area);
            helper.dismiss();
        });

        // Going back to a level clears every choice below it and reloads that level's list, while
        // the level's own choice stays until a new item is picked.
        tv1.setOnClickListener(v -> {
            selectType = 0;
            city = null;
            area = null;
            loadData(new RegionItem());
        });
        tv2.setOnClickListener(v -> {
            selectType = 1;
            area = null;
            loadData(province);
        });
        // Reloads the districts under the chosen city without clearing area.
        tv3.setOnClickListener(v -> {
            selectType = 2;
            loadData(city);
        });

        // At levels 0 and 1 a tap stores the item, moves selectType on and loads that item's
        // children; at level 2 it only stores the area. E.g. tapping a province with regionId 11
        // sets province, moves to level 1 and requests parentId "11".
        adapter.setOnItemClickListener((quickAdapter, v, position) -> {
            RegionItem item = adapter.getItem(position);
            showNameUI();
            if (selectType == 0) {
                province = item;
                selectType = 1;
                loadData(item);
                showNameUI();
            } else if (selectType == 1) {
                city = item;
                // loadData redraws before selectType becomes 2, so the showNameUI call after it is
                // what reveals the third tab.
                loadData(item);
                selectType = 2;
                showNameUI();
            } else if (selectType == 2) {
                area = item;
                showNameUI();
            }
        });
    }

    private void loadData(RegionItem region) {
        showNameUI();
        ApiShop.getInstance().getRegions(region.regionId + "", new ResultCallback<List<RegionItem>>() {
            @Override
            public void onSuccess(List<RegionItem> data, String msg) {
                adapter.setList(data);
            }
            @Override
            public void onError(int code, String msg, Throwable e) {
                // Clearing the list on error keeps items of the previous level from staying
                // clickable under the new level.
                adapter.setList(new ArrayList<>());
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * The adapter gets all three choices so it can mark them. Tabs past the current level are
     * hidden, e.g. at level 1 tv3 is GONE.
     */
    private void showNameUI() {
        if (adapter != null) {
            adapter.setSelectId(province, city, area);
        }
        tv1.setSelected(selectType == 0);
        tv2.setSelected(selectType == 1);
        tv3.setSelected(selectType == 2);

        tv2.setVisibility(selectType < 1 ? View.GONE : View.VISIBLE);
        tv3.setVisibility(selectType < 2 ? View.GONE : View.VISIBLE);

        // Each tab shows its region's name, or the please-select text while that level is still
        // empty.
        tv1.setText(province != null ? province.name : context.getString(R.string.merc_please_select));
        tv2.setText(city != null ? city.name : context.getString(R.string.merc_please_select));
        tv3.setText(area != null ? area.name : context.getString(R.string.merc_please_select));
    }

    /**
     * Showing does not reload, so the list and choices from the last use remain.
     */
    public void show(View view) {
        helper.showFromBack(view);
    }

    public abstract void onSelectOk(RegionItem province, RegionItem city, RegionItem area);
}
