/*
 * Lists login devices by model, login time and app version. Tapping a row asks for confirmation,
 * then asks the server to delete that login and, on success, removes the entry and redraws the
 * list. The failure callback does nothing on screen.
 */
package com.dev.lei.view.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.LoginDevice;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.view.widget.AlertDialog;

public class LoginDeviceAdapter extends BaseAdapter<LoginDevice, BaseViewHolder> {
    public LoginDeviceAdapter() {
        super(R.layout.item_device_record);
    }

    private void revokeDevice(LoginDevice loginDevice, int pos) {
        ApiClient.getInstance().deleteLoginDevice(loginDevice.getId(), new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result, String msg) {
                // The bean captured at bind time is removed from the adapter's list, so the
                // position passed in plays no part in which entry goes.
                getData().remove(loginDevice);
                notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String errorMsg, Throwable e) {

            }
        });
    }

    private void onConfirmDelete(LoginDevice data, BaseViewHolder holder, DialogInterface dialog, int which) {
        // Reads the holder's position at the moment confirm is pressed and passes it on with the
        // bean.
        int position = holder.getAdapterPosition();
        revokeDevice(data, position);

    }

    private void showDeleteDialog(LoginDevice data, BaseViewHolder holder, View view) {
        // The dialog is built on the top activity at tap time, and its cancel button only
        // dismisses it.
        new AlertDialog.Builder(ActivityUtils.getTopActivity())
                .setTitle(R.string.base_hint)
                .setMessage(R.string.base_hint_delete_item)
                .setPositiveButton(R.string.base_confirm, (dialog, which) -> onConfirmDelete(data, holder, dialog, which))
                .setNegativeButton(R.string.base_cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .create().show();
    }

    @Override
    protected void convert(BaseViewHolder holder, LoginDevice data) {
        TextView tvDevice = holder.getView(R.id.tv_device);
        TextView tvDateAndTime = holder.getView(R.id.tv_date_time);
        tvDevice.setText(data.getModelNo());
        // Login time and version are shown on one line, joined by two spaces.
        tvDateAndTime.setText(data.getLoginTime() + "  " + data.getVersion());
        holder.itemView.setOnClickListener(v -> showDeleteDialog(data, holder, v));
    }
}
