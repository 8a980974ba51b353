/*
 * Horizontal drag control: a thumb moves rightward from the view's center, a ring image grows with
 * the thumb's distance from the center, and a separate marker shows a current reading. Internally
 * value runs from 0 to maxValue, and the public side adds offset, so by default 20 to 90 maps to 0
 * to 70. ViewDragHelper receives this view's touches; each clamped move goes through
 * onDragPosition to update value, label, ring and listener, and release reports the final value.
 * centerX and imageWidth are filled in after the first layout, and setHsData is ignored during a
 * drag.
 */
package com.dev.lei.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.dev.lei.R;

public class HSSetView extends RelativeLayout {
    private OnValueChangeListener changeListener;

    private ImageView hsImage;
    private ImageView cycleImage;
    private RelativeLayout controlLayout;
    /**
     * Internal position in 0..maxValue; callers see value + offset.
     */
    private int value = 40;
    private ViewDragHelper dragHelper;
    private ImageView nowImage;
    private float centerX = 0;
    private int maxValue = 70;
    private TextView valueView;
    private int offset = 20;

    private boolean dragging = false;
    /**
     * Used until onLayoutReady replaces it with the thumb's measured width.
     */
    private float imageWidth = 20;

    public HSSetView(Context context) {
        super(context);
        initView(context);
    }

    public HSSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HSSetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private int clamp(int value, int min, int max) {
        // If max is below min, the range collapses so that min is returned.
        int maximum = max < min ? min : max;
        return Math.min(Math.max(value, min), maximum);
    }

    private int valueFromX(final float centerX) {
        // Guards the division below: when half the view is no wider than the thumb there is no
        // track, and 0 is returned.
        if (this.centerX <= imageWidth) {
            return 0;
        }

        // The parameter shadows the field, so centerX here is the thumb's left edge and
        // this.centerX is the view's center. This inverts xFromValue: with width 400 and a 20 px
        // thumb, left 280 gives movedX 90, and 90*70/180 = 35.
        float movedX = (centerX - this.centerX) + imageWidth / 2f;
        float fValue = Math.round(movedX * maxValue / (this.centerX - imageWidth));
        return clamp((int) fValue, 0, maxValue);
    }

