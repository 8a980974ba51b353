package com.dev.lei.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.dev.lei.R;

/**
 * 单选项：选中标记、图标、标题和说明，右侧可带“设置”入口（showSet）。
 * The row itself takes the clicks; the radio mark only shows setChecked.
 */
public class ZLRadioDesc extends LinearLayout {
    private final RadioButton radioButton;
    private final TextView actionView;

    public ZLRadioDesc(Context context) {
        this(context, null);
    }

    public ZLRadioDesc(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZLRadioDesc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = ConvertUtils.dp2px(12);
        setPadding(pad, pad, pad, pad);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ZLRadioDesc);
        boolean checked = ta.getBoolean(R.styleable.ZLRadioDesc_checked, false);
        String title = ta.getString(R.styleable.ZLRadioDesc_title);
        String hint = ta.getString(R.styleable.ZLRadioDesc_hint);
        int icon = ta.getResourceId(R.styleable.ZLRadioDesc_icon, 0);
        boolean showSet = ta.getBoolean(R.styleable.ZLRadioDesc_showSet, false);
        ta.recycle();

        radioButton = new RadioButton(context);
        radioButton.setClickable(false);
        radioButton.setFocusable(false);
        radioButton.setChecked(checked);
        addView(radioButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (icon != 0) {
            ImageView iconView = new ImageView(context);
            iconView.setImageResource(icon);
            LayoutParams iconLp = new LayoutParams(ConvertUtils.dp2px(24), ConvertUtils.dp2px(24));
            iconLp.leftMargin = ConvertUtils.dp2px(4);
            addView(iconView, iconLp);
        }

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        LayoutParams columnLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        columnLp.leftMargin = ConvertUtils.dp2px(8);
        addView(column, columnLp);

        TextView titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setText(title);
        column.addView(titleView);

        if (!TextUtils.isEmpty(hint)) {
            TextView hintView = new TextView(context);
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            hintView.setTextColor(Color.parseColor("#999999"));
            hintView.setText(hint);
            column.addView(hintView);
        }

        actionView = new TextView(context);
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        actionView.setTextColor(Color.parseColor("#2E7CF6"));
        actionView.setText(R.string.base_set);
        actionView.setPadding(pad, ConvertUtils.dp2px(6), 0, ConvertUtils.dp2px(6));
        addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        actionView.setVisibility(showSet ? VISIBLE : GONE);
    }

    public void setChecked(boolean checked) {
        radioButton.setChecked(checked);
    }

    /** The "设置" entry on the right (shown with showSet). */
    public View getActionView() {
        return actionView;
    }
}
