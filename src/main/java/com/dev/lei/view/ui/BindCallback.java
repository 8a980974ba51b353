/*
 * Handles the server reply to the quick-bind request sent by QuickBindActivity. Both outcomes
 * first hide the shared loading dialog. An error shows the message and leaves the screen open,
 * while success posts a BaseCarEvent(2) on the default EventBus and closes the activity.
 */
package com.dev.lei.view.ui;

import com.dev.lei.mode.event.BaseCarEvent;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogHelper;

import org.greenrobot.eventbus.EventBus;

class BindCallback implements ResultCallback<Object> {
    final QuickBindActivity activity;

    BindCallback(final QuickBindActivity activity) {
        this.activity = activity;
    }

    @Override public void onError(int code, String msg, Throwable t) {
        DialogHelper.getInstance().hideLoading();
        DialogHelper.getInstance().showMessage(msg);
    }

    @Override public void onSuccess(Object obj, String msg) {
        DialogHelper.getInstance().hideLoading();
        EventBus.getDefault().post(new BaseCarEvent(2));
        activity.finish();
    }
}
