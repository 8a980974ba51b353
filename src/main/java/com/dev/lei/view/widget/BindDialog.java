/*
 * Confirmation dialog on BaseDialog built from the dialog_bind layout, with a settable hint
 * message. By default both buttons only dismiss it; getConfirmView and getCancelView let callers
 * attach their own click listeners.
 */
package com.dev.lei.view.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dev.lei.R;

public class BindDialog extends BaseDialog {
    private TextView hintView;
    private TextView confirmView;
    private TextView cancelView;

    public BindDialog(Activity context) {
        super(context);
        setContentView(R.layout.dialog_bind);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        hintView = findViewById(R.id.tv_hint_msg);
        cancelView.setOnClickListener(v->{
            dismissOnCancel(v);
        });
        confirmView.setOnClickListener(v->{
            dismissOnConfirm(v);
        });
    }


    /**
     * Returns this so the call can be chained after construction.
     */
    public BindDialog setHintMsg(String msg) {
        hintView.setText(msg);
        return this;
    }


    public TextView getConfirmView() {
        return confirmView;
    }

    public TextView getCancelView() {
        return cancelView;
    }

    private void dismissOnConfirm(View v) {
        dismiss();
    }

    private void dismissOnCancel(View v) {
        dismiss();
    }

}
