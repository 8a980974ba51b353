package com.dev.lei.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One temperature zone of the car4 air page: a minus key, the value and a plus key. The keys only
 * report the direction; the page decides the new value and calls setTemp.
 */
public class AirTemp4 extends LinearLayout {
    private final TextView tempView;
    private int temp = -1;
    private OnTempClickListener listener;

    public AirTemp4(Context context) {
        this(context, null);
    }

    public AirTemp4(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView minusView = createKey(context, "－");
        tempView = new TextView(context);
        tempView.setGravity(Gravity.CENTER);
        tempView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tempView.setTextColor(0xFF333333);
        TextView plusView = createKey(context, "＋");
        addView(minusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tempView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(plusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        minusView.setOnClickListener(v -> onKeyClick(false));
        plusView.setOnClickListener(v -> onKeyClick(true));
        showTemp();
    }

    private TextView createKey(Context context, String text) {
        TextView key = new TextView(context);
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        key.setTextColor(0xFF666666);
        int padding = Math.round(10 * context.getResources().getDisplayMetrics().density);
        key.setPadding(padding, padding, padding, padding);
        return key;
    }

    private void onKeyClick(boolean add) {
        if (listener != null) {
            listener.onTempClick(add);
        }
    }

    /**
     * -1 (no reading) shows "--", 0 shows "LO", anything else is degrees Celsius.
     */
    private void showTemp() {
        if (temp < 0) {
            tempView.setText("--");
        } else if (temp == 0) {
            tempView.setText("LO");
        } else {
            tempView.setText(temp + "℃");
        }
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
        showTemp();
    }

    public void setOnTempClickListener(OnTempClickListener listener) {
        this.listener = listener;
    }

    public interface OnTempClickListener {
        /** add is true for the plus key. */
        void onTempClick(boolean add);
    }
}
