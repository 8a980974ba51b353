// Stand-in for CalendarView's WeekView (not served): base of a one-week row; subclasses draw the days. This stand-in only shows month pages, so it is kept but not displayed.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
