/*
 * Shows the given text as a short toast through ToastUtils.
 */
package com.dev.lei.view.widget;

import com.blankj.utilcode.util.ToastUtils;

public class ToastHelper {
    public static void showToast(String info){
        ToastUtils.showShort(info);
    }
}
