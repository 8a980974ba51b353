package com.dev.lei.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Pages of the service screen, one Service3ChildFragment per shop group: the same fixed pager as
 * MsgOpenFragmentPager.
 */
public class Service3Pager extends MsgOpenFragmentPager {
    public Service3Pager(@NonNull FragmentManager fm, Fragment[] fragments) {
        super(fm, fragments);
    }
}
