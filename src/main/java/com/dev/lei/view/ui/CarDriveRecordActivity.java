/*
 * Shows daily driving statistics for the session's current car, one month at a time, plus the
 * trips of a chosen day. initData seeds year/month/day from today and calls loadMonthStatistics,
 * which fills the horizontal day strip. selectDayByDate then finds the entry for the stored date
 * and passes it through dayClickListener to onDaySelected, which marks it checked, scrolls it into
 * view, fills the header icons and loads that day's trips. A date picked in the calendar popup
 * either reselects within the loaded month or reloads another month. Each trip row can ask the
 * server to resolve its start and end addresses.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarDayStatistics;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.DriveRecordBean;
import com.dev.lei.mode.bean.ZLAction;
import com.dev.lei.mode.bean.response.ParseBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.CalendarPop;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.util.TimeUtils;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.TitleBar;
import com.dev.lei.view.adapter.DaysAdapter;
import com.dev.lei.view.adapter.RecordItemAdapter;
import com.dev.lei.view.widget.IconView;
import com.haibin.calendarview.Calendar;

import java.util.Date;
import java.util.List;

public class CarDriveRecordActivity extends BaseActivity {

    private IconView driveTimeIcon, mileageIcon, avgSpeedIcon, maxSpeedIcon;
    private RecyclerView dayRecyclerView;
    /**
     * Stays empty when the session has no current car, and then initData loads nothing.
     */
    private String carId = "";
    private DaysAdapter daysAdapter;
    private RecordItemAdapter recordAdapter;
    private LinearLayoutManager dayLayoutManager;
    private CalendarPop calendarPop;

    /**
     * month is zero-based as in java.util.Calendar (0 = January); the calendar popup works with
     * 1-based months, so the value is converted both when the popup is shown and when a date comes
     * back.
     */
    private int year, month, day;

    /**
     * Kept as a field so that selectDayByDate goes through the same path as a tap on the day
     * strip.
     */
    private final DaysAdapter.DaySelectListener dayClickListener = statistics -> {
        onDaySelected(statistics);
    };

    public static void start() {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), CarDriveRecordActivity.class);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_car_drive_record;
    }

    @Override
    protected void initData() {

        CarInfoBean currentCar = SessionManager.getInstance().getCurrentCar();
        if (currentCar != null) {
            carId = currentCar.getCarId();
            java.util.Calendar current = java.util.Calendar.getInstance();
            year = current.get(java.util.Calendar.YEAR);
            month = current.get(java.util.Calendar.MONTH);
            day = current.get(java.util.Calendar.DAY_OF_MONTH);
            loadMonthStatistics();
        }
    }

    @Override
    protected void initEvent() {
        daysAdapter.setOnDaySelectListener(dayClickListener);
    }

    @Override
    protected void initView() {
        TitleBar titleBar = getView(R.id.titleBar);
        titleBar.setRightIcon(R.drawable.icon_calendar);
        titleBar.setAction(new ZLAction<String>() {
            @Override
            public void onAction(int action, String data) {
                // Action 0 is the back button; any other value means the right-hand calendar icon
                // was tapped.
                if (action == 0) {
                    //back 事件
                    finish();
                } else {
                    //点击了右侧 按钮
                    showCalendar();
                }
            }
        });

        setTitle(getString(R.string.base_driver_record));
        dayRecyclerView = findViewById(R.id.rv_days);
        RecyclerView recordRecyclerView = findViewById(R.id.rv_record_list);
        dayLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        dayRecyclerView.setLayoutManager(dayLayoutManager);
        daysAdapter = new DaysAdapter();
        dayRecyclerView.setAdapter(daysAdapter);


        recordRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recordAdapter = new RecordItemAdapter() {
            @Override
            public void onParse(DriveRecordBean bean, int position) {
                showLoadingDialog(true);
                ApiClient.getInstance().parseTravelAddress(carId, bean.getId(), bean.getBeginTime(), bean.getEndTime(),
                        new ResultCallback<List<ParseBean>>() {
                            @Override
                            public void onSuccess(List<ParseBean> beans, String msg) {
                                // Only the first ParseBean is read; the tapped bean is updated in
                                // place and the whole list is redrawn to show the addresses.
                                ParseBean parseBean = beans.get(0);
                                bean.setBeginAddress(parseBean.getBeginAddress());
                                bean.setEndAddress(parseBean.getEndAddress());
                                notifyDataSetChanged();
                                showLoadingDialog(false);
                            }

                            @Override
                            public void onError(int code, String msg, Throwable tr) {
                                showLoadingDialog(false);
                                DialogManager.getInstance().showHint(msg);
                            }
                        });
            }
        };
        recordRecyclerView.setAdapter(recordAdapter);
        setDefDriverLine(recordRecyclerView, 10);

        View header = View.inflate(this, R.layout.header_drive_record, null);
        driveTimeIcon = header.findViewById(R.id.iv_drive_time);
        mileageIcon = header.findViewById(R.id.iv_drive_mileage);
        avgSpeedIcon = header.findViewById(R.id.iv_drive_avg);
        maxSpeedIcon = header.findViewById(R.id.iv_drive_max);
        // The header holds the four summary icons filled by updateSummary, so the summary scrolls
        // together with the trip list.
        recordAdapter.addHeaderView(header);
    }

    /**
     * 滚动到中间的item view
     *
     * @param position
     */
    private void centerItem(int position) {
        View child = dayLayoutManager.findViewByPosition(position);
        if (child != null) {
            // i is the gap between the child's right edge and the strip's right edge. For example,
            // strip width 1080, child x 600 and width 120 give i = 360, so the strip scrolls by
            // -360 pixels.
            int i = dayRecyclerView.getMeasuredWidth() - (int) child.getX() - child.getMeasuredWidth();
            dayRecyclerView.smoothScrollBy(-i, 0);
        } else {
            // findViewByPosition returns null when the item is not laid out, for example if the
            // scroll from smoothMoveCenter has not brought it on screen yet.
            LogUtils.e("remove: child is null");
        }
    }

    /**
     * 根据包含的时间来查询数据
     */
    private void selectDayByDate() {
        String dm, dd;
        // Builds a zero-padded yyyy-MM-dd key: month index 2 and day 5 give "-03-05".
        if (month + 1 > 9) {
            dm = (month + 1) + "";
        } else {
            dm = "0" + (month + 1);
        }

        if (day > 9) {
            dd = "" + day;
        } else {
            dd = "0" + day;
        }
        String formater = year + "-" + dm + "-" + dd;
        List<CarDayStatistics> data = daysAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            CarDayStatistics statistics = data.get(i);
            // Matched against CarDayStatistics.getDate(), so the server's dates must use this
            // exact format.
            if (formater.equals(statistics.getDate())) {
                // After a match, loadDayRecords hides the loading dialog once its request ends.
                dayClickListener.onDaySelect(statistics);
                return;
            }
        }
        // With no statistics for the stored day, only the dialog opened by loadMonthStatistics is
        // hidden; the summary and trip list keep their previous contents.
        showLoadingDialog(false);
    }

    private void showCalendar() {
        if (calendarPop == null) {
            calendarPop = new CalendarPop(this);
            calendarPop.setOnDateSelectListener(new CalendarPop.OnDateSelectListener() {
                @Override
                public void onDateSelect(Calendar calendar) {
                    CarDriveRecordActivity.this.onDateSelected(calendar);
                }
            });
        }
        // The popup is anchored to the drive-time icon and receives the 1-based month.
        calendarPop.showAt(driveTimeIcon, year, month + 1, day);
    }

    private void onDateSelected(Calendar calendar) {
        int year = calendar.getYear();
        // The library Calendar uses 1-based months, so subtract 1 to match the stored zero-based
        // month.
        int month = calendar.getMonth() - 1;
        int day = calendar.getDay();
        // In the same year and month, the loaded strip already contains the day, so only reselect
        // it; otherwise reload the whole month, which reselects on success.
        if (this.year == year && this.month == month) {
            this.day = day;
            selectDayByDate();
        } else {
            this.year = year;
            this.month = month;
            this.day = day;
            loadMonthStatistics();
        }

        // Dismissed in both branches right away, without waiting for any request to finish.
        calendarPop.dismiss();
    }

    private void updateSummary(CarDayStatistics statistics) {
        // Splits total seconds into hours and minutes: 7500 s is 125 min, giving 2 h and 5 min;
        // the remaining seconds are dropped.
        String dTime = getString(R.string.base_drive_time_text, "" + (int) (statistics.getTotalSecond() / 60) / 60, "" + (int) (statistics.getTotalSecond() / 60) % 60);
        driveTimeIcon.setData(dTime);
        mileageIcon.setData(statistics.getTotalMileage() + " km");
        avgSpeedIcon.setData(statistics.getAvgSpeed() + " km/h");
        maxSpeedIcon.setData(statistics.getMaxSpeed() + " km/h");
    }

    /**
     * 获取这个月的统计
     */
    private void loadMonthStatistics() {
        // The Date constructor takes years since 1900 and a zero-based month, so the stored fields
        // fit directly. The query spans the 1st at 00:00:00 through the last day at 23:59:59.
        String startTime = TimeUtils.getFormatDate(new Date(year - 1900, month, 1, 0, 0, 0));
        // getDaysByYearMonth is passed the 1-based month.
        int days = TimeUtils.getDaysByYearMonth(year, month + 1);
        String endTime = TimeUtils.getFormatDate(new Date(year - 1900, month, days, 23, 59, 59));
        LogUtils.e("时间:" + startTime + " - " + endTime);


        // On success the dialog stays open until selectDayByDate either hands off to
        // loadDayRecords or hides it itself.
        showLoadingDialog(true);
        ApiClient.getInstance().getCarDayStatistics(carId, startTime, endTime, new ResultCallback<List<CarDayStatistics>>() {
            @Override
            public void onSuccess(List<CarDayStatistics> statistics, String msg) {
                // setNewInstance replaces the strip's data, then the stored day is looked up in
                // the new list.
                daysAdapter.setNewInstance(statistics);
                selectDayByDate();
            }

            @Override
            public void onError(int code, String msg, Throwable tr) {
                showLoadingDialog(false);
                DialogManager.getInstance().showHint(msg);
            }
        });
    }

    //根据天的时间，去查询，那些详细的记录列表
    private void loadDayRecords(CarDayStatistics day) {
        showLoadingDialog(true);
        ApiClient.getInstance().getCarDriveRecords(carId, day.getDate(), new ResultCallback<List<DriveRecordBean>>() {
            @Override
            public void onSuccess(List<DriveRecordBean> datas, String msg) {
                recordAdapter.setNewInstance(datas);
                showLoadingDialog(false);
            }

            // On error the previous day's trips stay on screen; unlike the month load, no hint is
            // shown.
            @Override
            public void onError(int code, String msg, Throwable tr) {
                showLoadingDialog(false);
            }
        });
    }

    private void onDaySelected(CarDayStatistics statistics) {
        // position defaults to 0, so when no entry matches, the first entry's summary and trips
        // are loaded even though none is checked.
        int position = 0;
        List<CarDayStatistics> data = daysAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            CarDayStatistics item = data.get(i);
            if (statistics.getDate().equals(item.getDate())) {
                position = i;
                // Every matching entry is checked and all others are cleared, so the adapter can
                // redraw the highlight.
                item.set_check(true);
            } else {
                item.set_check(false);
            }
        }
        daysAdapter.notifyDataSetChanged();
        smoothMoveCenter(position);
        CarDayStatistics dayStatistics = data.get(position);
        updateSummary(dayStatistics);
        loadDayRecords(dayStatistics);
    }

    /**
     * scrollToPosition first brings the item on screen so that findViewByPosition can find it; the
     * 500 ms delay gives layout time to finish before centerItem measures the child.
     */
    public void smoothMoveCenter(final int position) {
        LogUtils.e("smoothMoveCenter");
        dayLayoutManager.scrollToPosition(position);
        dayRecyclerView.postDelayed(() -> centerItem(position), 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the popup so it does not outlive the activity window.
        if (calendarPop != null) {
            calendarPop.dismiss();
            calendarPop = null;
        }
    }
}
