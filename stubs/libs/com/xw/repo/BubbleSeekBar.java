// Stand-in for BubbleSeekBar (not served): a 0..100 seek bar drawn with Canvas, showing the value in a bubble above the thumb while dragged.
package com.xw.repo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class BubbleSeekBar extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private static final float MIN = 0f;
    private static final float MAX = 100f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubbleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float trackHeight;
    private final float thumbRadius;
    private final float bubbleRadius;
    private float progress = MIN;
    private boolean dragging;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackHeight = 3 * density;
        thumbRadius = 8 * density;
        bubbleRadius = 16 * density;
        trackPaint.setColor(0xFFD7D7D7);
        trackPaint.setStrokeWidth(trackHeight);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF1E88E5);
        progressPaint.setStrokeWidth(trackHeight);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(0xFF1E88E5);
        bubbleTextPaint.setColor(0xFFFFFFFF);
        bubbleTextPaint.setTextAlign(Paint.Align.CENTER);
        bubbleTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics()));
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    /** Clamped to 0..max; NaN is ignored. Tells the listener with fromUser false. */
    public void setProgress(float progress) {
        if (Float.isNaN(progress)) {
            return;
        }
        this.progress = Math.max(MIN, Math.min(MAX, progress));
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), this.progress, false);
            listener.getProgressOnFinally(this, getProgress(), this.progress, false);
        }
    }

    public float getMax() {
        return MAX;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    private float trackLeft() {
        return getPaddingLeft() + bubbleRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - bubbleRadius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantH = (int) (bubbleRadius * 2 + thumbRadius * 2 + trackHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wantH, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft();
        float right = trackRight();
        float cy = getHeight() - getPaddingBottom() - thumbRadius - trackHeight / 2;
        float x = left + (right - left) * (progress - MIN) / (MAX - MIN);
        canvas.drawLine(left, cy, right, cy, trackPaint);
        canvas.drawLine(left, cy, x, cy, progressPaint);
        canvas.drawCircle(x, cy, dragging ? thumbRadius * 1.3f : thumbRadius, thumbPaint);
        if (dragging) {
            float by = cy - thumbRadius * 1.3f - bubbleRadius;
            canvas.drawCircle(x, by, bubbleRadius, thumbPaint);
            Paint.FontMetrics fm = bubbleTextPaint.getFontMetrics();
            canvas.drawText(String.valueOf(getProgress()), x, by - (fm.ascent + fm.descent) / 2, bubbleTextPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                if (listener != null) {
                    listener.getProgressOnActionUp(this, getProgress(), progress);
                    listener.getProgressOnFinally(this, getProgress(), progress, true);
                }
                return true;
            default:
                return true;
        }
    }

    private void trackTo(float touchX) {
        float left = trackLeft();
        float right = trackRight();
        if (right <= left) {
            return;
        }
        float fraction = Math.max(0f, Math.min(1f, (touchX - left) / (right - left)));
        float value = MIN + fraction * (MAX - MIN);
        boolean changed = value != progress;
        progress = value;
        invalidate();
        if (changed && listener != null) {
            listener.onProgressChanged(this, getProgress(), progress, true);
        }
    }
}
