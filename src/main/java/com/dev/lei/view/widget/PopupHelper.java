/*
 * Wraps one PopupWindow around a single content view, creating the window lazily on the first show
 * call and reusing it afterwards. Each show method picks a size type and an animation style before
 * placing the window, while dismiss and isShowing tolerate a window that was never created.
 * Focusability is stored in the helper and copied to the window when it is created, so calling
 * setFocusableState before or after the first show changes the outcome.
 */
package com.dev.lei.view.widget;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dev.lei.R;

public class PopupHelper {

    private View contentView;
    private PopupWindow popupWindow;
    private boolean focusable;

    /**
     * Size types for ensurePopup; they are private, so callers of showDropDown pass the raw values
     * 0, 1 or 2.
     */
    private static final int SIZE_WRAP = 0;
    private static final int SIZE_MATCH_WIDTH = 1;
    private static final int SIZE_FULL = 2;

    public PopupHelper(View contentView) {
        this.contentView = contentView;
    }

    /**
     * Converts 25 dp to pixels with the system density; for example, density 3.0 gives 75 px.
     */
    private int getDp25() {
        return Math.round(Resources.getSystem().getDisplayMetrics().density * 25);
    }

    /**
     * Returns at once if a window exists, so the size type of the first call wins: showFromBottom
     * after showFromBack still reuses the full-screen window.
     */
    private void ensurePopup(int sizeType) {
        if (popupWindow != null) return;
        if (sizeType == SIZE_WRAP)
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        else if (sizeType == SIZE_MATCH_WIDTH)
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        else if (sizeType == SIZE_FULL)
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Gives the window a transparent background, so only the content view's own drawing shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Outside touches dismiss the window only when it is focusable, since both settings follow
        // the same flag.
        popupWindow.setFocusable(focusable);
        popupWindow.setOutsideTouchable(focusable);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        if (popupWindow == null) return false;
        return popupWindow.isShowing();
    }

    /**
     * Only stores the flag, so it affects a window not yet created; setFocusable also updates an
     * existing window.
     */
    public void setFocusableState(boolean focusable) {
        this.focusable = focusable;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
        if (popupWindow != null)
            popupWindow.setFocusable(focusable);
    }

    public void showDropDown(View anchorView, int sizeType) {
        ensurePopup(sizeType);
        popupWindow.showAsDropDown(anchorView);
    }

    public void showDropDownOffset(View anchorView, int offX, int offY, int sizeType) {
        ensurePopup(sizeType);
        popupWindow.showAsDropDown(anchorView, offX, offY);
    }

    public void show(View anchorView) {
        showAbove(anchorView, 0, 0);
    }

    /**
     * Measures the content at its wrap size and places its top edge that many pixels above the
     * anchor's window position; for an anchor at y 800 with content 200 tall and offY 0, the popup
     * top lands at 600.
     */
    public void showAbove(View anchorView, int offX, int offY) {
        ensurePopup(SIZE_WRAP);
        popupWindow.setAnimationStyle(R.style.AnimationUpPopup);
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int height = contentView.getMeasuredHeight();//获取要显示的布局的高度
        int[] location = new int[2];
        //获得点击按钮的X，Y坐标
        anchorView.getLocationInWindow(location);
        //在控件上方显示
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, location[0] + offX,
                location[1] - height + offY);
    }

    public void showAtLocation(View anchorView, int gravity, int x, int y) {
        ensurePopup(SIZE_WRAP);
        popupWindow.showAtLocation(anchorView, gravity, x, y);
    }

    /**
     * Full-screen at the window origin with the from-back animation.
     */
    public void showFromBack(View anchorView) {
        ensurePopup(SIZE_FULL);
        popupWindow.setAnimationStyle(R.style.AnimationFromBack);
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, 0, 0);
    }

    public void showFromBottom(View anchorView) {
        ensurePopup(SIZE_MATCH_WIDTH);
        popupWindow.setAnimationStyle(R.style.AnimationFromButtom);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    public void showFromLeft(View anchorView) {
        ensurePopup(SIZE_FULL);
        popupWindow.setAnimationStyle(R.style.AnimationFromLeft);
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, 0, 0);
    }

    /**
     * Full width at the top, moved down 25 dp by getDp25.
     */
    public void showFromTop(View anchorView) {
        ensurePopup(SIZE_MATCH_WIDTH);
        popupWindow.setAnimationStyle(R.style.AnimationFromTop);
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, 0, getDp25());
    }
}
