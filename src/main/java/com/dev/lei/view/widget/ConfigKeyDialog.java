package com.dev.lei.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarSetBean;
import com.dev.lei.mode.bean.CarSetInfo;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.utils.CommonDialog.CommonDialog;

/**
 * Asks to start key configuration (remote-control code learning) for the car of the given
 * settings. Confirm sends the request and closes the dialog once the server accepts it.
 */
public class ConfigKeyDialog extends CommonDialog {
    private final CarSetInfo carSetInfo;

    public ConfigKeyDialog(Context context, CarSetInfo carSetInfo) {
        super(context);
        this.carSetInfo = carSetInfo;
        View contentView = View.inflate(context, R.layout.dialog_confirm, null);
        TextView titleView = contentView.findViewById(R.id.tv_title);
        TextView messageView = contentView.findViewById(R.id.alert_msg);
        TextView cancelButton = contentView.findViewById(R.id.tv_cancel);
        TextView confirmButton = contentView.findViewById(R.id.tv_confirm);
        contentView.findViewById(R.id.et_input).setVisibility(View.GONE);
        titleView.setText(R.string.base_hint);
        messageView.setText(R.string.base_hint_config_key);
        cancelButton.setText(R.string.base_cancel);
        confirmButton.setText(R.string.base_confirm);
        cancelButton.setOnClickListener(v -> dismiss());
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
        setContentView(contentView);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.drawable.bg_my_alert_dialog);
        }
    }

    private void onConfirmClick(View v) {
        // The settings are loaded asynchronously; without them there is no car to configure.
        if (carSetInfo == null) {
            dismiss();
            return;
        }
        CarSetBean bean = new CarSetBean(carSetInfo.getCarId(), 0);
        ApiClient.getInstance().learnRemoteCode(new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {
                ToastUtils.showShort(msg);
                dismiss();
            }

            @Override
            public void onError(int code, String msg, Throwable error) {
                ToastUtils.showShort(msg + code);
            }
        }, bean);
    }
}
