/*
 * Shows two order lists as swipeable pages with a tab strip above them. initView creates two
 * ZZOrderListFragment instances set to order types 1 and 2. It hands them to a LoveCheAdapter on
 * the ViewPager and then builds the tab strip in initIndicator. The strip reads its tab count and
 * titles from the same fragments list. ViewPagerHelper keeps the tab highlight and the page
 * position in step in both directions.
 */
package com.dev.lei.view.ui;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.R;
import com.dev.lei.view.adapter.LoveCheAdapter;
import com.dev.lei.view.fragment.BaseFragment;
import com.dev.lei.view.fragment.ZZOrderListFragment;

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

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Shared by the pager adapter and the navigator adapter; its order is both page order and tab
     * order.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private LoveCheAdapter pagerAdapter;

    public static void start() {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), ZZOrderListActivity.class);
        ActivityUtils.startActivity(intent);
    }

    private void initIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Read from fragments, so tabs match pages only if the list is filled before the
                // navigator is set.
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getColor(R.color.app_color_nor));
                colorTransitionPagerTitleView.setSelectedColor(getColor(R.color.buy_text_color));
                colorTransitionPagerTitleView.setText(fragments.get(index).getTitle());
                // Tapping a tab switches the pager page; the page change then moves the highlight
                // through the binding below.
                colorTransitionPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Sizes the underline to the tab's text rather than to the whole tab width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }

        });

        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    @Override
    protected int setViewId() {
        return R.layout.zz_activity_order_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        setTitle("订单");

        magicIndicator = getView(R.id.mg_index);
        viewPager = getView(R.id.view_pager);

        ZZOrderListFragment fragment = new ZZOrderListFragment();
        ZZOrderListFragment fragment2 = new ZZOrderListFragment();
        fragment.setOrderType(1);
        fragment2.setOrderType(2);
        fragments.add(fragment);
        fragments.add(fragment2);

        // The adapter gets the same list instance the navigator reads, so both see the same two
        // fragments.
        pagerAdapter = new LoveCheAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);
        // Called last because it needs viewPager assigned and the fragments list already filled.
        initIndicator();

    }
}
