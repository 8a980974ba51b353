package com.dev.lei.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.haibin.calendarview.WeekBar;

/**
 * Weekday names above the date picker (Sunday first); the weekend columns are drawn in red.
 */
public class CustomWeekBar extends WeekBar {
    private static final int COLOR_WEEKDAY = 0xFF333333;
    private static final int COLOR_WEEKEND = 0xFFF4333C;

    public CustomWeekBar(Context context) {
        super(context);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                boolean weekend = i == 0 || i == count - 1;
                ((TextView) child).setTextColor(weekend ? COLOR_WEEKEND : COLOR_WEEKDAY);
            }
        }
    }
}
