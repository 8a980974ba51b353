// Stand-in for CalendarView's Calendar bean (not served): one day of the calendar, month 1-based.
package com.haibin.calendarview;

public class Calendar {
    private int year;
    /** 1-12. */
    private int month;
    private int day;
    /** Whether the day belongs to the month being shown (false for the leading/trailing days of the grid). */
    private boolean currentMonth;
    /** Whether the day is today. */
    private boolean currentDay;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
