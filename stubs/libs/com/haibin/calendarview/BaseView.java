// Stand-in for CalendarView's BaseView (not served): the grid of days shared by MonthView and WeekView, with the paints and the drawing contract their subclasses fill in.
package com.haibin.calendarview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {
    /** Text of days in the shown month. */
    protected final Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Text of days outside the shown month or outside the range. */
    protected final Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Text of today. */
    protected final Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Text of the selected day. */
    protected final Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Background of the selected day. */
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Size of one day cell; set before onPreviewHook and each draw. */
    protected int mItemWidth;
    protected int mItemHeight;
    /** Offset from a cell's top to a text baseline that centres the text vertically. */
    protected float mTextBaseLine;

    CalendarView host;
    final List<Calendar> items = new ArrayList<>();
    private float downX;
    private float downY;
    private final int touchSlop;

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics());
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurDayTextPaint, mSelectTextPaint}) {
            p.setTextSize(textSize);
            p.setTextAlign(Paint.Align.CENTER);
        }
        mCurMonthTextPaint.setColor(0xFF333333);
        mOtherMonthTextPaint.setColor(0xFFCCCCCC);
        mCurDayTextPaint.setColor(0xFFE53935);
        mSelectTextPaint.setColor(0xFFFFFFFF);
        mSelectedPaint.setColor(0xFF1E88E5);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mItemHeight = (int) (46 * getResources().getDisplayMetrics().density);
    }

    /** Called after the cell size is known and before drawing: compute radii etc. here. */
    protected void onPreviewHook() {
    }

    /** Draws the background of the selected day in the cell whose top-left corner is (x, y). */
    protected abstract void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y);

    /** Draws a day's number in the cell whose top-left corner is (x, y). */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    /** Whether the day lies in the CalendarView's selectable range. */
    protected boolean isInRange(Calendar calendar) {
        return host == null || host.isInRange(calendar);
    }

    int rows() {
        return (items.size() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? 7 * mItemHeight : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, rows() * mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        mItemWidth = getWidth() / 7;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2f;
        onPreviewHook();
        Calendar selected = host == null ? null : host.getSelected();
        for (int i = 0; i < items.size(); i++) {
            Calendar c = items.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean isSelected = selected != null && sameDay(c, selected);
            if (isSelected) {
                onDrawSelected(canvas, c, x, y);
            }
            onDrawText(canvas, c, x, y, isSelected);
        }
    }

    static boolean sameDay(Calendar a, Calendar b) {
        return a.getYear() == b.getYear() && a.getMonth() == b.getMonth() && a.getDay() == b.getDay();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (host == null) {
                    return true;
                }
                if (Math.abs(dx) > touchSlop * 3 && Math.abs(dx) > Math.abs(dy)) {
                    // 左滑下一月，右滑上一月
                    host.onSwipe(dx < 0 ? 1 : -1);
                } else if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop && getWidth() >= 7) {
                    int col = Math.min(6, (int) (event.getX() / (getWidth() / 7)));
                    int row = (int) (event.getY() / mItemHeight);
                    int index = row * 7 + col;
                    if (index >= 0 && index < items.size()) {
                        host.onDayClick(items.get(index));
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
