package com.dev.lei.mode.bean.listener;

/**
 * 确认/取消结果回调，true - 确认
 */
public interface OnResultListener {

    void onResult(boolean result);
}
