package com.dev.lei.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dev.lei.R;
import com.dev.lei.utils.CommonDialog.CommonDialog;

/**
 * Service-expired prompt with a cancel and a renew button. The buttons only notify the listener;
 * the listener decides when to dismiss.
 */
public class RenewDialog extends CommonDialog {
    private final TextView messageView;
    private RenewDialogListener listener;

    public RenewDialog(Context context, int titleResId, int cancelResId, int renewResId) {
        super(context);
        // Same layout as ConfirmDialog in message mode; the input row stays hidden.
        View contentView = View.inflate(context, R.layout.dialog_confirm, null);
        TextView titleView = contentView.findViewById(R.id.tv_title);
        messageView = contentView.findViewById(R.id.alert_msg);
        TextView cancelButton = contentView.findViewById(R.id.tv_cancel);
        TextView renewButton = contentView.findViewById(R.id.tv_confirm);
        contentView.findViewById(R.id.et_input).setVisibility(View.GONE);
        titleView.setText(titleResId);
        cancelButton.setText(cancelResId);
        renewButton.setText(renewResId);
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        renewButton.setOnClickListener(v -> onRenewClick(v));
        setContentView(contentView);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.drawable.bg_my_alert_dialog);
        }
    }

    private void onCancelClick(View v) {
        if (listener != null) {
            listener.onCancel(this);
        }
    }

    private void onRenewClick(View v) {
        if (listener != null) {
            listener.onRenew(this);
        }
    }

    public RenewDialog setContent(String message) {
        messageView.setText(message);
        return this;
    }

    public RenewDialog setOnButtonListener(RenewDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public interface RenewDialogListener {
        void onRenew(RenewDialog dialog);

        void onCancel(RenewDialog dialog);
    }
}
