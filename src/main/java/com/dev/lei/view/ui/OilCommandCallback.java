package com.dev.lei.view.ui;

import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.view.widget.ConfirmDialog;
import com.blankj.utilcode.util.ToastUtils;

/**
 * First step of the chain: it runs after input verification. On success it sends the circuit
 * command; on error it hides loading and shows the error message.
 */
class OilCommandCallback implements ResultCallback<Object> {
    final OrderActivity activity;
    final ConfirmDialog dialog;
    final String code;
    final boolean connect;

    OilCommandCallback(final OrderActivity activity, final ConfirmDialog dialog, final String code, final boolean connect) {
        this.activity = activity;
        this.dialog = dialog;
        this.code = code;
        this.connect = connect;
    }

    /**
     * Here code is the error code, not the field holding the device code.
     */
    @Override public void onError(int code, String msg, Throwable t) {
        activity.showLoadingDialog(false);
        ToastUtils.showShort(msg);
    }

    @Override public void onSuccess(Object obj, String msg) {
        final OilCommandResultCallback callback = new OilCommandResultCallback(this);
        ApiClient.getInstance().setLocatorOilCircuit(code, connect, callback);
    }
}
