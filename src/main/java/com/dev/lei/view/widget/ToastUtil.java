package com.dev.lei.view.widget;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Short toast from any thread.
 */
public class ToastUtil {
    public static void show(String msg) {
        ToastUtils.showShort(msg);
    }
}
