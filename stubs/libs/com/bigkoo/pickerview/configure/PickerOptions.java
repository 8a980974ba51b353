// Stand-in for Android-PickerView's PickerOptions (not served): the settings of a TimePickerView2, here just its earliest date.
package com.bigkoo.pickerview.configure;

import java.util.Calendar;

public class PickerOptions {
    /** Earliest selectable time; null for no lower limit. */
    public Calendar startDate;
}
