// Stand-in for CalendarView's MonthView (not served): base of a month page, six weeks starting on Sunday; subclasses draw the days.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
