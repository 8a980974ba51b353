// Stand-in for CalendarView (not served): a week bar over one month page; swipe sideways to change month, tap a day to select it, within a date range.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        /** isClick is false when the selection was made by scrollToCalendar. */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        /** month is 1-based. */
        void onMonthChange(int year, int month);
    }

    private final LinearLayout container;
    private View weekBar;
    private MonthView monthView;
    private Class<?> weekViewClass;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;

    private int minYear = 1971;
    private int minMonth = 1;
    private int minDay = 1;
    private int maxYear = 2055;
    private int maxMonth = 12;
    private int maxDay = 31;
    private int shownYear;
    private int shownMonth;
    private final Calendar selected = new Calendar();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        java.util.Calendar now = java.util.Calendar.getInstance();
        shownYear = now.get(java.util.Calendar.YEAR);
        shownMonth = now.get(java.util.Calendar.MONTH) + 1;
        selected.setYear(shownYear);
        selected.setMonth(shownMonth);
        selected.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));

        setWeekBarView(new WeekBar(context));
        setMonthPage(new DefaultMonthView(context));
    }

    public void setWeekBar(Class<?> cls) {
        setWeekBarView((View) newInstance(cls));
    }

    public void setMonthView(Class<?> cls) {
        setMonthPage((MonthView) newInstance(cls));
    }

    /** Kept for the week (collapsed) mode, which this stand-in does not show. */
    public void setWeekView(Class<?> cls) {
        weekViewClass = cls;
    }

    /** Months are 1-based. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        this.minYear = minYear;
        this.minMonth = minMonth;
        this.minDay = minDay;
        this.maxYear = maxYear;
        this.maxMonth = maxMonth;
        this.maxDay = maxDay;
        int shown = shownYear * 12 + shownMonth;
        if (shown < minYear * 12 + minMonth) {
            showMonth(minYear, minMonth);
        } else if (shown > maxYear * 12 + maxMonth) {
            showMonth(maxYear, maxMonth);
        } else {
            monthView.invalidate();
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    /** Shows and selects the day (month 1-based); a day outside the range is ignored. */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        if (!isInRange(c)) {
            return;
        }
        copyDay(c, selected);
        showMonth(year, month);
        monthView.invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(dayOf(selected), false);
        }
    }

    Calendar getSelected() {
        return selected;
    }

    boolean isInRange(Calendar c) {
        int key = dayKey(c.getYear(), c.getMonth(), c.getDay());
        return key >= dayKey(minYear, minMonth, minDay) && key <= dayKey(maxYear, maxMonth, maxDay);
    }

    void onSwipe(int direction) {
        int index = shownYear * 12 + (shownMonth - 1) + direction;
        int year = index / 12;
        int month = index % 12 + 1;
        if (year * 12 + month < minYear * 12 + minMonth || year * 12 + month > maxYear * 12 + maxMonth) {
            return;
        }
        showMonth(year, month);
    }

    void onDayClick(Calendar day) {
        if (!isInRange(day)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(dayOf(day));
            }
            return;
        }
        copyDay(day, selected);
        if (!day.isCurrentMonth()) {
            showMonth(day.getYear(), day.getMonth());
        }
        monthView.invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(dayOf(day), true);
        }
    }

    private void showMonth(int year, int month) {
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        fillMonth(monthView);
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    /** Fills the page with six weeks, Sunday first, that contain the shown month. */
    private void fillMonth(BaseView page) {
        page.items.clear();
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar cursor = java.util.Calendar.getInstance();
        cursor.clear();
        cursor.set(shownYear, shownMonth - 1, 1);
        cursor.add(java.util.Calendar.DAY_OF_MONTH, -(cursor.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        for (int i = 0; i < 42; i++) {
            Calendar c = new Calendar();
            c.setYear(cursor.get(java.util.Calendar.YEAR));
            c.setMonth(cursor.get(java.util.Calendar.MONTH) + 1);
            c.setDay(cursor.get(java.util.Calendar.DAY_OF_MONTH));
            c.setCurrentMonth(c.getYear() == shownYear && c.getMonth() == shownMonth);
            c.setCurrentDay(c.getYear() == now.get(java.util.Calendar.YEAR)
                    && c.getMonth() == now.get(java.util.Calendar.MONTH) + 1
                    && c.getDay() == now.get(java.util.Calendar.DAY_OF_MONTH));
            page.items.add(c);
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        page.requestLayout();
        page.invalidate();
    }

    private void setWeekBarView(View bar) {
        if (weekBar != null) {
            container.removeView(weekBar);
        }
        weekBar = bar;
        container.addView(bar, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void setMonthPage(MonthView page) {
        if (monthView != null) {
            container.removeView(monthView);
            monthView.host = null;
        }
        monthView = page;
        page.host = this;
        fillMonth(page);
        container.addView(page, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private Object newInstance(Class<?> cls) {
        try {
            return cls.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + cls.getName(), e);
        }
    }

    private static int dayKey(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    private static void copyDay(Calendar from, Calendar to) {
        to.setYear(from.getYear());
        to.setMonth(from.getMonth());
        to.setDay(from.getDay());
    }

    /** A fresh copy for listeners, so they cannot change the page. */
    private static Calendar dayOf(Calendar c) {
        Calendar copy = new Calendar();
        copyDay(c, copy);
        copy.setCurrentMonth(c.isCurrentMonth());
        copy.setCurrentDay(c.isCurrentDay());
        return copy;
    }

    /** Used until setMonthView: a filled circle behind the selected day. */
    private static final class DefaultMonthView extends MonthView {

        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y) {
            float radius = Math.min(mItemWidth, mItemHeight) / 2f - 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, radius, mSelectedPaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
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
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine, paint);
        }
    }
}
