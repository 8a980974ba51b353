/*
 * Lets a horizontal scroll view keep a gesture even when it sits inside another scrolling parent.
 * It also forwards its scroll position changes to a single optional listener.
 */
package com.dev.lei.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ZLHorizontalScrollView extends HorizontalScrollView {
    private OnScrollChangedListener scrollListener;

    public ZLHorizontalScrollView(Context context){
        this(context,null);
    }
    public ZLHorizontalScrollView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }
    public ZLHorizontalScrollView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    /**
     * On down and move it asks the parent not to intercept touch events, and on up and cancel it
     * lets the parent intercept again. Other actions leave the current setting as it is.
     */
    private void updateParentIntercept(MotionEvent event) {
        if (getParent() != null && event != null) {
            switch (event.getActionMasked()){
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
    }

    /**
     * Runs the parent check here as well as in onTouchEvent, so it applies both before and after
     * this view takes the gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        updateParentIntercept(ev);
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Calls the framework first, then passes the new and old positions to the listener, if one is
     * set.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null){
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        updateParentIntercept(ev);
        return super.onTouchEvent(ev);
    }

    /**
     * Holds only one listener. A new call replaces the old one, and passing null stops the
     * forwarding.
     */
    public void setOnScrollChange(OnScrollChangedListener scrollListener){
        this.scrollListener = scrollListener;
    }

    public interface OnScrollChangedListener{
        void onScrolled(int x, int y, int oldX, int oldY);
    }
}
