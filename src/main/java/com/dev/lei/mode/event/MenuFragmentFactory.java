/*
 * Creates the fragment for a menu index on its first request and returns that same instance on
 * later requests with that index, until release empties the cache.
 */
package com.dev.lei.mode.event;

import com.dev.lei.mode.bean.MenuIndex;
import com.dev.lei.operate.FragmentProvider;
import com.dev.lei.view.fragment.BaseFragment;
import com.dev.lei.view.fragment.CarLocationFragment;
import com.dev.lei.view.fragment.LocatorFragment;
import com.dev.lei.view.fragment.WindowFragment;

import java.util.WeakHashMap;

public class MenuFragmentFactory implements MenuIndex {

    private WeakHashMap<Integer, BaseFragment> cache = new WeakHashMap<>();
    public BaseFragment getPage(int index) {
        BaseFragment fragment = cache.get(index);
        if(fragment == null) {
            // Indices 1 to 4 choose fixed pages, with index 1 handed to FragmentProvider. Any
            // other index builds a further LocatorFragment, cached under its own key and separate
            // from the one for index 3.
            switch (index) {
                case 1:
                    fragment = FragmentProvider.createFragment();
                    break;

                case 2:
                    fragment = new CarLocationFragment();
                    break;

                case 3:
                    fragment = new LocatorFragment();
                    break;

                case 4:
                    fragment = new WindowFragment();
                    break;

                default:
                    fragment = new LocatorFragment();

            }
            cache.put(index,fragment);
        }
        return fragment;
    }
    public void release(){cache.clear();}

}
