package lockpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 3x3 手势密码绘制区域：按下经过的点依次连成图案，抬起时回调 onPatternComplete。
 */
public class LockPatternView extends View {

    private static final int COLOR_NORMAL = Color.parseColor("#D0D0D0");
    private static final int COLOR_SELECTED = Color.parseColor("#3C8CFF");
    private static final int COLOR_ERROR = Color.parseColor("#F4333C");

    /**
     * One point of the grid. Cells are shared instances, so two lists of the same drawing are
     * equal.
     */
    public static final class Cell {
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        /** 0..8, row by row */
        public int getIndex() {
            return row * 3 + column;
        }
    }

    public enum DisplayMode {
        /** 正常颜色 */
        DEFAULT,
        /** 错误：图案显示为红色 */
        ERROR
    }

    public interface OnPatternListener {
        /** The first cell of a new drawing was touched. */
        void onPatternStart();

        /** The finger was lifted; cells is a copy of the drawing in order. */
        void onPatternComplete(List<Cell> cells);
    }

    private final List<Cell> pattern = new ArrayList<>(9);
    private final boolean[][] selected = new boolean[3][3];
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();

    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.DEFAULT;
    private boolean inProgress = false;
    private float touchX = -1;
    private float touchY = -1;
    private float cellSize;

    private final Runnable clearPatternRunnable = this::clearPattern;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockPatternView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * density);
        dotPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the current drawing in the given mode.
     */
    public void setPattern(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    /**
     * Clears the drawing after delayMillis; a pending clear is replaced.
     */
    public void postClearPatternRunnable(long delayMillis) {
        removeCallbacks(clearPatternRunnable);
        postDelayed(clearPatternRunnable, delayMillis);
    }

    public void removePostClearPatternRunnable() {
        removeCallbacks(clearPatternRunnable);
    }

    private void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            Arrays.fill(row, false);
        }
        displayMode = DisplayMode.DEFAULT;
        inProgress = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fallback = (int) (300 * getResources().getDisplayMetrics().density);
        int width = resolveSize(fallback, widthMeasureSpec);
        int height = resolveSize(fallback, heightMeasureSpec);
        int size = Math.min(width, height);
        // A square, unless the parent forces an exact size.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setMeasuredDimension(width, height);
        } else {
            setMeasuredDimension(size, size);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentWidth = w - getPaddingLeft() - getPaddingRight();
        int contentHeight = h - getPaddingTop() - getPaddingBottom();
        cellSize = Math.min(contentWidth, contentHeight) / 3f;
    }

    private float centerX(int column) {
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float left = getPaddingLeft() + (contentWidth - cellSize * 3) / 2;
        return left + cellSize * column + cellSize / 2;
    }

    private float centerY(int row) {
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float top = getPaddingTop() + (contentHeight - cellSize * 3) / 2;
        return top + cellSize * row + cellSize / 2;
    }

    private int activeColor() {
        return displayMode == DisplayMode.ERROR ? COLOR_ERROR : COLOR_SELECTED;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float circleRadius = cellSize * 0.3f;
        float dotRadius = cellSize * 0.1f;
        int color = activeColor();

        // 连线
        if (!pattern.isEmpty()) {
            linePath.reset();
            for (int i = 0; i < pattern.size(); i++) {
                Cell cell = pattern.get(i);
                float x = centerX(cell.column);
                float y = centerY(cell.row);
                if (i == 0) {
                    linePath.moveTo(x, y);
                } else {
                    linePath.lineTo(x, y);
                }
            }
            if (inProgress && touchX >= 0) {
                linePath.lineTo(touchX, touchY);
            }
            linePaint.setColor(color);
            canvas.drawPath(linePath, linePaint);
        }

        // 圆点
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float x = centerX(column);
                float y = centerY(row);
                if (selected[row][column]) {
                    circlePaint.setColor(color);
                    dotPaint.setColor(color);
                    canvas.drawCircle(x, y, circleRadius, circlePaint);
                    canvas.drawCircle(x, y, dotRadius, dotPaint);
                } else {
                    circlePaint.setColor(COLOR_NORMAL);
                    canvas.drawCircle(x, y, circleRadius, circlePaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                touchX = event.getX();
                touchY = event.getY();
                addHitCell(touchX, touchY);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                addHitCell(touchX, touchY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                touchX = -1;
                touchY = -1;
                if (inProgress) {
                    inProgress = false;
                    invalidate();
                    if (listener != null) {
                        listener.onPatternComplete(new ArrayList<>(pattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                return true;
            default:
                return false;
        }
    }

    /**
     * Adds the cell under (x, y), and a skipped cell lying between it and the previous one.
     */
    private void addHitCell(float x, float y) {
        Cell hit = cellAt(x, y);
        if (hit == null || selected[hit.row][hit.column]) {
            return;
        }
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = hit.row - last.row;
            int dColumn = hit.column - last.column;
            if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
                // 跨过中间点时（同行、同列或对角线）补上中间点
                Cell middle = Cell.of(last.row + Integer.signum(dRow), last.column + Integer.signum(dColumn));
                if (!selected[middle.row][middle.column]) {
                    select(middle);
                }
            }
        }
        select(hit);
    }

    private void select(Cell cell) {
        if (pattern.isEmpty()) {
            inProgress = true;
            if (listener != null) {
                listener.onPatternStart();
            }
        }
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        invalidate();
    }

    private Cell cellAt(float x, float y) {
        if (cellSize <= 0) {
            return null;
        }
        float hitRadius = cellSize * 0.35f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }
}
