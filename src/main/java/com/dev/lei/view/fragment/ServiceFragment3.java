/*
 * Shows shop groups as tabs: a ViewPager holds one Service3ChildFragment per group, and a
 * MagicIndicator row of group names is bound to it except on car type 29. init shows a loading
 * dialog and requests the groups. Success builds the pages in setupPages, and failure sets a retry
 * message on the error page whose click runs init again. The title comes from the arguments, and
 * an empty title hides the title bar. The indicator adapter reads pages and groups, so
 * initIndicator runs only after setupPages has set both.
 */
package com.dev.lei.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarType;
import com.dev.lei.mode.bean.ShopGroupBean;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.view.TitleBar;
import com.dev.lei.view.adapter.Service3Pager;
import com.dev.lei.view.widget.ErrorPager;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ServiceFragment3 extends BaseFragment {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private TitleBar titleBar;
    private ErrorPager errorPager;
    /**
     * Built in setupPages with one page per group, at the same index as in groups.
     */
    private Fragment[] pages;
    private List<ShopGroupBean> groups;
    private Service3Pager pagerAdapter;

    public static ServiceFragment3 newInstance(String title){
        ServiceFragment3 fragment = new ServiceFragment3();
        Bundle bundle = new Bundle();
        bundle.putString("key_intent",title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void findViews(View view) {
        magicIndicator = getView(R.id.mg_index);
        viewPager = getView(R.id.viewPager);
        errorPager = getView(R.id.error_page);
        titleBar = getView(R.id.titleBar);
    }

    @Override
    protected void initEvent() {
        // An empty or missing title hides the title bar instead of showing a blank one.
        String title = getArguments().getString("key_intent");
        if (StringUtils.isEmpty(title)) {
            titleBar.setVisibility(View.GONE);
        }else {
            titleBar.setTitle(title);
        }
    }

    private void onRetryClick(View view) {
        init();
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_msg_open;
    }

    @Override
    protected void init() {
        // Closed in both callbacks before anything else is done with the result.
        showLoadingDialog(true);
        ApiClient.getInstance().getShopGroups(new ResultCallback<List<ShopGroupBean>>() {
            @Override
            public void onSuccess(List<ShopGroupBean> data, String msg) {
                showLoadingDialog(false);
                setupPages(data);
            }

            @Override
            public void onError(int code, String msg, Throwable t) {
                showLoadingDialog(false);
                errorPager.setRetryMessage(msg)
                        .setMessageClickListener((view)->{
                            retry(view);
                        });
            }

            private void retry(View view) {
                // Retry repeats the whole request, loading dialog included.
                init();
            }
        });
    }

    private void setupPages(List<ShopGroupBean> data) {
        // The response may arrive after the fragment is detached or removed. Its views and child
        // manager are then left alone.
        if (!isAdded() || isDetached()) {
            return;
        }

        groups = data;
        // With no groups, the empty message shows and a click on it runs init again. The code then
        // continues and sets an adapter with no pages.
        if (groups.size() == 0) {
            errorPager.showEmptyIcon().setMessageRes(R.string.base_no_data)
                    .show();
            errorPager.setMessageClickListener((view) -> {
                        onRetryClick(view);
                    });
        }

        // For example, three groups give a pages array of length 3, and pages[i] is built from
        // groups.get(i).
        pages = new Fragment[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            Service3ChildFragment pageFragment = Service3ChildFragment.newInstance(
                    groups.get(i));
            pages[i] = pageFragment;
        }
        // Uses the child fragment manager, so the pages belong to this fragment.
        pagerAdapter = new Service3Pager(getChildFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        if (needsIndicator()) {
            initIndicator();
        }
    }

    private boolean needsIndicator() {
        // Car type 29 shows the pages without the tab row.
        return !CarType.isCar29();
    }

    private void initIndicator() {
        CommonNavigator commonNavigator =
                new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows pages, so tab index i matches both pages[i] and
                // groups.get(i).
                return pages.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getContext().getColor(R.color.app_color_nor));
                colorTransitionPagerTitleView.setSelectedColor(getContext().getColor(R.color.buy_text_color));
                colorTransitionPagerTitleView.setText(groups.get(index).getName());
                colorTransitionPagerTitleView.setOnClickListener((v) -> {
                    // Tapping a title moves the pager to that index; ViewPagerHelper.bind below
                    // keeps the indicator in step when the user swipes.
                    selectItem(index,v);
                });
                return colorTransitionPagerTitleView;
            }

            private void selectItem(int index, View v) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline width follows the title's content rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

}
