package com.dev.lei.view.widget.keyboard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.lei.R;

/**
 * Row of plate-number fields filled by a PopupKeyboard: 7 fields for a normal plate and an 8th
 * for new-energy plates. Fields fill from the left; tapping a field selects it (or the first empty
 * one, if it lies beyond that) and tells the field listener, which shows the keyboard.
 */
public class InputView extends LinearLayout {
    public static final int FIELD_COUNT = 8;
    /** A plate needs at least this many characters. */
    public static final int MIN_LENGTH = 7;

    private static final int COLOR_BORDER = 0xFFCCCCCC;
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_HINT = 0xFFAAAAAA;

    private final TextView[] fields = new TextView[FIELD_COUNT];
    private final float density;
    private int selectedBorderColor = 0xFF1E88E5;
    private Drawable selectedDrawable;
    private int selectedIndex = -1;
    private OnFieldSelectedListener fieldSelectedListener;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        density = context.getResources().getDisplayMetrics().density;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputView);
            textSize = a.getDimension(R.styleable.InputView_pwkInputTextSize, textSize);
            selectedBorderColor = a.getColor(R.styleable.InputView_pwkItemBorderSelectedColor, selectedBorderColor);
            selectedDrawable = a.getDrawable(R.styleable.InputView_pwkSelectedDrawable);
            a.recycle();
        }
        int height = Math.round(44 * density);
        int margin = Math.round(2 * density);
        for (int i = 0; i < FIELD_COUNT; i++) {
            TextView field = new TextView(context);
            field.setGravity(Gravity.CENTER);
            field.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            field.setTextColor(COLOR_TEXT);
            field.setHintTextColor(COLOR_HINT);
            if (i == FIELD_COUNT - 1) {
                // 新能源
                field.setHint("+");
            }
            final int index = i;
            field.setOnClickListener(v -> onFieldClick(index));
            LayoutParams lp = new LayoutParams(0, height, 1f);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            addView(field, lp);
            fields[i] = field;
        }
        refreshFields();
    }

    private void onFieldClick(int index) {
        // A field after the first empty one cannot be typed into yet.
        setSelectedIndex(Math.min(index, firstEmptyIndex()));
    }

    private int firstEmptyIndex() {
        for (int i = 0; i < FIELD_COUNT; i++) {
            if (fields[i].length() == 0) {
                return i;
            }
        }
        return FIELD_COUNT - 1;
    }

    private void setSelectedIndex(int index) {
        selectedIndex = index;
        refreshFields();
        if (fieldSelectedListener != null) {
            fieldSelectedListener.onFieldSelected(index);
        }
    }

    private void refreshFields() {
        for (int i = 0; i < FIELD_COUNT; i++) {
            boolean selected = i == selectedIndex;
            if (selected && selectedDrawable != null) {
                fields[i].setBackground(selectedDrawable);
            } else {
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(4 * density);
                background.setColor(0xFFFFFFFF);
                background.setStroke(Math.round((selected ? 2 : 1) * density), selected ? selectedBorderColor : COLOR_BORDER);
                fields[i].setBackground(background);
            }
        }
    }

    /** Selects the first field, which opens an attached keyboard. */
    public void selectFirstField() {
        setSelectedIndex(0);
    }

    /** Index of the field the next key goes to, or -1 before any field was selected. */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Writes key into the selected field and selects the next one; the last field stays selected.
     */
    public void input(String key) {
        if (selectedIndex < 0) {
            selectedIndex = firstEmptyIndex();
        }
        fields[selectedIndex].setText(key);
        selectedIndex = Math.min(selectedIndex + 1, FIELD_COUNT - 1);
        refreshFields();
    }

    /**
     * Clears the selected field, or the one before it when the selected field is already empty,
     * and leaves the selection on the cleared field.
     */
    public void delete() {
        if (selectedIndex < 0) {
            return;
        }
        if (fields[selectedIndex].length() == 0 && selectedIndex > 0) {
            selectedIndex--;
        }
        fields[selectedIndex].setText("");
        refreshFields();
    }

    /** The characters typed so far, left to right. */
    public String getNumber() {
        StringBuilder number = new StringBuilder();
        for (TextView field : fields) {
            if (field.length() == 0) {
                break;
            }
            number.append(field.getText());
        }
        return number.toString();
    }

    public boolean isCompleted() {
        return getNumber().length() >= MIN_LENGTH;
    }

    public void setOnFieldSelectedListener(OnFieldSelectedListener listener) {
        this.fieldSelectedListener = listener;
    }

    public interface OnFieldSelectedListener {
        void onFieldSelected(int index);
    }
}
