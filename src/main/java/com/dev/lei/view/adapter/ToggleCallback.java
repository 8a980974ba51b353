/*
 * Completes a switch change started by OpenMessageAdapter: on success it stores the sent state on
 * the bean and redraws the list so the switch is bound from it; on error it only toasts.
 */
package com.dev.lei.view.adapter;

import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.mode.bean.MsgFragmentBean;
import com.dev.lei.net.ResultCallback;

class ToggleCallback implements ResultCallback<Object> {
    final boolean checked;
    private final MsgFragmentBean.ItemsBean bean;
    private final OpenMessageAdapter adapter;

    ToggleCallback(OpenMessageAdapter adapter, MsgFragmentBean.ItemsBean bean, boolean checked) {
        this.adapter = adapter;
        this.bean = bean;
        this.checked = checked;
    }

    @Override
    public void onError(int code, String error, Throwable e) {
        // The code is appended straight after the message with no separator, e.g. "fail" with 500
        // shows "fail500".
        ToastUtils.showShort(error + code);
    }

    @Override
    public void onSuccess(Object data, String msg) {
        bean.setIsOpen(checked);
        adapter.notifyDataSetChanged();
    }
}
