/*
 * Shows a calendar in a popup whose range runs from the first day of the month two months back to
 * a day of the current month, all computed at construction. A user click on a day copies it into
 * selectedDate and passes it to the listener. Paging to another month rewrites the year.month
 * header. A click on the popup's content view dismisses it.
 */
package com.dev.lei.operate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dev.lei.R;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.view.widget.CustomMonthView;
import com.dev.lei.view.widget.CustomWeekBar;
import com.dev.lei.view.widget.CustomWeekView;
import com.dev.lei.view.widget.PopupHelper;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

public class CalendarPop {
    PopupHelper popupHelper;
    private CalendarView calendarView;
    private TextView dateText;
    private OnDateSelectListener dateListener;
    private Calendar selectedDate;

    public interface OnDateSelectListener {
        void onDateSelect(Calendar calendar);
    }

    public CalendarPop(Context context) {
        selectedDate = new Calendar();
        initView(context);
    }

    private void initView(Context context) {
        View contentView = View.inflate(context, R.layout.pop_calander, null);

        calendarView = contentView.findViewById(R.id.calendarView);
        dateText = contentView.findViewById(R.id.tv_date);

        popupHelper = new PopupHelper(contentView);
        popupHelper.setFocusableState(true);
        popupHelper.setFocusable(true);

        java.util.Calendar calendar = java.util.Calendar.getInstance();
        int year = calendar.get(java.util.Calendar.YEAR);
        // MONTH is zero-based in java.util.Calendar, so setRange below adds 1.
        int month = calendar.get(java.util.Calendar.MONTH);
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);

        // Going back two months rolls the year when needed: from month 0 the minimum becomes month
        // 10 of the previous year.
        calendar.add(java.util.Calendar.MONTH, -2);
        int minYear = calendar.get(java.util.Calendar.YEAR);
        int minMonth = calendar.get(java.util.Calendar.MONTH);

        contentView.setOnClickListener(v -> onPopupClick(v));

        // 设置自定义的周视图和月视图
        calendarView.setWeekBar(CustomWeekBar.class);
        calendarView.setMonthView(CustomMonthView.class);
        calendarView.setWeekView(CustomWeekView.class);

        selectedDate.setYear(year);
        selectedDate.setMonth(month);
        selectedDate.setDay(day);

        // The end day comes from AppUtil.s applied to the current year and the 1-based month.
        calendarView.setRange(minYear, minMonth + 1, 1, year, month+1, AppUtil.s(year, month+1));
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {


                // Selections reported with isClick false leave selectedDate and the listener
                // untouched.
                if (isClick) {
                    selectedDate.setYear(calendar.getYear());
                    selectedDate.setMonth(calendar.getMonth());
                    selectedDate.setDay(calendar.getDay());
                    if (dateListener != null) {
                        dateListener.onDateSelect(calendar);
                    }
                }
            }
        });

        calendarView.setOnMonthChangeListener((y, m) -> {
            updateDateText(y, m);
        });
    }

    private void onPopupClick(View view) {
        popupHelper.dismiss();
    }


    private void updateDateText(int year, int month) {
        // No padding is added, so month 3 shows as ".3".
        dateText.setText(year + "." + month);
    }

    public void dismiss() {
        popupHelper.dismiss();
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.dateListener = listener;
    }

    public void showAt(View val, int year, int month, int day) {
        // Does nothing while the popup is already showing, so the calendar is only scrolled when
        // the popup opens.
        if (!popupHelper.isShowing()) {
            popupHelper.showFromBack(val);
            calendarView.scrollToCalendar(year, month, day);
            dateText.setText(year + "." + month);
        }
    }




}
