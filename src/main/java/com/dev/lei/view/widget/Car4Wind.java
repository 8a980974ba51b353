package com.dev.lei.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Fan speed of the car4 air page: a minus key, seven level bars and a plus key. The bars up to the
 * current step are lit while the air conditioner is on. The keys only report the direction.
 */
public class Car4Wind extends LinearLayout {
    private static final int MAX_STEP = 7;
    private static final int COLOR_LIT = 0xFF1E88E5;
    private static final int COLOR_DIM = 0xFFDDDDDD;

    private final View[] bars = new View[MAX_STEP];
    private int step;
    private boolean on;
    private OnWindClickListener listener;

    public Car4Wind(Context context) {
        this(context, null);
    }

    public Car4Wind(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        TextView minusView = createKey(context, "－", density);
        addView(minusView);
        LinearLayout barLayout = new LinearLayout(context);
        barLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        for (int i = 0; i < MAX_STEP; i++) {
            bars[i] = new View(context);
            // Each bar is a little taller than the one before it.
            LayoutParams lp = new LayoutParams(Math.round(6 * density), Math.round((8 + 3 * i) * density));
            lp.leftMargin = Math.round(2 * density);
            lp.rightMargin = Math.round(2 * density);
            barLayout.addView(bars[i], lp);
        }
        addView(barLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView plusView = createKey(context, "＋", density);
        addView(plusView);
        minusView.setOnClickListener(v -> onKeyClick(false));
        plusView.setOnClickListener(v -> onKeyClick(true));
        showStep();
    }

    private TextView createKey(Context context, String text, float density) {
        TextView key = new TextView(context);
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        key.setTextColor(0xFF666666);
        int padding = Math.round(10 * density);
        key.setPadding(padding, padding, padding, padding);
        return key;
    }

    private void onKeyClick(boolean add) {
        if (listener != null) {
            listener.onWindClick(add);
        }
    }

    private void showStep() {
        for (int i = 0; i < MAX_STEP; i++) {
            bars[i].setBackgroundColor(on && i < step ? COLOR_LIT : COLOR_DIM);
        }
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
        showStep();
    }

    public void setOn(boolean on) {
        this.on = on;
        showStep();
    }

    public void setOnWindClickListener(OnWindClickListener listener) {
        this.listener = listener;
    }

    public interface OnWindClickListener {
        /** add is true for the plus key. */
        void onWindClick(boolean add);
    }
}