    private float xFromValue(float value, boolean halfLength) {
        value = clamp(Math.round(value), 0, maxValue);
        // The track runs from the view's center to imageWidth short of the right edge, split into
        // maxValue units.
        float unitWidth = (centerX - imageWidth) / maxValue;
        // Value 0 centers the thumb on the view's center. With width 400, a 20 px thumb and value
        // 35, this gives 200 + 35*180/70 - 10 = 280.
        float centerX = this.centerX + unitWidth * value - imageWidth / 2;
        if (halfLength) {
            return centerX;
        }
        return centerX - imageWidth / 2;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        View itemView = View.inflate(context, R.layout.view_hs_set, this);
        hsImage = itemView.findViewById(R.id.iv_hs);
        cycleImage = itemView.findViewById(R.id.iv_cycle);
        valueView = itemView.findViewById(R.id.tv_value);
        controlLayout = itemView.findViewById(R.id.rl_ctrl);

        nowImage = itemView.findViewById(R.id.iv_now);
        nowImage.setAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_gy_now));

        // Posted so that the measured widths read in onLayoutReady are available after layout.
        cycleImage.post(this::onLayoutReady);
        dragHelper = ViewDragHelper.create(controlLayout, 1.0f, new ViewDragHelper.Callback() {
            private void resetDragging() {
                dragging = false;
            }

            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                if (child == hsImage) {
                    child.setSelected(true);
                    cycleImage.setSelected(true);
                    valueView.setVisibility(VISIBLE);
                    HSSetView.this.dragging = true;
                    return true;
                }
                return false;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // Returning the current top limits the drag to horizontal movement.
                return child.getTop();
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                int rang = HSSetView.this.getWidth() - child.getWidth();
                log("移动 Range：" + rang);
                return rang;
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                int normalLeft = HSSetView.this.getPaddingLeft();
                int normalRight = HSSetView.this.getWidth() - child.getWidth() - HSSetView.this.getPaddingRight();
                // First keeps the thumb inside the padding, then inside the track ends given by
                // values 0 and maxValue, and reports every clamped position through
                // onDragPosition.
                left = Math.min(Math.max(left, normalLeft), normalRight);
                if (child == hsImage) {
                    float maxLeft = getLockMax();
                    float minLeft = getLockMin();
                    if (left <= minLeft) {
                        left = (int) minLeft;
                    }
                    if (left >= maxLeft) {
                        left = (int) maxLeft;
                    }

                    onDragPosition(child, left);
                }
                return left;
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                releasedChild.setSelected(false);
                cycleImage.setSelected(false);

                valueView.setVisibility(GONE);
                // dragging is cleared 300 ms later, so setHsData calls that arrive just after
                // release are still ignored.
                valueView.postDelayed(() -> {
                    resetDragging();
                }, 300);
                if (changeListener != null) {
                    // shouldSeek true marks the final value; moves during the drag report false.
                    changeListener.onValueChanged(value + offset, true);
                }
                super.onViewReleased(releasedChild, xvel, yvel);
            }
        });
    }

    private float getLockMax() {
        return xFromValue(maxValue, true);
    }

    private float getLockMin() {
        return xFromValue(0, true);
    }

    private void onLayoutReady() {
        imageWidth = hsImage.getMeasuredWidth();
        centerX = getMeasuredWidth() / 2f;
        // Initial values are on the public scale: 70 puts the thumb at internal 50, and 65 puts
        // the marker at 45.
        setHsData(70);
        setNowValue(65);
    }

    private void log(String msg) {
        Log.d("HSSetView", msg);
    }

    private void setCycleRadius(final float value) {
        View view = cycleImage;
        // Distance from the view's center to the thumb's center, doubled below for the ring's
        // width and height. With x 280, a 20 px thumb and center 200, this gives 90 and a 180 px
        // ring; negative results give size 0.
        float diameter = value + imageWidth / 2 - centerX;
        int size = Math.max(0, Math.round(diameter * 2));
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        view.setLayoutParams(layoutParams);
    }

    private void setHsValue(int value) {
        this.value = clamp(value, 0, maxValue);
        float x = xFromValue(this.value, true);
        setMarginX(hsImage, x);
        setCycleRadius(x);
    }

    private void setMarginX(View view, float value) {
        try {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // Only the left margin changes; the cast requires a RelativeLayout parent, and a
            // failure is printed rather than thrown.
            param.setMargins((int) value, param.topMargin, param.rightMargin, param.bottomMargin);
            view.setLayoutParams(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setValueText(String value) {
        valueView.setText(value);
    }

    private void onDragPosition(View child, int left) {
        int value = valueFromX(left);
        this.value = value;

        setValueText((value + offset) + "");
        setMarginX(child, left);
        setCycleRadius(left);
        if (changeListener != null) {
            changeListener.onValueChanged(value + offset, false);
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        super.computeScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view, so the drag helper
        // sees the moves and the release.
        return true;
    }

    public boolean isDragging() {
        return dragging;
    }

    public void setHsData(int value) {
        if (!dragging) {
            // Converts from the public scale by removing offset before clamping.
            this.value = value - offset;
            this.value = clamp(this.value, 0, maxValue);
            setHsValue(this.value);
        }
    }

    public void setNowValue(int value) {
        int value2 = value - offset;
        value2 = clamp(value2, 0, maxValue);
        // Moves only the marker; value and the thumb stay as they are.
        float x = xFromValue(value2, true);
        setMarginX(nowImage, x);
    }

    public void setOnChangeListener(OnValueChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface OnValueChangeListener {
        void onValueChanged(int value, boolean shouldSeek);
    }
}
