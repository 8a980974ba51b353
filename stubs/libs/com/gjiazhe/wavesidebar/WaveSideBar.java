// Stand-in for WaveSideBar (not served): a vertical strip of index letters; touching or dragging over it reports the letter under the finger, which bulges out.
package com.gjiazhe.wavesidebar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class WaveSideBar extends View {

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubbleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final float barWidth;
    private String[] indexItems = new String[0];
    private OnSelectIndexItemListener listener;
    private int current = -1;
    private float touchY;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        itemHeight = textSize * 1.5f;
        barWidth = 24 * density;
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF969696);
        bubblePaint.setColor(0xFF1E88E5);
        bubbleTextPaint.setColor(0xFFFFFFFF);
        bubbleTextPaint.setTextAlign(Paint.Align.CENTER);
        bubbleTextPaint.setTextSize(textSize * 2.5f);
    }

    public void setIndexItems(String... indexItems) {
        this.indexItems = indexItems == null ? new String[0] : indexItems;
        current = -1;
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    private float listTop() {
        return (getHeight() - itemHeight * indexItems.length) / 2f;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexItems.length == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 只响应靠右的字母条
                if (event.getX() < getWidth() - barWidth) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                select(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                select(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void select(float y) {
        touchY = y;
        int index = (int) ((y - listTop()) / itemHeight);
        index = Math.max(0, Math.min(indexItems.length - 1, index));
        if (index != current) {
            current = index;
            if (listener != null) {
                listener.onSelectIndexItem(indexItems[index]);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = listTop();
        float baseX = getWidth() - barWidth / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = itemHeight / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < indexItems.length; i++) {
            float cy = top + i * itemHeight + itemHeight / 2f;
            float shift = 0;
            if (current >= 0) {
                // 离手指越近的字母向左凸出越多
                float d = Math.abs(cy - touchY) / (itemHeight * 4);
                if (d < 1) {
                    shift = Math.min((1 - d * d) * barWidth, Math.max(0, baseX - textPaint.getTextSize()));
                }
            }
            textPaint.setColor(i == current ? 0xFF1E88E5 : 0xFF969696);
            canvas.drawText(indexItems[i], baseX - shift, top + i * itemHeight + baseline, textPaint);
        }
        if (current >= 0) {
            float r = bubbleTextPaint.getTextSize();
            float cx = getWidth() - barWidth * 2 - r * 1.5f;
            if (cx - r >= 0) {
                float cy = Math.max(r, Math.min(getHeight() - r, touchY));
                canvas.drawCircle(cx, cy, r, bubblePaint);
                Paint.FontMetrics bfm = bubbleTextPaint.getFontMetrics();
                canvas.drawText(indexItems[current], cx, cy - (bfm.ascent + bfm.descent) / 2f, bubbleTextPaint);
            }
        }
    }
}
