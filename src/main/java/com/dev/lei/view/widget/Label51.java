package com.dev.lei.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.dev.lei.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * 设置项：图标、标题（下方可带说明）、右侧描述/输入框/按钮/开关/箭头，底部分割线。
 * type: 0 描述, 1 开关, 2 输入框.
 */
public class Label51 extends LinearLayout {
    private static final int TYPE_SWITCH = 1;
    private static final int TYPE_INPUT = 2;

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView descBottomView;
    private final TextView descView;
    private final EditText inputView;
    private final TextView btn1View;
    private final TextView btn3View;
    private final SwitchButton switchButton;
    private final ImageView arrowView;

    public Label51(Context context) {
        this(context, null);
    }

    public Label51(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Label51(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Label51);
        int type = ta.getInt(R.styleable.Label51_type, 0);
        boolean checked = ta.getBoolean(R.styleable.Label51_checked, false);
        String title = ta.getString(R.styleable.Label51_title);
        int titleColor = ta.getColor(R.styleable.Label51_titleColor, Color.parseColor("#333333"));
        String desc = ta.getString(R.styleable.Label51_desc);
        int descColor = ta.getColor(R.styleable.Label51_descColor, Color.parseColor("#999999"));
        String description = ta.getString(R.styleable.Label51_description);
        String hint = ta.getString(R.styleable.Label51_hint);
        String inputHint = ta.getString(R.styleable.Label51_input_hint);
        int icon = ta.getResourceId(R.styleable.Label51_icon, 0);
        boolean hasLine = ta.hasValue(R.styleable.Label51_lineColor);
        int lineColor = ta.getColor(R.styleable.Label51_lineColor, Color.parseColor("#EEEEEE"));
        boolean rightAllow = ta.getBoolean(R.styleable.Label51_rightAllow, false);
        boolean btn1 = ta.getBoolean(R.styleable.Label51_btn1, false);
        String btn1Txt = ta.getString(R.styleable.Label51_btn1Txt);
        String btn3Txt = ta.getString(R.styleable.Label51_btn3Txt);
        ta.recycle();

        int padH = ConvertUtils.dp2px(15);
        int gap = ConvertUtils.dp2px(8);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(ConvertUtils.dp2px(50));
        row.setPadding(padH, ConvertUtils.dp2px(6), padH, ConvertUtils.dp2px(6));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        iconView = new ImageView(context);
        LayoutParams iconLp = new LayoutParams(ConvertUtils.dp2px(24), ConvertUtils.dp2px(24));
        iconLp.rightMargin = gap;
        row.addView(iconView, iconLp);
        if (icon != 0) {
            iconView.setImageResource(icon);
        } else {
            iconView.setVisibility(GONE);
        }

        LinearLayout titleColumn = new LinearLayout(context);
        titleColumn.setOrientation(VERTICAL);
        boolean input = type == TYPE_INPUT;
        row.addView(titleColumn, input
                ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                : new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(titleColor);
        titleView.setText(title);
        titleColumn.addView(titleView);

        descBottomView = new TextView(context);
        descBottomView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        descBottomView.setTextColor(Color.parseColor("#999999"));
        titleColumn.addView(descBottomView);
        setDescBottom(description);

        inputView = new EditText(context);
        inputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        inputView.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        inputView.setSingleLine(true);
        inputView.setBackground(null);
        inputView.setHint(inputHint);
        LayoutParams inputLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        inputLp.leftMargin = gap;
        row.addView(inputView, inputLp);
        inputView.setVisibility(input ? VISIBLE : GONE);

        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        descView.setTextColor(descColor);
        descView.setGravity(Gravity.END);
        descView.setText(desc);
        descView.setHint(hint);
        LayoutParams descLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descLp.leftMargin = gap;
        row.addView(descView, descLp);

        btn1View = newButton(context, btn1Txt);
        row.addView(btn1View, buttonParams(gap));
        btn1View.setVisibility(btn1 ? VISIBLE : GONE);

        btn3View = newButton(context, btn3Txt);
        row.addView(btn3View, buttonParams(gap));
        btn3View.setVisibility(TextUtils.isEmpty(btn3Txt) ? GONE : VISIBLE);

        switchButton = new SwitchButton(context);
        LayoutParams switchLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        switchLp.leftMargin = gap;
        row.addView(switchButton, switchLp);
        switchButton.setCheckedImmediatelyNoEvent(checked);
        switchButton.setVisibility(type == TYPE_SWITCH ? VISIBLE : GONE);

        arrowView = new ImageView(context);
        LayoutParams arrowLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowLp.leftMargin = ConvertUtils.dp2px(4);
        row.addView(arrowView, arrowLp);
        if (rightAllow) {
            arrowView.setImageResource(R.drawable.allow_r);
        } else {
            arrowView.setVisibility(GONE);
        }

        if (hasLine) {
            View line = new View(context);
            line.setBackgroundColor(lineColor);
            LayoutParams lineLp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            lineLp.leftMargin = padH;
            addView(line, lineLp);
        }
    }

    private static TextView newButton(Context context, String text) {
        TextView btn = new TextView(context);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        btn.setTextColor(Color.parseColor("#2E7CF6"));
        btn.setGravity(Gravity.CENTER);
        int pad = ConvertUtils.dp2px(6);
        btn.setPadding(pad * 2, pad, pad * 2, pad);
        btn.setText(text);
        return btn;
    }

    private static LayoutParams buttonParams(int leftMargin) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = leftMargin;
        return lp;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public String getDesc() {
        return descView.getText().toString();
    }

    /** Second line under the title; empty hides it. */
    public void setDescBottom(String text) {
        descBottomView.setText(text);
        descBottomView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public EditText getET() {
        return inputView;
    }

    public TextView getBtn_1() {
        return btn1View;
    }

    public TextView getBtn_3() {
        return btn3View;
    }

    public SwitchButton getSwitch() {
        return switchButton;
    }

    /** Shows a state read from the car: no animation, the listener is not called. */
    public void setSwitch(boolean checked) {
        switchButton.setCheckedImmediatelyNoEvent(checked);
    }

    /** Animated, the listener is not called. */
    public void setSwitchNoEvent(boolean checked) {
        switchButton.setCheckedNoEvent(checked);
    }

    public void setSwitchListener(CompoundButton.OnCheckedChangeListener listener) {
        switchButton.setOnCheckedChangeListener(listener);
    }
}
