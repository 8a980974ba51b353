/*
 * After a car is added, reloads the car list through SessionManager.fetchCarList and hands the
 * result to SuccessCallback. On failure it dismisses the loading dialog and shows the server
 * message; SuccessCallback sends its own errors back here.
 */
package com.dev.lei.view.ui;

import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.utils.SessionManager;

/** @noinspection ClassCanBeRecord*/
class AddCarCallback implements ResultCallback<Object> {
    final AddCarActivity activity;
    AddCarCallback(AddCarActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(Object data, String msg) {
        SessionManager.getInstance().fetchCarList(false, new SuccessCallback(this));
    }
    @Override
    public void onError(int code, String msg, Throwable t) {
        DialogManager.getInstance().dismissLoading();
        DialogManager.getInstance().showHint(msg);
    }
}
