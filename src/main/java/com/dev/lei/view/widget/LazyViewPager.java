package com.dev.lei.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dev.lei.R;

/**
 * ViewPager for LazyFragmentPagerAdapter: a lazy page is added only once it is dragged at least
 * init_lazy_item_offset (0..1, default 0.5) of a page into view, or becomes the current page.
 * Swiping can be switched off, e.g. while the user drags a map inside a page.
 */
public class LazyViewPager extends ViewPager {
    private static final float DEFAULT_OFFSET = 0.5f;

    private float initLazyItemOffset = DEFAULT_OFFSET;
    private boolean canScroll = true;

    public LazyViewPager(Context context) {
        this(context, null);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LazyViewPager);
            setInitLazyItemOffset(a.getFloat(R.styleable.LazyViewPager_init_lazy_item_offset, DEFAULT_OFFSET));
            a.recycle();
        }
    }

    private void setInitLazyItemOffset(float offset) {
        initLazyItemOffset = offset > 0 && offset <= 1 ? offset : DEFAULT_OFFSET;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof LazyFragmentPagerAdapter && offset > 0) {
            LazyFragmentPagerAdapter lazyAdapter = (LazyFragmentPagerAdapter) adapter;
            // Dragging left reveals position + 1; dragging right reveals position, whose
            // offset runs from 1 down to 0.
            int target = -1;
            if (offset >= initLazyItemOffset && lazyAdapter.isLazyItem(position + 1)) {
                target = position + 1;
            } else if (offset <= 1 - initLazyItemOffset && lazyAdapter.isLazyItem(position)) {
                target = position;
            }
            if (target >= 0) {
                lazyAdapter.startUpdate(this);
                lazyAdapter.addLazyItem(this, target);
                lazyAdapter.finishUpdate(this);
            }
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }
}
