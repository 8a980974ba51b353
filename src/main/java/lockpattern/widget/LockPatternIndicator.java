package lockpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 手势图案的小 3x3 指示器：显示已绘制的点
 */
public class LockPatternIndicator extends View {

    private static final int COLOR_NORMAL = Color.parseColor("#D0D0D0");
    private static final int COLOR_SELECTED = Color.parseColor("#3C8CFF");

    private final boolean[][] selected = new boolean[3][3];
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternIndicator(Context context) {
        this(context, null);
    }

    public LockPatternIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockPatternIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        strokePaint.setColor(COLOR_NORMAL);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(COLOR_SELECTED);
    }

    /**
     * Marks the cells of pattern.
     */
    public void setIndicator(List<LockPatternView.Cell> pattern) {
        clear();
        if (pattern != null) {
            for (LockPatternView.Cell cell : pattern) {
                selected[cell.getRow()][cell.getColumn()] = true;
            }
        }
        invalidate();
    }

    /**
     * Back to no cell marked.
     */
    public void setDefaultIndicator() {
        clear();
        invalidate();
    }

    private void clear() {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                selected[row][column] = false;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fallback = (int) (40 * getResources().getDisplayMetrics().density);
        int width = resolveSize(fallback, widthMeasureSpec);
        int height = resolveSize(fallback, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float cell = Math.min(contentWidth, contentHeight) / 3f;
        float left = getPaddingLeft() + (contentWidth - cell * 3) / 2;
        float top = getPaddingTop() + (contentHeight - cell * 3) / 2;
        float radius = cell * 0.3f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float x = left + cell * column + cell / 2;
                float y = top + cell * row + cell / 2;
                canvas.drawCircle(x, y, radius, selected[row][column] ? fillPaint : strokePaint);
            }
        }
    }
}
