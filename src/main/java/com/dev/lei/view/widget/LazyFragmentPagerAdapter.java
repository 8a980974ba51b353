package com.dev.lei.view.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Fragment pager adapter that defers pages implementing LazyPage: such a fragment is created with
 * its neighbours but only added to the pager when it becomes the current page, or when a
 * LazyViewPager drags it far enough into view. Other fragments are added at once. Pages are
 * detached, not destroyed, when they leave the pager's window.
 */
public abstract class LazyFragmentPagerAdapter extends PagerAdapter {

    /**
     * A page that is worth loading only when the user reaches it (e.g. a map).
     */
    public interface LazyPage {
        /** Title of the page, used as the pager's page title. */
        int getTitleResId();
    }

    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private Fragment currentPrimaryItem;
    /** Context of the pager, used to resolve page titles. */
    private Context context;
    /** Created lazy pages that are not added yet, by position. */
    private final SparseArray<Fragment> lazyItems = new SparseArray<>();
    /** Every page instantiated and not destroyed, by position. */
    private final SparseArray<Fragment> items = new SparseArray<>();

    public LazyFragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    private static String makeTag(int containerId, int position) {
        return "lazy:pager:" + containerId + ":" + position;
    }

    private FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        return transaction;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
        context = container.getContext();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String tag = makeTag(container.getId(), position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction().attach(fragment);
        } else {
            fragment = getItem(position);
            if (fragment instanceof LazyPage) {
                lazyItems.put(position, fragment);
            } else {
                transaction().add(container.getId(), fragment, tag);
            }
        }
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
        }
        items.put(position, fragment);
        return fragment;
    }

    boolean isLazyItem(int position) {
        return lazyItems.get(position) != null;
    }

    /**
     * Adds the deferred page at position to the pager; does nothing for a page already added.
     */
    Fragment addLazyItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = lazyItems.get(position);
        if (fragment == null) {
            return null;
        }
        transaction().add(container.getId(), fragment, makeTag(container.getId(), position));
        lazyItems.remove(position);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        items.remove(position);
        if (lazyItems.get(position) == object) {
            // Never added, so there is nothing to detach.
            lazyItems.remove(position);
            return;
        }
        transaction().detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment == currentPrimaryItem) {
            return;
        }
        addLazyItem(container, position);
        if (currentPrimaryItem != null) {
            currentPrimaryItem.setMenuVisibility(false);
        }
        fragment.setMenuVisibility(true);
        currentPrimaryItem = fragment;
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (context == null) {
            return null;
        }
        Fragment fragment = items.get(position);
        if (fragment == null) {
            fragment = getItem(position);
        }
        if (fragment instanceof LazyPage) {
            return context.getString(((LazyPage) fragment).getTitleResId());
        }
        return null;
    }
}
