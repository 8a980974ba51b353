// Stand-in for the project's modified Android-PickerView TimePickerView2 (not served): an inline year/month/day/hour/minute picker made of WheelViews.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView2 extends LinearLayout {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final String[] LABELS = {"年", "月", "日", "时", "分"};
    private static final int YEARS_AHEAD = 10;

    private final WheelView[] wheels = new WheelView[FIELDS.length];
    private final int[] minValues = new int[FIELDS.length];
    private PickerOptions pickerOptions = new PickerOptions();
    private OnTimeSelectChangeListener timeSelectChangeListener;
    private final Calendar selected = Calendar.getInstance();

    public TimePickerView2(Context context) {
        this(context, null);
    }

    public TimePickerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < FIELDS.length; i++) {
            WheelView wheel = new WheelView(context);
            wheel.setOnItemSelectedListener(index -> onWheelChanged());
            wheels[i] = wheel;
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, i == 0 ? 1.3f : 1f));
        }
        refreshWheels();
    }

    public Date getSelectedDate() {
        return selected.getTime();
    }

    public PickerOptions getPickerOptions() {
        return pickerOptions;
    }

    public void setPickerOptions(PickerOptions options) {
        pickerOptions = options == null ? new PickerOptions() : options;
        clampToStart(selected);
        refreshWheels();
    }

    public void setOnTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        this.timeSelectChangeListener = listener;
    }

    /** Earliest selectable minute (the start date rounded up to a whole minute), or null. */
    private Calendar lowerBound() {
        if (pickerOptions.startDate == null) {
            return null;
        }
        Calendar low = (Calendar) pickerOptions.startDate.clone();
        if (low.get(Calendar.SECOND) > 0 || low.get(Calendar.MILLISECOND) > 0) {
            low.add(Calendar.MINUTE, 1);
        }
        low.set(Calendar.SECOND, 0);
        low.set(Calendar.MILLISECOND, 0);
        return low;
    }

    private void clampToStart(Calendar c) {
        Calendar low = lowerBound();
        if (low != null && c.before(low)) {
            c.setTimeInMillis(low.getTimeInMillis());
        }
        int maxYear = maxYear();
        if (c.get(Calendar.YEAR) > maxYear) {
            c.set(maxYear, Calendar.DECEMBER, 31, 23, 59, 0);
        }
    }

    private int maxYear() {
        int now = Calendar.getInstance().get(Calendar.YEAR);
        Calendar low = lowerBound();
        return Math.max(now, low == null ? now : low.get(Calendar.YEAR)) + YEARS_AHEAD;
    }

    /** Sets each wheel's range from the lower bound and the current selection, then shows the selection. */
    private void refreshWheels() {
        Calendar low = lowerBound();
        boolean sameSoFar = low != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min;
            int max;
            if (field == Calendar.YEAR) {
                min = low != null ? low.get(Calendar.YEAR) : Calendar.getInstance().get(Calendar.YEAR) - YEARS_AHEAD;
                max = maxYear();
            } else {
                min = selected.getActualMinimum(field);
                max = selected.getActualMaximum(field);
                if (sameSoFar) {
                    min = low.get(field);
                }
            }
            int value = selected.get(field);
            if (sameSoFar && value != low.get(field)) {
                sameSoFar = false;
            }
            // Calendar 的月份从 0 开始，显示时加 1
            int shift = field == Calendar.MONTH ? 1 : 0;
            minValues[i] = min;
            wheels[i].setAdapter(new LabeledRange(min + shift, max + shift, LABELS[i]));
            wheels[i].setCurrentItem(value - min);
        }
    }

    private void onWheelChanged() {
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = minValues[i] + wheels[i].getCurrentItem();
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(values[0], values[1], 1, values[3], values[4], 0);
        c.set(Calendar.DAY_OF_MONTH, Math.min(values[2], c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        clampToStart(c);
        selected.setTimeInMillis(c.getTimeInMillis());
        refreshWheels();
        if (timeSelectChangeListener != null) {
            timeSelectChangeListener.onTimeSelectChanged(getSelectedDate());
        }
    }

    /** min..max shown two digits wide with a unit, e.g. "05时". */
    private static final class LabeledRange implements WheelAdapter<String> {
        private final int min;
        private final int max;
        private final String label;

        LabeledRange(int min, int max, String label) {
            this.min = min;
            this.max = max;
            this.label = label;
        }

        @Override
        public int getItemsCount() {
            return Math.max(0, max - min + 1);
        }

        @Override
        public String getItem(int index) {
            return String.format(java.util.Locale.US, "%02d%s", min + index, label);
        }
    }
}
