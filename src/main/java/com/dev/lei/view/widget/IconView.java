package com.dev.lei.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.dev.lei.R;

/**
 * 统计项：图标、数值、标题，竖排居中。setData 更新数值。
 */
public class IconView extends LinearLayout {
    private final TextView valueView;

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IconView);
        int icon = ta.getResourceId(R.styleable.IconView_icon, 0);
        String value = ta.getString(R.styleable.IconView_iconValue);
        String title = ta.getString(R.styleable.IconView_title);
        ta.recycle();

        ImageView iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (icon != 0) {
            iconView.setImageResource(icon);
        } else {
            iconView.setVisibility(GONE);
        }

        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        valueView.setTextColor(Color.parseColor("#333333"));
        valueView.setTypeface(Typeface.DEFAULT_BOLD);
        valueView.setText(value);
        LayoutParams valueLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        valueLp.topMargin = ConvertUtils.dp2px(4);
        addView(valueView, valueLp);

        TextView titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setTextColor(Color.parseColor("#999999"));
        titleView.setText(title);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(String value) {
        valueView.setText(value);
    }
}
