package com.dev.lei.view.ui;

import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;

/**
 * Reports a version command's result as a hint, and leaves the version screen open either way.
 */
class VersionCommandCallback implements ResultCallback<Object> {
    final VersionAdapter adapter;

    VersionCommandCallback(VersionAdapter versionAdapter) {
        adapter = versionAdapter;
    }

    @Override
    public void onError(int code, String msg, Throwable e) {
        // The message and code are joined directly, as in DipCommandCallback.
        DialogManager.getInstance().showHint(msg + code);
    }

    @Override
    public void onSuccess(Object data, String msg) {
        // The appended note mentions a 5–10 minute delay, longer than the model screen's note.
        DialogManager.getInstance().showHint(msg + "(发送成功后主机需要5-10分钟的时间进行设置，请不要频繁设置，可以点击右上角刷新按钮，查看设置是否生效)");
    }
}
