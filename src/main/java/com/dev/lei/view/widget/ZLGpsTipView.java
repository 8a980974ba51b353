/*
 * Tip bar inflated from view_gps_tip whose help label toggles a detail text, and which can animate
 * its own visibility changes. With needAnim on, setting VISIBLE fades in and slides down into
 * place over 180 ms. Any other visibility fades out and slides up over 160 ms before the real
 * visibility is applied. animating and animTarget track the running animation so a conflicting
 * call can cancel it and apply at once.
 */
package com.dev.lei.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.lei.R;

public class ZLGpsTipView extends RelativeLayout {
    private static final long SHOW_DURATION = 180L;
    private static final long HIDE_DURATION = 160L;
    private boolean needAnim = false;
    private boolean animating = false;
    /** The visibility that the running animation ends on. */
    private int animTarget = VISIBLE;

    public ZLGpsTipView(Context context) {
        this(context, null);
    }

    public ZLGpsTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZLGpsTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ac = context.obtainStyledAttributes(attrs, R.styleable.ZLGpsTipView);
        // needAnim comes from the XML attribute, false when absent, and setNeedAnim can change it
        // later.
        needAnim = ac.getBoolean(R.styleable.ZLGpsTipView_needAnim, false);
        ac.recycle();
        View view = View.inflate(context, R.layout.view_gps_tip, this);
        TextView tv_help = view.findViewById(R.id.tv_help);
        TextView tv_help_detail = view.findViewById(R.id.tv_help_detail);
        tv_help.setOnClickListener(v -> tv_help_detail.setVisibility(tv_help_detail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }

    private void finishShow() {
        animating = false;
    }

    private void animateShow() {
        animating = true;
        animTarget = VISIBLE;
        // The view must be visible for the fade-in to be seen, so the real visibility is set first
        // and alpha starts at 0.
        super.setVisibility(VISIBLE);
        setAlpha(0f);
        float d = getAnimOffset();
        setTranslationY(-d);
        animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(SHOW_DURATION)
                .withEndAction(this::finishShow)
                .start();
    }

    public boolean isNeedAnim() {
        return needAnim;
    }

    public void setStatusBarVisible(boolean visible) {
        findViewById(R.id.v_status_bar).setVisibility(visible ? VISIBLE : GONE);
    }

    public void setNeedAnim(boolean needAnim) {
        this.needAnim = needAnim;
    }

    private void animateHide(int visibility) {
        animating = true;
        animTarget = visibility;
        float d = getAnimOffset();
        animate()
                .alpha(0f)
                .translationY(-d)
                .setDuration(HIDE_DURATION)
                .withEndAction(() -> finishHide(visibility))
                .start();
    }

    /**
     * Slides by a quarter of the height, so an 80 px bar moves 20 px; before layout, when the
     * height is 0, it falls back to 20 px.
     */
    private float getAnimOffset() {
        int h = getHeight();
        if (h > 0) {
            return h * 0.25f;
        }
        return 20f;
    }

    private void finishHide(int visibility) {
        // Applied only at the end so the fade stays visible; alpha and translation are then reset
        // so a later plain show starts from the normal look.
        super.setVisibility(visibility);
        setAlpha(1f);
        setTranslationY(0f);
        animating = false;
    }

    @Override
    public void setVisibility(int visibility) {
        // A plain set is used when animation is off, one is already running, or nothing changes. A
        // set made mid-animation for another visibility than its target stops the running
        // animation and applies at once.
        if (!needAnim || animating || getVisibility() == visibility) {
            if (animating && visibility != animTarget) {
                animate().cancel();
                setAlpha(1f);
                setTranslationY(0f);
                animating = false;
            }
            super.setVisibility(visibility);
            return;
        }
        // Clears any leftover animator before starting the new one.
        animate().cancel();
        if (visibility == VISIBLE) {
            animateShow();
        } else {
            animateHide(visibility);
        }
    }
}
