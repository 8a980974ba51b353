package com.dev.lei.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal RecyclerView that snaps to one page at a time, like a ViewPager.
 */
public class RecycleViewPager extends RecyclerView {

    private boolean snapAttached;

    public RecycleViewPager(Context context) {
        this(context, null);
    }

    public RecycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the adapter's items as full-width pages. Item layouts should match the pager's width.
     */
    public void bindAdapter(Adapter<?> adapter) {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A snap helper may only be attached once per RecyclerView.
        if (!snapAttached) {
            new PagerSnapHelper().attachToRecyclerView(this);
            snapAttached = true;
        }
        setAdapter(adapter);
    }
}
