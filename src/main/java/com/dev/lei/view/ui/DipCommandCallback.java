package com.dev.lei.view.ui;

import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;

/**
 * Reports a dip command's result: the server message as a long toast on success, or a hint on
 * failure.
 */
class DipCommandCallback implements ResultCallback<Object> {

    final DipAdapter adapter;

    DipCommandCallback(DipAdapter dipAdapter) {
        adapter = dipAdapter;
    }

    @Override
    public void onError(int code, String msg, Throwable e) {
        // The message and code are joined with no separator; for example, "fail" and 500 show
        // "fail500".
        DialogManager.getInstance().showHint(msg + code);
    }

    @Override
    public void onSuccess(Object data, String msg) {
        ToastUtils.showLong(msg);
    }
}
