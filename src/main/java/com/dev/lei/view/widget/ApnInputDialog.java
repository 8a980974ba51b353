/*
 * Shows a full-screen dialog with a text field for an APN value and hands the trimmed text to an
 * optional callback on confirm. Confirm and cancel both close the dialog, but only confirm invokes
 * the callback.
 */
package com.dev.lei.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.dev.lei.R;
import com.dev.lei.mode.bean.ZLAction;

public class ApnInputDialog extends BaseDialog {
    private ZLAction<String> callback = null;

    public ApnInputDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_input_apn);
        initViews();
    }

    @SuppressLint("HandlerLeak")
    private void initViews() {
        EditText editText = findViewById(R.id.et_input);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> onConfirm(editText, v));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> onCancel(v));
    }

    /**
     * The callback gets action code 1 and the trimmed text, which may be empty; with no callback
     * set, confirm only dismisses.
     */
    private void onConfirm(EditText editText, View v) {
        String apnValue = editText.getText().toString().trim();
        if (callback != null) {
            callback.onAction(1, apnValue);
        }
        dismiss();
    }

    private void onCancel(View v) {
        dismiss();
    }

    public void setCallback(ZLAction<String> callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the window exists, then stretches it to match the parent in
        // both directions.
        final Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
