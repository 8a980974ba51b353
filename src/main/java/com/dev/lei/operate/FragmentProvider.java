package com.dev.lei.operate;

import com.dev.lei.view.fragment.BaseFragment;
import com.dev.lei.view.fragment.Car4AirFragment;

/**
 * The first page of the menu pager (MenuFragmentFactory index 1): the air-conditioner page, next
 * to location, locator and window.
 */
public class FragmentProvider {

    public static BaseFragment createFragment() {
        return new Car4AirFragment();
    }
}
