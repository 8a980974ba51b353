package com.dev.lei.util;

import com.blankj.utilcode.util.BarUtils;
import com.dev.lei.view.TitleBar;

/**
 * Title bar helpers.
 */
public class TitleBarUtil {

    private TitleBarUtil() {
    }

    /** Height of the system status bar in px. */
    public static int getStatusBarHeight() {
        return BarUtils.getStatusBarHeight();
    }

    /**
     * Title and back button; a non-null imageAction adds a right image button that runs it.
     */
    public static void setTitleBar(TitleBar titleBar, String title, boolean showBack, TitleBar.ImageAction imageAction) {
        if (titleBar == null) {
            return;
        }
        titleBar.setTitle(title);
        titleBar.setShowBack(showBack);
        titleBar.setImageAction(imageAction);
    }
}
