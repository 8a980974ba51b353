package com.dev.lei.utils;

import com.blankj.utilcode.util.LogUtils;

/**
 * Debug logging that follows the LogUtils switch set by the application.
 */
public class DebugLog {

    private DebugLog() {
    }

    public static void d(String tag, String msg) {
        LogUtils.dTag(tag, msg);
    }
}
