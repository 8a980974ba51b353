/*
 * Handles the reloaded car list by dismissing the loading dialog, posting BaseCarEvent(2) on the
 * default EventBus and finishing the AddCarActivity reached through the wrapped callback. The list
 * itself is not used; subscribers learn of the change only through the event. Errors go to
 * AddCarCallback.onError, so both failure steps show the same hint.
 */
package com.dev.lei.view.ui;

import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.event.BaseCarEvent;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/** @noinspection ClassCanBeRecord*/
class SuccessCallback implements ResultCallback<List<CarInfoBean>> {
    final AddCarCallback callback;
    SuccessCallback(AddCarCallback callback) { this.callback = callback; }
    @Override
    public void onSuccess(List<CarInfoBean> data, String msg) {
        DialogManager.getInstance().dismissLoading();
        EventBus.getDefault().post(new BaseCarEvent(2));
        callback.activity.finish();
    }
    @Override
    public void onError(int code, String msg, Throwable t) {
        callback.onError(code, msg, t);
    }
}
