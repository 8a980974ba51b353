/*
 * Home page that pages between Car8Fragment and LocationFragment in a ViewPager2 linked to a
 * TabLayout, with a message icon that opens MessageNewActivity. findViews looks up the views and
 * sizes the status-bar spacer, init builds the pages and tabs, and initEvent wires the icon, so
 * init and initEvent rely on findViews having run first. lock and unlock, from InputLock, turn
 * swiping between the pages off and on.
 */
package com.dev.lei.car8.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dev.lei.car8.R;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.view.adapter.MainPageAdapter;
import com.dev.lei.view.fragment.BaseFragment;
import com.dev.lei.view.ui.MessageNewActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import host.InputLock;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页，包含车辆页和定位页两个标签
 */
public class MainFragment extends BaseFragment implements InputLock {

    private ViewPager2 viewPager;
    private ImageView messageIcon;
    private final List<Fragment> fragmentList = new ArrayList<>();
    private TabLayout tabLayout;
    private Car8Fragment car8Fragment;

    @Override
    protected int setViewId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void findViews(View v) {
        View mStatusBar = getView(R.id.v_status_bar);
        viewPager = v.findViewById(R.id.viewPager);
        messageIcon = v.findViewById(R.id.iv_message);
        tabLayout = v.findViewById(R.id.tabLayout);
        ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
        // The spacer takes whatever height AppUtil.H() returns.
        layoutParams.height = AppUtil.H();
        mStatusBar.setLayoutParams(layoutParams);
    }

    @Override
    protected void init() {
        car8Fragment = new Car8Fragment();
        fragmentList.add(car8Fragment);
        fragmentList.add(new LocationFragment());

        MainPageAdapter adapter = new MainPageAdapter(this, fragmentList);

        viewPager.setAdapter(adapter);
        // With only two pages, a limit of one keeps both pages alive while either is shown.
        viewPager.setOffscreenPageLimit(1);

        TabLayoutMediator mTabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            bindTabTitle(tab, position);
        });
        // attach must come after setAdapter, because TabLayoutMediator throws if the pager has no
        // adapter yet.
        mTabLayoutMediator.attach();

    }

    @Override
    protected void initEvent() {
        messageIcon.setOnClickListener(v -> MessageNewActivity.start());
    }

    private void bindTabTitle(TabLayout.Tab tab, int position) {
        // Every page must be a BaseFragment, since its getTitle supplies the tab text and a page
        // of any other type would fail this cast.
        BaseFragment fragment = (BaseFragment) fragmentList.get(position);
        tab.setText(fragment.getTitle());
    }

    @Override
    public void lock() {
        viewPager.setUserInputEnabled(false);
    }

    @Override
    public void unlock() {
        viewPager.setUserInputEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the list and the Car8Fragment reference drops the page fragments this one still
        // holds.
        fragmentList.clear();
        car8Fragment = null;
    }
}
