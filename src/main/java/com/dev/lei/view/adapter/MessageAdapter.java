/*
 * Lists alarm messages with their name and GPS time. Tapping a row's label asks for confirmation
 * and then deletes the alarm on the server by its id, car id, receive time and object id. On
 * success the alarm is removed from the list and the list is redrawn.
 */
package com.dev.lei.view.adapter;

import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.AlarmListBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.view.widget.ConfirmDialog;
import com.dev.lei.view.widget.Label51;

public class MessageAdapter extends BaseAdapter<AlarmListBean, BaseViewHolder> {


    public MessageAdapter(){
        super(R.layout.item_message_record);
    }

    private void deleteAlarm(AlarmListBean item) {
        new ConfirmDialog(ActivityUtils.getTopActivity(), R.string.base_hint)
                .setMessage(Utils.getApp().getString(R.string.base_hint_delete_item)).setListener(new ConfirmDialog.OnDialogActionListener() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                // Dismisses before the request starts, so the dialog is gone whether the request
                // succeeds or fails.
                dialog.dismiss();
                ApiClient.getInstance().deleteAlarm(item.getId(),item.getCarId(),item.getRcvTime(),item.getObjectId(),new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object result, String msg) {
                        getData().remove(item);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg, Throwable e) {
                        // On failure the item stays in the list and the server's message is shown.
                        ToastUtils.showShort(errorMsg);
                    }
                });
            }

            @Override
            public void onCancel(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    private void onDeleteClick(AlarmListBean item, View v){
        deleteAlarm(item);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlarmListBean item) {
        Label51 label51 = helper.getView(R.id.lb);
        label51.setTitle(item.getAlarmName());
        label51.setDescBottom(item.getGpsTime());
        // The delete prompt is wired to the Label51 view rather than to holder.itemView.
        label51.setOnClickListener(v -> onDeleteClick(item,v));
    }
}
