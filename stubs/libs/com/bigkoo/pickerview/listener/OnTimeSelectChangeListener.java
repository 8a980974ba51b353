// Stand-in for Android-PickerView's OnTimeSelectChangeListener (not served): told the new date each time a time picker's wheels settle.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
