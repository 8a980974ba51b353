/*
 * Abstract notice dialog with a message and three buttons. Each button dismisses the dialog and
 * then reports ACTION_NEXT, ACTION_NONE or ACTION_HELP to the subclass's onResult. showMessage
 * sets the text and shows the dialog in one call.
 */
package com.dev.lei.view.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dev.lei.R;

public abstract class NoticeDialog extends BaseDialog {
    public static int ACTION_NEXT = 1;
    public static int ACTION_NONE = 2;
    public static int ACTION_HELP = 3;
    private TextView tvMsg, tvHelp, tvNone, tv_next;

    public NoticeDialog(Activity context) {
        super(context);
        setContentView(R.layout.dialog_sys_notice);
        tvMsg = findViewById(R.id.tv_msg);
        tvHelp = findViewById(R.id.tv_help);
        tvNone = findViewById(R.id.tv_none);
        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(v -> onNextClick(v));
        tvNone.setOnClickListener(v -> onNoneClick(v));
        tvHelp.setOnClickListener(v -> onHelpClick(v));
    }

    private void onNextClick(View v) {
        // Dismissing before onResult means the dialog is already closed when the subclass reacts,
        // so onResult can call showMessage to reopen it.
        dismiss();
        onResult(ACTION_NEXT);
    }

    private void onNoneClick(View v) {
        dismiss();
        onResult(ACTION_NONE);
    }

    private void onHelpClick(View v) {
        dismiss();
        onResult(ACTION_HELP);
    }

    protected abstract void onResult(int action);

    public void showMessage(String msg) {
        tvMsg.setText(msg);
        show();
    }

}
