package com.dev.lei.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * A dialog made from a layout, its size in dp and click listeners on its views, built with
 * {@link Builder}.
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Builder builder) {
        super(builder.context, builder.style);
        View content = View.inflate(builder.context, builder.layoutRes, null);
        setContentView(content);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable && builder.cancelTouchOut);
        for (int i = 0; i < builder.clicks.size(); i++) {
            View view = content.findViewById(builder.clicks.keyAt(i));
            if (view != null) {
                view.setOnClickListener(builder.clicks.valueAt(i));
            }
        }
        Window window = getWindow();
        if (window != null) {
            window.setLayout(size(builder.widthDp), size(builder.heightDp));
        }
    }

    /** dp to px; 0 or less means wrap content. */
    private static int size(int dp) {
        return dp > 0 ? ConvertUtils.dp2px(dp) : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public static final class Builder {
        private final Context context;
        private int style;
        private int widthDp;
        private int heightDp;
        private int layoutRes;
        private boolean cancelable = true;
        private boolean cancelTouchOut;
        private final SparseArray<View.OnClickListener> clicks = new SparseArray<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder style(@StyleRes int style) {
            this.style = style;
            return this;
        }

        /** Width in dp. */
        public Builder width(int dp) {
            this.widthDp = dp;
            return this;
        }

        /** Height in dp. */
        public Builder height(int dp) {
            this.heightDp = dp;
            return this;
        }

        public Builder view(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /** Back key (and, with cancelTouchOut, a tap outside) closes the dialog. Default true. */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** A tap outside closes the dialog. Default false. */
        public Builder cancelTouchOut(boolean cancelTouchOut) {
            this.cancelTouchOut = cancelTouchOut;
            return this;
        }

        public Builder addViewOnClick(int viewId, View.OnClickListener listener) {
            clicks.put(viewId, listener);
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
