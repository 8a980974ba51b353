package com.dev.lei.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pages of the service screen, one Service3ChildFragment per shop group.
 * A state adapter removes its fragments when it is replaced, so a reload that sets a new
 * adapter never gets old pages back.
 */
public class Service3Pager extends FragmentStatePagerAdapter {
    private final Fragment[] fragments;

    public Service3Pager(@NonNull FragmentManager fm, Fragment[] fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
