package com.dev.lei.view.ui;

import android.content.DialogInterface;

import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;

/**
 * Reports a model command's result. On success it shows the message with a note about a 5–10 s
 * setup delay, and the hint's action closes the model screen; on failure it shows the message
 * alone.
 */
class ModelCommandCallback implements ResultCallback<Object> {
    final ModelAdapter adapter;

    ModelCommandCallback(ModelAdapter modelAdapter) {
        adapter = modelAdapter;
    }

    /**
     * Reaches the activity through the adapter, which stores it as a field.
     */
    private void dismissAndFinish(DialogInterface dialog, int which) {
        adapter.activity.finish();
    }

    @Override
    public void onError(int code, String msg, Throwable e) {
        DialogManager.getInstance().showHint(msg);
    }

    @Override
    public void onSuccess(Object data, String msg) {
        DialogManager.getInstance().showHintWithAction(msg + "(发送成功后主机需要5-10S的时间进行设置，可以点击右上角刷新按钮，查询相关信息)", (dialog, which) -> dismissAndFinish(dialog, which));
    }
}
