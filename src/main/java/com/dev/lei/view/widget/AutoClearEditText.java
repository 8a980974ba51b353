/*
 * Text field that shows a clear icon at its right edge while it is focused and holds text; tapping
 * the icon empties the field and notifies an optional listener. The constructor runs init, which
 * picks and sizes the icon, hides it, and registers the view as its own focus and text listener.
 * From then on, onFocusChange and onTextChanged toggle the icon through setClearIconVisible, using
 * the shared focused flag. In an Arabic locale, password inputs are also right-aligned, both at
 * init and on later input type changes.
 */
package com.dev.lei.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.dev.lei.R;

import java.util.Locale;

public class AutoClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable clearIcon;
    /**
     * Set only after init has attached its listeners; until then setInputType skips the gravity
     * adjustment.
     */
    private boolean initialized;
    /**
     * Mirrors focus so that text changes show the icon only while the field is focused.
     */
    private boolean focused;
    private View.OnClickListener clearListener;

    public AutoClearEditText(Context context) {
        this(context, null);
    }

    public AutoClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void adjustGravity() {
        if (isArabicLocale() && isPasswordInput()) {
            // Keeps the vertical gravity bits and swaps the horizontal part for RIGHT; for example
            // CENTER_VERTICAL|LEFT becomes CENTER_VERTICAL|RIGHT.
            int alignment = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            setGravity(alignment | Gravity.RIGHT);
        }
    }

    private boolean isArabicLocale() {
        Locale locale = getResources().getConfiguration().locale;
        return locale != null && "ar".equals(locale.getLanguage());
    }

    private boolean isPasswordInput() {
        int input = getInputType();
        int klass = input & InputType.TYPE_MASK_CLASS;
        int variation = input & InputType.TYPE_MASK_VARIATION;
        return klass == InputType.TYPE_CLASS_TEXT
                && (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                        || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                        || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private void init() {
        // Index 2 is the right drawable, so an icon given in the layout takes precedence over the
        // default one.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.deleteicon1);
        }

        // With no icon the method stops here, so no listeners are attached, initialized stays
        // false and gravity is never adjusted.
        if (clearIcon == null) {
            return;
        }

        int iconSize = (int) getResources().getDimension(com.belvonix.dev.module_base.R.dimen.w30);
        // setCompoundDrawables draws with whatever bounds are already set, so the icon is sized
        // once here as a square of that dimension.
        clearIcon.setBounds(0, 0, iconSize, iconSize);

        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        initialized = true;
        adjustGravity();
    }

    public static Animation createShakeAnimation(final int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        // CycleInterpolator turns the 0 to 10 pixel sideways move into counts back-and-forth
        // cycles within the 1000 ms; with 5 each cycle lasts 200 ms.
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    public void shake() {
        this.setAnimation(createShakeAnimation(5));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts only on release and only while a right drawable is showing, and that
        // drawable is removed whenever the icon should be hidden.
        if ((event.getAction() == MotionEvent.ACTION_UP) && (getCompoundDrawables()[2] != null)) {
            float touchX = event.getX();
            // The right drawable sits between the total right padding and the plain right padding;
            // with width 300, total right padding 50 and right padding 10, an x between 250 and
            // 290 clears the text.
            if (touchX > getWidth() - getTotalPaddingRight() && touchX < getWidth() - getPaddingRight()) {
                setText("");
                if (clearListener != null) {
                    clearListener.onClick(this);
                }
            }
        }
        // The event is always passed on, so normal cursor and selection handling still happens.
        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable icon = visible ? clearIcon : null;
        // Only the right slot changes; the left, top and bottom drawables are passed back as they
        // were.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], icon, getCompoundDrawables()[3]);
    }

    @Override
    public void setInputType(int inputType) {
        super.setInputType(inputType);
        if (initialized) {
            adjustGravity();
        }
    }

    public void setOnClearButtonListener(OnClickListener listener) {
        clearListener = listener;
    }
}
