/*
 * Lets the user pick an hour, a minute and a set of repeat weekdays for one car's engine alarm,
 * then sends it to the server through ApiClient. start passes the car and, optionally, an existing
 * ClockItem. A non-null item turns on edit mode, where confirm updates that item via saveAlarm
 * instead of building a new ClockVo in addAlarm. The seven weekday check boxes hold the repeat
 * days: initData checks them, box clicks and the preset dialog change them, and refreshDayDesc
 * rebuilds the summary text after each change. A successful save closes the screen, while an error
 * keeps it open and shows the message.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.contrarywind.view.WheelView;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.ClockItem;
import com.dev.lei.mode.bean.ClockVo;
import com.dev.lei.mode.bean.DayCheckBean;
import com.dev.lei.mode.bean.ZLAction;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.util.ClockUtil;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.view.adapter.CommonViewHolder;
import com.dev.lei.view.adapter.BaseListAdapter;
import com.dev.lei.view.widget.BottomListDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SetEngineAlarmActivity extends BaseActivity {
    private CarInfoBean carInfo;
    private ClockItem clockItem;
    private WheelView hourWheel, minuteWheel;
    private TextView dayDescView;
    private LinearLayout repeatLayout;
    private CheckBox checkDay0, checkDay1, checkDay2, checkDay3, checkDay4, checkDay5, checkDay6;
    /**
     * Boxes in layout order cb_0 to cb_6. As initData maps them, index 0 holds weekday code 7 and
     * indexes 1 to 6 hold codes 1 to 6, and this same list is what ClockUtil.getModelString
     * receives.
     */
    private List<CheckBox> dayBoxes = new ArrayList<>();
    /**
     * The three repeat presets shown in the dialog, with models 1, 2 and 3, which
     * applySelectedModel turns into box states.
     */
    private List<DayCheckBean> dayOptions = new ArrayList<>();
    /**
     * True when an existing ClockItem was passed in. It picks saveAlarm over addAlarm on confirm,
     * and the stored time over the current time in initData.
     */
    private boolean editMode;
    private BaseListAdapter repeatAdapter;
    private BottomListDialog repeatDialog;
    /**
     * Preset chosen in the dialog, or null when the dialog returned with nothing checked.
     */
    private DayCheckBean selectedDay;
    private NumericWheelAdapter hourAdapter, minuteAdapter;

    @Override
    protected void initEvent() {
        // Each box click rebuilds the summary with the clicked box as argument, so unchecking the
        // last checked box re-checks it.
        for (CheckBox dayBox : dayBoxes) {
            dayBox.setOnClickListener(this::refreshDayDesc);
        }
        dayDescView.setOnClickListener(this::onDayDescClick);
    }


    private void applySelectedModel() {
        // Null means the dialog returned without a checked preset, so the boxes are left as they
        // are.
        if (selectedDay == null) {
            return;
        }
        for (int i = 0; i < dayBoxes.size(); i++) {
            // Model 1 checks boxes 1 to 6 (codes 1 to 6) and clears box 0. Model 2 also clears box
            // 6, leaving boxes 1 to 5. Model 3 checks all seven, and any other model leaves the
            // boxes untouched.
            if (selectedDay.getModel() == 1) {
                dayBoxes.get(i).setChecked(i != 0);
            } else if (selectedDay.getModel() == 2) {
                dayBoxes.get(i).setChecked(!(i == 0 || i == 6));
            } else if (selectedDay.getModel() == 3) {
                dayBoxes.get(i).setChecked(true);
            }
        }
        // checkDay0 only matters if no box is checked, in which case refreshDayDesc would check
        // box 0; each of the three models leaves at least one box checked.
        refreshDayDesc(checkDay0);

    }

    private void showRepeatDialog() {
        // Avoids calling show on a dialog that is already on screen.
        if (!repeatDialog.isShowing()) {
            repeatDialog.show();
        }
    }


    public static void start(CarInfoBean carInfo, ClockItem clockItem) {
        // The car goes under key_intent. key_intent_2 is added only for an existing alarm, and its
        // presence is what initView uses to turn on edit mode.
        Intent intent = new Intent(ActivityUtils.getTopActivity(), SetEngineAlarmActivity.class);
        intent.putExtra("key_intent", carInfo);
        if (clockItem != null) {
            intent.putExtra("key_intent_2", clockItem);
        }
        ActivityUtils.startActivity(intent);
    }

    private void saveAlarm() {
        // Both adapters start at 0, so the wheel index equals the value and the item is an
        // Integer. The passed-in ClockItem is changed in place before the request.
        clockItem.setHour(((Integer) hourAdapter.getItem(hourWheel.getCurrentItem())));
        clockItem.setMinute(((Integer) minuteAdapter.getItem(minuteWheel.getCurrentItem())));
        clockItem.setWeekday(ClockUtil.getModelString(dayBoxes));
        // The name is the summary text from refreshDayDesc, for example the base_text_mt text when
        // all seven boxes are checked.
        clockItem.setName(dayDescView.getText().toString());

        ApiClient.getInstance().saveClockItem(clockItem, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data, String success) {
                ToastUtils.showShort(success);
                finish();
            }

            // On failure the screen stays open and the error message is shown.
            @Override
            public void onError(int code, String message, Throwable e) {
                ToastUtils.showShort(message);
            }
        });

    }

    private void onDayDescClick(View view) {
        showRepeatDialog();
    }

    private void onRepeatSelected(boolean checked) {
        // Cleared first so a dialog closed with nothing checked leaves no stale preset.
        selectedDay = null;
        for (DayCheckBean dayOption : dayOptions) {
            // A true result takes the first option marked by the adapter's single-select handler
            // and applies it. A false result unchecks every option, so the dialog reopens with
            // none marked.
            if (checked) {
                if (dayOption.isCheck()) {
                    selectedDay = dayOption;
                    applySelectedModel();
                    return;
                }
            } else {
                dayOption.setCheck(false);
            }
        }
    }

    private void refreshDayDesc(View view) {
        // Each checked box adds base_week, its label and a space, and the trailing space is
        // trimmed below.
        String dayRepeat = "";
        boolean allChecked = true;
        for (CheckBox dayBox : dayBoxes) {
            if (dayBox.isChecked()) {
                dayRepeat += getString(R.string.base_week) + dayBox.getText().toString() + " ";
                dayBox.setBackgroundResource(R.drawable.shape_time_start_text_bg_sel);
            } else {
                dayBox.setBackgroundResource(R.drawable.shape_time_start_text_bg_nor);
                allChecked = false;
            }
        }

        if (allChecked) {
            dayRepeat = getString(R.string.base_text_mt);
        } else if (dayRepeat == "" && view != null) {
            CheckBox checkBox = (CheckBox) view;
            dayRepeat = getString(R.string.base_week) + checkBox.getText().toString();
            checkBox.setBackgroundResource(R.drawable.shape_time_start_text_bg_sel);
            checkBox.setChecked(true);
        }
        dayRepeat = dayRepeat.trim();
        // When the joined text equals base_text_dx or base_text_sx, it is swapped for the matching
        // _desc string, which is the same title the repeat dialog shows.
        if (getString(R.string.base_text_dx).equals(dayRepeat)) {
            dayRepeat = getString(R.string.base_text_dx_desc);
        }
        if (getString(R.string.base_text_sx).equals(dayRepeat)) {
            dayRepeat = getString(R.string.base_text_sx_desc);
        }
        dayDescView.setText(dayRepeat);
    }


    private void addAlarm() {
        ClockVo clockVo = new ClockVo();
        clockVo.setCarId(carInfo.getCarId());
        // Hour and minute are sent as strings built from the wheel values, and the car id comes
        // from the launching extra.
        clockVo.setHour(hourAdapter.getItem(hourWheel.getCurrentItem()) + "");
        clockVo.setMinute(minuteAdapter.getItem(minuteWheel.getCurrentItem()) + "");
        clockVo.setWeekday(ClockUtil.getModelString(dayBoxes));
        LogUtils.e("param:" + clockVo.toString());
        ApiClient.getInstance().saveClockVo(clockVo, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data, String success) {
                ToastUtils.showShort(success);
                finish();
            }

            @Override
            public void onError(int code, String message, Throwable e) {
                ToastUtils.showShort(message);
            }
        });
    }

    @Override
    protected void initData() {
        hourAdapter = new NumericWheelAdapter(0, 23);
        minuteAdapter = new NumericWheelAdapter(0, 59);
        hourWheel.setAdapter(hourAdapter);
        minuteWheel.setAdapter(minuteAdapter);
        Calendar instance = Calendar.getInstance();
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        // Calendar: 1 为周日 2 为周一; the boxes and weekday codes: 1 为周一 … 7 为周日
        int weekday = (instance.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        String weekdayString = "" + weekday;
        if (editMode) {
            // Edit mode replaces the current time and day with the stored hour, minute and
            // comma-separated weekday codes.
            hour = clockItem.getHour();
            minute = clockItem.getMinute();
            weekdayString = clockItem.getWeekday();
        }

        // The index equals the value because both adapters start at 0.
        hourWheel.setCurrentItem(hour);
        minuteWheel.setCurrentItem(minute);
        String[] weekdays = weekdayString.split(",");
        if (weekdays.length > 0) {
            for (String weekday1 : weekdays) {
                if (weekday1.isEmpty()) {
                    continue;
                }
                // Empty pieces, as from a trailing comma, are skipped, and a non-numeric piece
                // makes Integer.parseInt throw. Codes outside 1 to 7 are ignored, so "1,7" checks
                // boxes 1 and 0.
                int i = Integer.parseInt(weekday1);
                // 1..6 map to their own box, 7 maps to the first box
                if (i > 0 && i < 7) {
                    dayBoxes.get(i).setChecked(true);
                } else if (i == 7) {
                    dayBoxes.get(0).setChecked(true);
                }
            }
        }
        // Null, so no box is forced on when the weekday string checked nothing.
        refreshDayDesc(null);
    }

    @Override
    protected void initView() {
        carInfo = IntentUtils.getSerializable(getIntent(), "key_intent", CarInfoBean.class);
        clockItem = IntentUtils.getSerializable(getIntent(), "key_intent_2", ClockItem.class);
        // Edit mode depends only on whether key_intent_2 was present.
        editMode = clockItem != null;
        setTitleAndRightBtn(getString(R.string.base_engine_alarm), getString(R.string.base_confirm), new ZLAction<String>() {
            @Override
            public void onAction(int id, String operateName) {
                // Id 0 closes the screen, and any other id is the confirm button, which saves.
                switch (id) {
                    case 0:
                        finish();
                        break;
                    default:
                        if (editMode) {
                            saveAlarm();
                        } else {
                            addAlarm();
                        }
                        break;
                }
            }
        });

        hourWheel = getView(R.id.wv_hour);
        minuteWheel = getView(R.id.wv_minute);
        repeatLayout = getView(R.id.ll_repeat);
        dayDescView = getView(R.id.tv_day_desc);
        checkDay0 = getView(R.id.cb_0);
        checkDay1 = getView(R.id.cb_1);
        checkDay2 = getView(R.id.cb_2);
        checkDay3 = getView(R.id.cb_3);
        checkDay4 = getView(R.id.cb_4);
        checkDay5 = getView(R.id.cb_5);
        checkDay6 = getView(R.id.cb_6);
        // Order matters: the index in this list is the box position used by initData,
        // applySelectedModel and the weekday string.
        dayBoxes.add(checkDay0);
        dayBoxes.add(checkDay1);
        dayBoxes.add(checkDay2);
        dayBoxes.add(checkDay3);
        dayBoxes.add(checkDay4);
        dayBoxes.add(checkDay5);
        dayBoxes.add(checkDay6);

        dayOptions.add(new DayCheckBean(1, getString(R.string.base_text_dx_desc)));
        dayOptions.add(new DayCheckBean(2, getString(R.string.base_text_sx_desc)));
        dayOptions.add(new DayCheckBean(3, getString(R.string.base_text_mt)));

        hourWheel.setTextSize(30);
        minuteWheel.setTextSize(30);
        hourWheel.setTextColorCenter(ContextCompat.getColor(this, R.color.time_start_min_sel));
        minuteWheel.setTextColorCenter(ContextCompat.getColor(this, R.color.time_start_min_sel));
        hourWheel.setTextColorOut(ContextCompat.getColor(this, R.color.time_start_min_nor));
        minuteWheel.setTextColorOut(ContextCompat.getColor(this, R.color.time_start_min_nor));
        // Each row's click clears every option and marks only the tapped one, so at most one
        // preset is checked when the dialog reports its result.
        repeatAdapter = new BaseListAdapter<DayCheckBean>(this, dayOptions, R.layout.item_time_start_model) {


            private void selectDay(DayCheckBean item, View view) {
                for (int i = 0; i < dayOptions.size(); i++) {
                    dayOptions.get(i).setCheck(false);
                }
                item.setCheck(true);
                notifyDataSetChanged();
            }

            @Override
            public void convert(CommonViewHolder holder, DayCheckBean item, int position) {
                TextView title = (TextView) holder.findView(R.id.tv_time);
                TextView checkBox = (TextView) holder.findView(R.id.tv_check);
                title.setText(item.getTitle());
                checkBox.setSelected(item.isCheck());
                holder.getRootView().setOnClickListener(view -> selectDay(item, view));
            }
        };
        repeatDialog = new BottomListDialog(this, repeatAdapter);
        // The dialog's result flag decides whether the marked preset is applied or all marks are
        // cleared, and the dialog is set not to cancel.
        repeatDialog.setResultListener(result -> onRepeatSelected(result));
        repeatDialog.setCancelable(false);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_engine_alarm;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
