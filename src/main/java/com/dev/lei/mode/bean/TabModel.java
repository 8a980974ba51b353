/*
 * Pairs one TabItemView with one BaseFragment in a single holder; both start null until their
 * setters are called.
 */
package com.dev.lei.mode.bean;

import com.dev.lei.view.fragment.BaseFragment;
import com.dev.lei.view.widget.TabItemView;

public class TabModel {
    private TabItemView tab;
    private BaseFragment fragment;

    public BaseFragment getFragment() {
        return fragment;
    }

    public TabItemView getTab() {
        return tab;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setTab(TabItemView tab) {
        this.tab = tab;
    }
}
