/*
 * Compound view that inflates two TextViews into itself and sets their colours, sizes, texts and
 * orientation from the TextView2 XML attributes. Vertical mode stacks the two views centred
 * horizontally. Horizontal mode places them side by side, aligned to the bottom. After
 * construction, setText1 changes only the first text.
 */
package com.dev.lei.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.dev.lei.R;
import com.dev.lei.utils.DensityUtil;

public class TextView2 extends LinearLayout {
    private TextView tv1, tv2;

    public TextView2(Context context) {
        this(context, null);
    }

    public TextView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.view_tv2, this);
        tv1 = view.findViewById(R.id.tv1);
        tv2 = view.findViewById(R.id.tv2);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextView2);
        // -1 marks a colour as unset; since -1 is also opaque white as an ARGB int, an explicit
        // white leaves the layout's colour in place.
        int color1 = typedArray.getColor(R.styleable.TextView2_color1, -1);
        int color2 = typedArray.getColor(R.styleable.TextView2_color2, -1);
        // Dimensions come back in pixels, hence the px2sp conversion below, because setTextSize
        // takes sp.
        float size1 = typedArray.getDimension(R.styleable.TextView2_size1, -1);
        float size2 = typedArray.getDimension(R.styleable.TextView2_size2, -1);
        // A missing text attribute yields null, and setText(null) leaves that view empty.
        String text1 = typedArray.getString(R.styleable.TextView2_t1);
        String text2 = typedArray.getString(R.styleable.TextView2_t2);

        boolean isY = typedArray.getBoolean(R.styleable.TextView2_isY, false);
        if (color1 != -1) {
            tv1.setTextColor(color1);
        }
        if (color2 != -1) {
            tv2.setTextColor(color2);
        }
        setOrientation(isY ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        if (isY) {
            tv1.setGravity(Gravity.CENTER_HORIZONTAL);
            tv2.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            tv1.setGravity(Gravity.BOTTOM);
            tv2.setGravity(Gravity.BOTTOM);
        }
        if (size1 != -1) {
            tv1.setTextSize(DensityUtil.px2sp(context, size1));
        }
        if (size2 != -1) {
            tv2.setTextSize(DensityUtil.px2sp(context, size2));
        }
        tv1.setText(text1);
        tv2.setText(text2);
        // Recycling after the last read returns the TypedArray to the system; it must not be read
        // afterwards.
        typedArray.recycle();
        LogUtils.e("textv11 " + color1);
    }

    public void setText1(String str1) {
        tv1.setText(str1);
    }
}
