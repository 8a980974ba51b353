// Stand-in for Android-PickerView's WheelView (not served): a vertical wheel drawing its adapter's items, dragged or flung and snapping to one item.
package com.contrarywind.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private static final float LINE_SPACING = 2.0f;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    private VelocityTracker velocityTracker;

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private int currentItem;
    /** Scroll position in pixels: item i is centred when scrollPos == i * itemHeight. */
    private float scrollPos;
    /** Item being scrolled to after a touch, or -1. */
    private int pendingItem = -1;
    private float itemHeight;
    private float lastY;
    private float downY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF2A2A2A);
        outPaint.setColor(0xFFA8A8A8);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setTextSize(18);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
        requestLayout();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the item without telling the listener. */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        pendingItem = -1;
        currentItem = clamp(index);
        scrollPos = currentItem * itemHeight;
        invalidate();
    }

    /** Size in sp. */
    public void setTextSize(float size) {
        if (size <= 0) {
            return;
        }
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outPaint.setTextSize(px);
        itemHeight = px * LINE_SPACING;
        scrollPos = currentItem * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        outPaint.setColor(color);
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(int index) {
        int n = count();
        if (n == 0) {
            return Math.max(0, index);
        }
        return Math.max(0, Math.min(index, n - 1));
    }

    private float maxScroll() {
        return Math.max(0, count() - 1) * itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxText = 0;
        for (int i = 0; i < count(); i++) {
            maxText = Math.max(maxText, centerPaint.measureText(String.valueOf(adapter.getItem(i))));
        }
        int wantW = (int) (maxText + itemHeight) + getPaddingLeft() + getPaddingRight();
        int wantH = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantW, widthMeasureSpec), resolveSize(wantH, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float half = itemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, dividerPaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, dividerPaint);
        int n = count();
        if (n == 0 || itemHeight <= 0) {
            return;
        }
        int first = (int) Math.floor(scrollPos / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        int last = (int) Math.ceil(scrollPos / itemHeight) + VISIBLE_ITEMS / 2 + 1;
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        for (int i = Math.max(0, first); i <= Math.min(n - 1, last); i++) {
            float y = centerY + i * itemHeight - scrollPos;
            float distance = Math.abs(y - centerY);
            Paint paint = distance < half ? centerPaint : outPaint;
            // 离中心越远越淡
            int alpha = (int) (255 * Math.max(0.2f, 1f - distance / (itemHeight * (VISIBLE_ITEMS / 2f + 0.5f))));
            int oldAlpha = paint.getAlpha();
            paint.setAlpha(Math.min(oldAlpha, alpha));
            canvas.drawText(String.valueOf(adapter.getItem(i)), centerX, y + baseline, paint);
            paint.setAlpha(oldAlpha);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = downY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollPos = Math.max(-itemHeight, Math.min(maxScroll() + itemHeight, scrollPos - (y - lastY)));
                    invalidate();
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                int target;
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFling);
                    float vy = velocityTracker.getYVelocity();
                    float end = scrollPos;
                    if (Math.abs(vy) > minFling) {
                        scroller.fling(0, (int) scrollPos, 0, (int) -vy, 0, 0, 0, (int) maxScroll());
                        end = scroller.getFinalY();
                        scroller.forceFinished(true);
                    }
                    target = Math.round(end / itemHeight);
                } else {
                    // 点击上下的条目时滚到该条目
                    target = currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                }
                releaseTracker();
                smoothScrollToItem(clamp(target));
                return true;
            case MotionEvent.ACTION_CANCEL:
                releaseTracker();
                smoothScrollToItem(clamp(Math.round(scrollPos / itemHeight)));
                return true;
            default:
                return true;
        }
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void smoothScrollToItem(int index) {
        int from = (int) scrollPos;
        int to = (int) (index * itemHeight);
        scroller.startScroll(0, from, 0, to - from, Math.min(600, 150 + Math.abs(to - from)));
        pendingItem = index;
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (pendingItem < 0) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollPos = scroller.getCurrY();
            postInvalidateOnAnimation();
            return;
        }
        int index = pendingItem;
        pendingItem = -1;
        scrollPos = index * itemHeight;
        invalidate();
        if (index != currentItem) {
            currentItem = index;
            if (listener != null) {
                listener.onItemSelected(index);
            }
        }
    }
}
