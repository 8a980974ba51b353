/*
 * Draws a small horizontal scrollbar, as a track with a thumb, that follows a
 * HorizontalScrollView. bindScrollView connects the two views. Scroll changes recompute the
 * thumb's length and offset, and touch moves and releases show or hide the bar. Each of these
 * updates also restarts a fade timer: one second after the last update, the bar fades from its
 * current alpha to invisible over one second.
 */
package com.dev.lei.view.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.core.content.ContextCompat;

import com.dev.lei.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @desc 水平滚动条
 */
public final class HorizontalScrollBar extends View {
    private int barWidth;
    private int barHeight;
    /**
     * Thumb length and offset are in pixels along this view's measured width. They stay 0, so no
     * thumb is drawn, until computeThumb finds content wider than the scroll view.
     */
    private int thumbLength;
    private int thumbOffset;
    /**
     * When true, the bar stays visible. Touch events then do not change its visibility, and only
     * the alpha fade applies.
     */
    private boolean showAlways = false;
    private Drawable thumbDrawable;
    private Drawable trackDrawable;
    private ObjectAnimator fadeAnimator;
    /**
     * Runs one second after the last reset. It starts a one-second alpha animation from the
     * current alpha to 0, but only when the bar is actually on screen.
     */
    private Runnable fadeRunnable = new Runnable() {
        @Override
        public void run() {
            if (HorizontalScrollBar.this.isShown()) {
                HorizontalScrollBar.this.fadeAnimator = ObjectAnimator.ofFloat(HorizontalScrollBar.this, "alpha", new float[]{HorizontalScrollBar.this.getAlpha(), 0.0F}).setDuration(1000L);
                HorizontalScrollBar.this.fadeAnimator.start();
            }

        }
    };

    public HorizontalScrollBar(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.thumbDrawable = ContextCompat.getDrawable(this.getContext(), R.drawable.shape_scrollbar_circle);
        this.trackDrawable = ContextCompat.getDrawable(this.getContext(), R.drawable.shape_scrollbar_bg);
        this.barWidth = this.dpToPx(20.0F);
        this.barHeight = this.dpToPx(2.0F);
    }

    /**
     * Reads the scroll view's first child as the scrolled content. If that content is not wider
     * than the viewport, nothing changes and no fade is restarted.
     */
    private void computeThumb(HorizontalScrollView horizontalScrollView) {
        int scrollViewWidth = horizontalScrollView.getMeasuredWidth();
        int contentWidth = horizontalScrollView.getChildAt(0).getWidth();
        if (contentWidth > scrollViewWidth) {
            int scrollX = horizontalScrollView.getScrollX();
            // The thumb takes the same share of the bar that the viewport takes of the content.
            // For example, a 60px bar, a 300px viewport and 900px of content give a 20px thumb.
            this.thumbLength = this.getMeasuredWidth() * scrollViewWidth / contentWidth;
            // Maps scrollX over its full range (content minus viewport) onto the space left for
            // the thumb. With the numbers above and scrollX 300 of a 600 maximum, the offset is
            // (60-20)*300/600 = 20.
            this.thumbOffset = (this.getMeasuredWidth() - this.thumbLength) * scrollX / (contentWidth - scrollViewWidth);
            this.resetFade();
            this.invalidate();
        }

    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating. At
     * density 2.75, 2dp becomes 5.5+0.5, which is 6px.
     */
    private int dpToPx(float dp) {
        return (int) (dp * this.getContext().getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Removes any pending fade before posting a new one, so only the most recent update starts the
     * one-second countdown.
     */
    private void scheduleFade() {
        HorizontalScrollBar.this.removeCallbacks(HorizontalScrollBar.this.fadeRunnable);
        HorizontalScrollBar.this.postDelayed(HorizontalScrollBar.this.fadeRunnable, 1000L);
    }

    /**
     * Ends and cancels any running fade and restores full alpha, then schedules a fresh fade.
     */
    private void resetFade() {
        if (HorizontalScrollBar.this.fadeAnimator != null) {
            HorizontalScrollBar.this.fadeAnimator.end();
            HorizontalScrollBar.this.fadeAnimator.cancel();
        }
        HorizontalScrollBar.this.setAlpha(1.0F);
        HorizontalScrollBar.this.scheduleFade();
    }

    /**
     * Replaces the scroll view's touch and scroll-change listeners. It also sets the starting
     * visibility from showAlways.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    public final void bindScrollView(@NotNull final HorizontalScrollView scrollView) {
        this.setVisibility(this.showAlways ? View.VISIBLE : View.INVISIBLE);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Action 1 is ACTION_UP, which hides the bar unless showAlways is set. Action 2 is
                // ACTION_MOVE, which shows it. Both restart the fade.
                switch (event.getAction()) {
                    case 1:
                        if (!HorizontalScrollBar.this.showAlways) {
                            HorizontalScrollBar.this.setVisibility(View.INVISIBLE);
                        }
                        HorizontalScrollBar.this.resetFade();
                        HorizontalScrollBar.this.invalidate();
                        break;
                    case 2:
                        if (!HorizontalScrollBar.this.showAlways) {
                            HorizontalScrollBar.this.setVisibility(View.VISIBLE);
                        }
                        HorizontalScrollBar.this.resetFade();
                        HorizontalScrollBar.this.invalidate();
                }

                // Returning false leaves the touch event to the scroll view, so scrolling still
                // works.
                return false;
            }
        });
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public final void onScrollChange(View scrool, int x, int y, int oldx, int oldy) {
                HorizontalScrollBar.this.computeThumb(scrollView);
            }
        });
        // Posted so that the first thumb calculation runs after layout, when the measured widths
        // are set.
        this.post(new Runnable() {
            @Override
            public void run() {
                HorizontalScrollBar.this.computeThumb(scrollView);
            }
        });
    }

    @Override
    protected void onDraw(@Nullable Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            int thumbStart = this.thumbOffset;
            int thumbEnd = this.thumbOffset + this.thumbLength;
            // The track is always drawn at the fixed 20dp by 2dp size from the left edge. The
            // thumb is drawn over it between thumbOffset and thumbOffset+thumbLength.
            this.trackDrawable.setBounds(0, 0, this.barWidth, this.barHeight);
            this.trackDrawable.draw(canvas);
            this.thumbDrawable.setBounds(thumbStart, 0, thumbEnd, this.barHeight);
            this.thumbDrawable.draw(canvas);
        }

    }

    /**
     * Turning the option off does not hide the bar at once. Visibility then changes only on the
     * next touch move or release.
     */
    public void setShowAlways(boolean showAlways) {
        this.showAlways = showAlways;
        if (showAlways) {
            this.setVisibility(View.VISIBLE);
        }

    }
}
