/*
 * CardView whose one- and two-argument constructors chain into the three-argument one, passing
 * null attributes and a default style attribute of 0, so every creation path ends in init.
 */
package com.dev.lei.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

public class ZLCardView extends CardView {
    public ZLCardView(@NonNull Context context) {
        this(context, null);
    }

    public ZLCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZLCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

}
