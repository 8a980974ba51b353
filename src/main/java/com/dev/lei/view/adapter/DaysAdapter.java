package com.dev.lei.view.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarDayStatistics;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Horizontal strip of the days of a month on the drive record screen. A tap only reports the
 * day; the screen marks the checked day in the beans and rebinds.
 */
public class DaysAdapter extends BaseAdapter<CarDayStatistics, BaseViewHolder> {

    public interface DaySelectListener {
        void onDaySelect(CarDayStatistics statistics);
    }

    private DaySelectListener daySelectListener;

    public DaysAdapter() {
        super(R.layout.item_days);
    }

    public void setOnDaySelectListener(DaySelectListener listener) {
        this.daySelectListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, CarDayStatistics item) {
        // date is yyyy-MM-dd: the cell shows the day of month and the weekday.
        String date = item.getDate();
        holder.setText(R.id.tv_date, date.substring(date.lastIndexOf('-') + 1));
        holder.setText(R.id.tv_day_desc,
                TimeUtils.getChineseWeek(date, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
        holder.itemView.setSelected(item.is_check());
        holder.itemView.setOnClickListener(v -> {
            if (daySelectListener != null) {
                daySelectListener.onDaySelect(item);
            }
        });
    }
}
