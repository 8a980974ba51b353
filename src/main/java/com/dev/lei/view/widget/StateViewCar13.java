package com.dev.lei.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.lei.R;

/**
 * Car13 仪表的状态项：数值+单位，下方标题。
 */
public class StateViewCar13 extends LinearLayout {
    private final TextView valueView;

    public StateViewCar13(Context context) {
        this(context, null);
    }

    public StateViewCar13(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateViewCar13(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StateViewCar13);
        String value = ta.getString(R.styleable.StateViewCar13_stateValue);
        String title = ta.getString(R.styleable.StateViewCar13_title);
        String unit = ta.getString(R.styleable.StateViewCar13_unit);
        ta.recycle();

        LinearLayout valueRow = new LinearLayout(context);
        valueRow.setOrientation(HORIZONTAL);
        valueRow.setGravity(Gravity.BOTTOM);
        addView(valueRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        valueView.setTextColor(Color.parseColor("#333333"));
        valueView.setTypeface(Typeface.DEFAULT_BOLD);
        valueView.setText(value);
        valueRow.addView(valueView);

        TextView unitView = new TextView(context);
        unitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        unitView.setTextColor(Color.parseColor("#333333"));
        unitView.setText(unit);
        valueRow.addView(unitView);

        TextView titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setTextColor(Color.parseColor("#999999"));
        titleView.setText(title);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setValue(String value) {
        valueView.setText(value);
    }
}
