package com.dev.lei.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;

import com.dev.lei.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date, date-time and sex pickers on the platform dialogs. One picker is open at a time;
 * dismiss closes it (BaseActivity calls it on destroy).
 */
public class DatePickerHelper {

    /** Receives the picked value as text. */
    public interface OnPickListener {
        void onPick(String text);
    }

    /** mode 1: the date only. */
    private static final int MODE_DATE = 1;
    /** mode 2: date and time to the second. */
    private static final int MODE_DATE_TIME = 2;
    /** mode 3: date and time to the minute. */
    private static final int MODE_DATE_MINUTE = 3;

    private static DatePickerHelper instance;
    private Dialog dialog;

    private DatePickerHelper() {
    }

    public static synchronized DatePickerHelper getInstance() {
        if (instance == null) {
            instance = new DatePickerHelper();
        }
        return instance;
    }

    /**
     * type flags which of year, month, day, hour, minute, second are picked (only hour/minute
     * matter here: without them no time dialog follows); mode picks the text format
     * (1 date, 2 to the second, 3 to the minute). selected is the start value, null for now.
     */
    public void showDatePicker(Activity activity, OnPickListener listener, boolean[] type, int mode, Calendar selected) {
        show(activity, listener, type, mode, selected);
    }

    /** The same as showDatePicker; a time dialog follows the date when type asks for hours. */
    public void showTimePicker(Activity activity, OnPickListener listener, boolean[] type, int mode, Calendar selected) {
        show(activity, listener, type, mode, selected);
    }

    /**
     * Single choice of man / woman; sex 1 pre-selects man, 2 woman. The listener gets the
     * label text (R.string.base_man or base_woman).
     */
    public void showSexPicker(Activity activity, int sex, OnPickListener listener) {
        if (!usable(activity)) {
            return;
        }
        dismiss();
        String[] items = {activity.getString(R.string.base_man), activity.getString(R.string.base_woman)};
        dialog = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items, sex == 2 ? 1 : 0, (d, which) -> {
                    d.dismiss();
                    listener.onPick(items[which]);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    private void show(Activity activity, OnPickListener listener, boolean[] type, int mode, Calendar selected) {
        if (!usable(activity)) {
            return;
        }
        dismiss();
        Calendar calendar = Calendar.getInstance();
        if (selected != null) {
            calendar.setTimeInMillis(selected.getTimeInMillis());
        }
        boolean withTime = type != null && type.length > 4 && (type[3] || type[4]);
        dialog = new DatePickerDialog(activity, (view, year, month, day) -> {
            calendar.set(year, month, day);
            if (withTime && usable(activity)) {
                dialog = new TimePickerDialog(activity, (v, hour, minute) -> {
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    calendar.set(Calendar.SECOND, 0);
                    listener.onPick(format(calendar, mode));
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                dialog.show();
            } else {
                listener.onPick(format(calendar, mode));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private static String format(Calendar calendar, int mode) {
        String pattern;
        switch (mode) {
            case MODE_DATE:
                pattern = "yyyy-MM-dd";
                break;
            case MODE_DATE_MINUTE:
                pattern = "yyyy-MM-dd HH:mm";
                break;
            case MODE_DATE_TIME:
            default:
                pattern = "yyyy-MM-dd HH:mm:ss";
                break;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    private static boolean usable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
