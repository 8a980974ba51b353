package com.dev.lei.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.ZLAction;

/**
 * 标题栏：返回键、居中标题、右侧文字或图标按钮。
 * With an action set, back reports onAction(0, title) instead of finishing the activity, and the
 * right button reports onAction(1, rightText).
 */
public class TitleBar extends FrameLayout {
    private static final int ACTION_BACK = 0;
    private static final int ACTION_RIGHT = 1;

    private static final long ANIM_DURATION = 200L;

    private final ImageView backView;
    private final TextView titleView;
    private final TextView rightTxtView;
    private final ImageView rightIconView;
    private ZLAction<String> action;

    /**
     * A right-side image button that runs its own code when tapped (see TitleBarUtil.setTitleBar).
     */
    public abstract static class ImageAction {
        private final int drawable;

        public ImageAction(int drawable) {
            this.drawable = drawable;
        }

        public int getDrawable() {
            return drawable;
        }

        public abstract void performAction(View v);
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = ConvertUtils.dp2px(12);

        RelativeLayout content = new RelativeLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(48), Gravity.BOTTOM));

        backView = new ImageView(context);
        backView.setImageResource(R.drawable.back);
        backView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backView.setPadding(pad, 0, pad, 0);
        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(ConvertUtils.dp2px(48), RelativeLayout.LayoutParams.MATCH_PARENT);
        backLp.addRule(RelativeLayout.ALIGN_PARENT_START);
        content.addView(backView, backLp);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLp.leftMargin = ConvertUtils.dp2px(56);
        titleLp.rightMargin = ConvertUtils.dp2px(56);
        content.addView(titleView, titleLp);

        rightTxtView = new TextView(context);
        rightTxtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTxtView.setGravity(Gravity.CENTER);
        rightTxtView.setPadding(pad, 0, pad, 0);
        rightTxtView.setVisibility(GONE);
        RelativeLayout.LayoutParams rightTxtLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rightTxtLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        content.addView(rightTxtView, rightTxtLp);

        rightIconView = new ImageView(context);
        rightIconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightIconView.setPadding(pad, 0, pad, 0);
        rightIconView.setVisibility(GONE);
        RelativeLayout.LayoutParams rightIconLp = new RelativeLayout.LayoutParams(ConvertUtils.dp2px(48), RelativeLayout.LayoutParams.MATCH_PARENT);
        rightIconLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        content.addView(rightIconView, rightIconLp);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        int textColor = ta.getColor(R.styleable.TitleBar_android_textColor, Color.parseColor("#333333"));
        String title = ta.getString(R.styleable.TitleBar_android_title);
        String rightTxt = ta.getString(R.styleable.TitleBar_rightTxt);
        boolean showBack = ta.getBoolean(R.styleable.TitleBar_showBack, true);
        boolean fullScreen = ta.getBoolean(R.styleable.TitleBar_full_screen, false);
        ta.recycle();

        titleView.setTextColor(textColor);
        rightTxtView.setTextColor(textColor);
        titleView.setText(title);
        setRightTxt(rightTxt);
        setShowBack(showBack);
        // 沉浸式：标题内容下移一个状态栏高度
        if (fullScreen) {
            setPadding(getPaddingLeft(), getPaddingTop() + BarUtils.getStatusBarHeight(), getPaddingRight(), getPaddingBottom());
        }

        backView.setOnClickListener(this::onBackClick);
        rightTxtView.setOnClickListener(this::onRightClick);
        rightIconView.setOnClickListener(this::onRightClick);
    }

    private void onBackClick(View v) {
        if (action != null) {
            action.onAction(ACTION_BACK, titleView.getText().toString());
            return;
        }
        Activity activity = findActivity(getContext());
        if (activity != null) {
            activity.finish();
        }
    }

    private void onRightClick(View v) {
        if (action != null) {
            action.onAction(ACTION_RIGHT, rightTxtView.getText().toString());
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setShowBack(boolean showBack) {
        backView.setVisibility(showBack ? VISIBLE : GONE);
    }

    /** Shows a text button on the right; an empty text hides it. */
    public void setRightTxt(String text) {
        rightTxtView.setText(text);
        boolean show = !TextUtils.isEmpty(text);
        rightTxtView.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            rightIconView.setVisibility(GONE);
        }
    }

    /** Shows an image button on the right; 0 hides it. */
    public void setRightIcon(int res) {
        if (res == 0) {
            rightIconView.setVisibility(GONE);
            return;
        }
        rightIconView.setImageResource(res);
        rightIconView.setVisibility(VISIBLE);
        rightTxtView.setVisibility(GONE);
    }

    /** Right image button that runs imageAction.performAction; null hides it. Back is left as is. */
    public void setImageAction(ImageAction imageAction) {
        if (imageAction == null) {
            rightIconView.setVisibility(GONE);
            rightIconView.setOnClickListener(this::onRightClick);
            return;
        }
        setRightIcon(imageAction.getDrawable());
        rightIconView.setOnClickListener(imageAction::performAction);
    }

    public void setAction(ZLAction<String> action) {
        this.action = action;
    }

    /** Slides the bar in from the top or out to it, then sets the visibility. */
    public void setVisibleAnimated(boolean visible) {
        animate().cancel();
        float offset = getHeight() > 0 ? getHeight() : ConvertUtils.dp2px(48);
        if (visible) {
            if (getVisibility() == VISIBLE && getTranslationY() == 0f) {
                return;
            }
            setVisibility(VISIBLE);
            setTranslationY(-offset);
            animate().translationY(0f).setDuration(ANIM_DURATION).start();
        } else {
            if (getVisibility() != VISIBLE) {
                return;
            }
            animate().translationY(-offset).setDuration(ANIM_DURATION)
                    .withEndAction(() -> {
                        setVisibility(GONE);
                        setTranslationY(0f);
                    }).start();
        }
    }
}
