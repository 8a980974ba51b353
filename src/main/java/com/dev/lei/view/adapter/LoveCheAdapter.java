/*
 * Feeds a fixed list of BaseFragment pages to a ViewPager and titles each tab from the string
 * resource the fragment returns from getTitle.
 */
package com.dev.lei.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.blankj.utilcode.util.Utils;
import com.dev.lei.view.fragment.BaseFragment;

import java.util.List;

public class LoveCheAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments;

    public LoveCheAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Page ids come from the hash of the fragment class's simple name, so the pager's fragment
        // cache is keyed by class rather than by position.
        return getItem(position).getClass().getSimpleName().hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged and
        // ask for its items again.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Utils.getApp().getString(fragments.get(position).getTitle());
    }
}
