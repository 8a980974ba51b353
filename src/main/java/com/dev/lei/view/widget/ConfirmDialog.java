/*
 * Builds a two-button alert dialog from the dialog_confirm layout that shows either a message or a
 * text field under a title. Every constructor first runs initViews, which inflates the layout,
 * caches the child views, wires both buttons to the listener and starts in message mode; only
 * after that can the title and button texts be set. The fluent setters return the same dialog so
 * calls can be chained before show. The buttons never dismiss the dialog themselves, so closing it
 * is up to the OnDialogActionListener.
 */
package com.dev.lei.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dev.lei.R;
import com.dev.lei.utils.CommonDialog.CommonDialog;

public class ConfirmDialog extends CommonDialog {
    @Override
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        titleView.setText(title);
        // Null or empty text hides the title row with GONE so it takes no space; any other text
        // shows it.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * Accepted values for setMode; any other value leaves both the input and message views as they
     * are.
     */
    public static final int MODE_INPUT = 0;
    public static final int MODE_MESSAGE = 1;
    private View contentView;
    private View extraView;
    private EditText inputView;
    private TextView messageView;
    private TextView titleView;
    private TextView cancelButton;
    private TextView confirmButton;
    private OnDialogActionListener listener;

    public ConfirmDialog(Context context, String title) {
        super(context);
        // initViews must run before the title is set, because every view field is null until the
        // layout is inflated.
        initViews(context);
        titleView.setText(title);
    }

    public ConfirmDialog(Context context, int titleResId) {
        super(context);
        initViews(context);
        titleView.setText(titleResId);
    }

    public ConfirmDialog(Context context, String title, String cancel, String confirm) {
        super(context);
        initViews(context);
        titleView.setText(title);
        cancelButton.setText(cancel);
        confirmButton.setText(confirm);
    }


    public ConfirmDialog(Context context, int titleResId, int cancel, int confirm) {
        super(context);
        initViews(context);
        titleView.setText(titleResId);
        cancelButton.setText(cancel);
        confirmButton.setText(confirm);
    }

    private void initViews(Context context) {
        contentView = View.inflate(context, R.layout.dialog_confirm, null);
        titleView = contentView.findViewById(R.id.tv_title);
        messageView = contentView.findViewById(R.id.alert_msg);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        confirmButton = contentView.findViewById(R.id.tv_confirm);
        inputView = contentView.findViewById(R.id.et_input);
        setContentView(contentView);
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
        // Message mode is the default, so the input field stays hidden until setMode(MODE_INPUT)
        // is called.
        setMode(MODE_MESSAGE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.drawable.bg_my_alert_dialog);
        }
    }


    private void onCancelClick(View v) {
        // With no listener set, a click does nothing and the dialog stays open.
        if (listener != null) {
            listener.onCancel(this);
        }
    }

    private void onConfirmClick(View v) {
        if (listener != null) {
            listener.onConfirm(this);
        }
    }

    public String getInput() {
        // Returns the field text without leading or trailing whitespace; an empty field, or one
        // holding only spaces, gives an empty string.
        return inputView.getText().toString().trim();
    }

    public ConfirmDialog setInputHint(int resId) {
        inputView.setHint(resId);
        return this;
    }

    public ConfirmDialog setInputType(int inputType) {
        inputView.setInputType(inputType);
        return this;
    }

    public ConfirmDialog setCancelVisible(boolean visible) {
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (extraView != null) {
            extraView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public ConfirmDialog setMode(int mode) {
        if (mode == MODE_INPUT) {
            inputView.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);
        } else if (mode == MODE_MESSAGE) {
            inputView.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ConfirmDialog setMessage(String msg) {
        messageView.setText(msg);
        return this;
    }

    public ConfirmDialog setListener(OnDialogActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void show() {
        // Calling show on a dialog that is already on screen is a no-op.
        if (isShowing()) {
            return;
        }
        super.show();
    }

    public interface OnDialogActionListener {
        void onConfirm(ConfirmDialog confirmDialog);

        void onCancel(ConfirmDialog confirmDialog);
    }
}
