/*
 * Radio button for a tab bar that can draw a small red badge with white text beside its label.
 * setTipText stores the badge text and invalidates. onDraw draws the badge over the normal button
 * only when that text is non-null.
 */
package com.dev.lei.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class TabItemView extends AppCompatRadioButton {
    private String tipText;
    private Paint paint;

    public TabItemView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(20);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public String getTipText() {
        return tipText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipText != null) {
            Paint textPaint = getPaint();
            Rect rect = new Rect();
            paint.setTextSize(20);
            paint.getTextBounds(tipText, 0, tipText.length(), rect);//绘制文本的框

            Rect rect1 = new Rect();
            textPaint.getTextBounds(getText().toString(), 0, getText().length(), rect1);//绘制文本的框

            // For width 200 and a label bounds centre of 30, circleX is 100 + 30 + 20 = 150, at a
            // fixed 22 px from the top.
            int circleX = getWidth() / 2 + rect1.centerX() + 20;
            int circleY = 22;
            // The radius is half the badge text width plus 5 px, so a 10 px wide badge gives
            // radius 10.
            int radius = rect.width() / 2 + 5;

            paint.setColor(Color.RED);
            canvas.drawCircle(circleX, circleY, radius, paint);

            //画字
            int textCenterX = circleX - rect.centerX();
            int textCenterY = circleY - rect.centerY();
            paint.setColor(Color.WHITE);
            canvas.drawText(tipText, textCenterX, textCenterY, paint);
        }
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
        invalidate();
    }
}
