package com.dev.lei.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * Month page of the date picker: a filled circle behind the selected day, and a small dot under
 * today when it is not selected. Days outside the month or the allowed range are greyed out.
 */
public class CustomMonthView extends MonthView {
    private final Paint todayDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private float dotRadius;

    public CustomMonthView(Context context) {
        super(context);
        todayDotPaint.setStyle(Paint.Style.FILL);
        todayDotPaint.setColor(mCurDayTextPaint.getColor());
    }

    @Override
    protected void onPreviewHook() {
        float density = getResources().getDisplayMetrics().density;
        radius = Math.min(mItemWidth, mItemHeight) / 2f - 4 * density;
        dotRadius = 2 * density;
    }

    @Override
    protected void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, radius, mSelectedPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        float cx = x + mItemWidth / 2f;
        Paint paint;
        if (isSelected) {
            paint = mSelectTextPaint;
        } else if (!calendar.isCurrentMonth() || !isInRange(calendar)) {
            paint = mOtherMonthTextPaint;
        } else if (calendar.isCurrentDay()) {
            paint = mCurDayTextPaint;
        } else {
            paint = mCurMonthTextPaint;
        }
        canvas.drawText(String.valueOf(calendar.getDay()), cx, y + mTextBaseLine, paint);
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, y + mItemHeight - 6 * dotRadius, dotRadius, todayDotPaint);
        }
    }
}
