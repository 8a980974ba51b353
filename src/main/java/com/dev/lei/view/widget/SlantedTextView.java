package com.dev.lei.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.dev.lei.R;

/**
 * 角标：在一个角上画一条 45° 斜带，带上写文字（如“推荐”）。
 * slantedMode: 0 左上, 1 右上, 2 左下, 3 右下; slantedLength is the band width.
 */
public class SlantedTextView extends View {
    private static final int MODE_LEFT_TOP = 0;
    private static final int MODE_RIGHT_TOP = 1;
    private static final int MODE_LEFT_BOTTOM = 2;

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float length;
    private final int mode;
    private final String text;

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlantedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlantedTextView);
        bandPaint.setColor(ta.getColor(R.styleable.SlantedTextView_slantedBackgroundColor, Color.parseColor("#FF5A3C")));
        length = ta.getDimension(R.styleable.SlantedTextView_slantedLength, ConvertUtils.dp2px(20));
        mode = ta.getInt(R.styleable.SlantedTextView_slantedMode, MODE_LEFT_TOP);
        text = ta.getString(R.styleable.SlantedTextView_slantedText);
        textPaint.setColor(ta.getColor(R.styleable.SlantedTextView_slantedTextColor, Color.WHITE));
        textPaint.setTextSize(ta.getDimension(R.styleable.SlantedTextView_slantedTextSize, ConvertUtils.sp2px(11)));
        ta.recycle();
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float s = Math.min(w, h);
        if (s <= 0) {
            return;
        }
        float l = Math.min(length, s);
        boolean left = mode == MODE_LEFT_TOP || mode == MODE_LEFT_BOTTOM;
        boolean top = mode == MODE_LEFT_TOP || mode == MODE_RIGHT_TOP;

        // Drawn for the top-left corner, then mirrored into the chosen one.
        canvas.save();
        canvas.scale(left ? 1f : -1f, top ? 1f : -1f, w / 2f, h / 2f);
        path.reset();
        path.moveTo(s - l, 0);
        path.lineTo(s, 0);
        path.lineTo(0, s);
        path.lineTo(0, s - l);
        path.close();
        canvas.drawPath(path, bandPaint);
        canvas.restore();

        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Centre of the band's middle line, on the diagonal of the corner.
        float c = (s - l / 2f) / 2f;
        float cx = left ? c : w - c;
        float cy = top ? c : h - c;
        float angle = (left == top) ? -45f : 45f;
        canvas.save();
        canvas.rotate(angle, cx, cy);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
        canvas.restore();
    }
}
