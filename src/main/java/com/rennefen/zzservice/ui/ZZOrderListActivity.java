/*
 * Shows orders in two swipeable pages, unexpired (state 1) and expired (state 2), each a
 * ZZOrderListFragment under a tab strip. initView creates and configures both fragments before
 * giving them to the pager adapter. initIndicator then builds tabs whose count and titles come
 * from the same page list and binds them to the pager, so tabs and swipes stay in sync.
 */
package com.rennefen.zzservice.ui;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.R;
import com.dev.lei.view.adapter.LoveCheAdapter;
import com.dev.lei.view.fragment.BaseFragment;
import com.dev.lei.view.ui.BaseActivity;
import com.rennefen.zzservice.fragment.ZZOrderListFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ZZOrderListActivity extends BaseActivity {
    private LoveCheAdapter mAdapter;
    private List<BaseFragment> mPages = new ArrayList<>();
    private MagicIndicator mg_index;
    private ViewPager view_pager;

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline is as wide as the tab's text rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                // These colors resolve against the imported com.dev.lei.R, while layout, ids and
                // strings use the fully qualified zzservice R.
                titleView.setNormalColor(getColor(R.color.app_color_nor));
                titleView.setSelectedColor(getColor(R.color.buy_text_color));
                // getTitle returns a string resource id, which setText resolves; the text depends
                // on the fragment's state.
                titleView.setText(mPages.get(index).getTitle());
                // Tapping a tab moves the pager to the same index.
                titleView.setOnClickListener(view -> view_pager.setCurrentItem(index));
                return titleView;
            }
        });
        mg_index.setNavigator(commonNavigator);
        // Makes the indicator position and the selected title follow pager scrolls.
        ViewPagerHelper.bind(mg_index, view_pager);
    }

    public static void start() {
        ActivityUtils.startActivity(new Intent(ActivityUtils.getTopActivity(), ZZOrderListActivity.class));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initView() {
        setTitle(getString(com.rennefen.zzservice.R.string.zz_order_title));
        mg_index = getView(com.rennefen.zzservice.R.id.mg_index);
        view_pager = getView(com.rennefen.zzservice.R.id.view_pager);

        ZZOrderListFragment frg1 = new ZZOrderListFragment();
        ZZOrderListFragment frg2 = new ZZOrderListFragment();
        // States must be set before the fragments are shown, since each one loads its orders and
        // picks its title from its state.
        frg1.setState(1);
        frg2.setState(2);
        mPages.add(frg1);
        mPages.add(frg2);
        mAdapter = new LoveCheAdapter(getSupportFragmentManager(), mPages);
        view_pager.setAdapter(mAdapter);
        // Runs after mPages and view_pager are ready, because the navigator reads both.
        initIndicator();
    }

    @Override
    protected int setViewId() {
        return com.rennefen.zzservice.R.layout.zz_activity_order_list;
    }
}
