package com.dev.lei.utils;

import com.blankj.utilcode.util.LogUtils;

/**
 * Informational app log lines, under the LogUtils switch set by the application.
 */
public class AppLogger {

    private AppLogger() {
    }

    public static void log(String msg, String tag) {
        LogUtils.iTag(tag, msg);
    }
}
