package com.dev.lei.view.adapter.line;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gap below every row of a vertical list but the last, optionally filled with a color line.
 * Sizes are in dp.
 */
public class LinearSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacePx;
    private final int marginPx;
    private final Paint paint;

    /**
     * Blank gap only.
     */
    public LinearSpaceItemDecoration(Context context, int space) {
        this.spacePx = dp2px(context, space);
        this.marginPx = 0;
        this.paint = null;
    }

    /**
     * @param margin left and right inset of the line
     * @param space  height of the gap
     * @param color  a color value or an R.color id (callers pass both)
     */
    public LinearSpaceItemDecoration(Context context, int margin, int space, int color) {
        this.spacePx = dp2px(context, space);
        this.marginPx = dp2px(context, margin);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(resolveColor(context, color));
        this.paint.setStyle(Paint.Style.FILL);
    }

    private static int dp2px(Context context, int dp) {
        if (dp <= 0) {
            return 0;
        }
        float density = context.getResources().getDisplayMetrics().density;
        return Math.max(1, Math.round(dp * density));
    }

    private static int resolveColor(Context context, int color) {
        // App resource ids start with 0x7f; an opaque color value starts with 0xff.
        if ((color >>> 24) == 0x7f) {
            try {
                return ContextCompat.getColor(context, color);
            } catch (Resources.NotFoundException ignored) {
            }
        }
        return color;
    }

    private static boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return adapter == null || position == RecyclerView.NO_POSITION
                || position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (!isLast(view, parent)) {
            outRect.set(0, 0, 0, spacePx);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (paint == null || spacePx == 0) {
            return;
        }
        int left = parent.getPaddingLeft() + marginPx;
        int right = parent.getWidth() - parent.getPaddingRight() - marginPx;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + spacePx, paint);
        }
    }
}
