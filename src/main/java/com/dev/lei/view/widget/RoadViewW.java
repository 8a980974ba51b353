/*
 * Text view that paints two mirrored columns of filled stripes, tiled from the view's bottom
 * upward and shifted down by scrollOffset. While animating, each onDraw posts a delayed
 * advanceFrame, which moves scrollOffset and invalidates again, so frames keep chaining until
 * setAnimating(false) stops onDraw from posting. Width and height come from onMeasure.
 */
package com.dev.lei.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.utils.DensityUtil;

public class RoadViewW extends AppCompatTextView {
    private int stripeSpacing = 5;
    private int gapSize = 40;
    private int stripeWidth = 20;
    private int stripeHeight = 80;
    private float startX = 20;
    private float stripeOffset = 20;
    private Paint stripePaint;
    private boolean scheduled = false;
    private boolean animating = false;
    private boolean debugEnabled = false; //是否输出调试信息
    private int viewWidth;
    private int viewHeight;

    private int scrollOffset;
    private int speed = 1000;

    public RoadViewW(Context context) {
        this(context, null);
    }

    public RoadViewW(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoadViewW(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private int dp(int a) {
        return DensityUtil.dip2px(Utils.getApp(), a);
    }

    private void initPaint() {
        stripePaint = new Paint();
        stripePaint.setColor(Color.RED);
        stripePaint.setStyle(Paint.Style.FILL);
    }

    private void log(String msg) {
        if (debugEnabled) {
            LogUtils.e("debug_lei", msg);
        }
    }


    /**
     * 配置参数
     */
    public RoadViewW configure(float x, int widthPx, int heightPx, int colorValue, int gapPx) {
        // The same x sets both insets, so the left column starts x from the left edge and the
        // right column ends x from the right edge.
        startX = x;
        stripeOffset = x;
        gapSize = gapPx;
        stripeWidth = widthPx;
        stripeHeight = heightPx;
        stripePaint.setColor(colorValue);
        postInvalidate();
        return this;
    }

    /**
     * 设置是否动画
     */
    public void setAnimating(boolean animating) {
        this.animating = animating;
        if (animating) {
            // scheduled only stops a repeated setAnimating(true) from posting an extra invalidate;
            // the frame loop itself runs from onDraw while animating is true.
            if (!scheduled) {
                scheduled = true;
                postInvalidate();
            }
        } else {
            scheduled = false;
        }
    }

    private void advanceFrame() {
        if (speed <= 0) {
            speed = 5;
        }
        // Integer division: speed 1000 moves dp(100) per frame, and any speed below 10 moves
        // dp(0).
        scrollOffset += dp(speed / 10);
        if (scrollOffset >= viewHeight * 2) {
            scrollOffset = 0;
        }
        postInvalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int baseTop = viewHeight;
        float contentBottom = getBottom() + 10;

        // Stops after the first stripe whose bottom is at or above 0. For example, height 400,
        // stripe 80, gap 40 and offset 0 give tops 320, 200, 80, -40 and -160; the last stripe
        // ends at -80 and ends the loop.
        while (contentBottom > 0) {
            float left = startX;
            float top = baseTop - stripeHeight + scrollOffset;
            float right = left + stripeWidth;
            float bottom = top + stripeHeight;
            canvas.drawRect(left, top, right, bottom, stripePaint);
            float rightStart = viewWidth - stripeOffset - stripeWidth;
            canvas.drawRect(rightStart, top, viewWidth - stripeOffset, bottom, stripePaint);
            contentBottom = bottom;
            log("bottom:" + bottom + "--top:" + top);
            baseTop = baseTop - stripeHeight - gapSize;
        }
        if (animating) {
            // The delay is |speed - 300| / 10 ms, so speed 1000 waits 70 ms and speed 300 posts
            // with no delay.
            postDelayed(() -> advanceFrame(), Math.abs(speed - 300) / 10);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        log("maxH:" + viewHeight + " maxW:" + viewWidth);
    }


    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
