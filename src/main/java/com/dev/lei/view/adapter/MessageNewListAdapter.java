/*
 * Binds a mixed message list in which each row's view type, registered in the constructor, picks
 * both its layout and its branch in convert. Car alarm rows (100) show an unread dot; tapping one
 * hides the dot, saves the message's receive time for that car in the session store and opens that
 * car's message list. System rows (104) and cover-image rows (105) open their redirect link in the
 * browser, and a long press on them deletes the row after confirmation. Operation-log rows (102,
 * 103) open a log detail screen. Deletion goes through the shared API client and, on success,
 * removes the bean from the adapter's data and redraws every row.
 */
package com.dev.lei.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.NoticeType;
import com.dev.lei.mode.bean.response.MessageListBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.util.ClickControl;
import com.dev.lei.util.GlideUtil;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.MessageActivity;
import com.dev.lei.view.ui.MessageOpenActivity;
import com.dev.lei.view.ui.OperateLogActivity;
import com.dev.lei.view.widget.CarNumberView;
import com.dev.lei.view.widget.ConfirmDialog;

import java.util.List;

public class MessageNewListAdapter extends BaseMultiItemAdapter<MessageListBean, BaseViewHolder> implements NoticeType {


    /**
     * Types 102 and 103 share one layout; convert tells them apart only by the title it sets. A
     * view type not registered here has no case in convert, so such a row gets no text or
     * listeners.
     */
    public MessageNewListAdapter(List<MessageListBean> data) {
        super(data);
        addItemType(100, R.layout.item_msg_list_car);
        addItemType(104, R.layout.item_msg_list_system);//系统消息
        addItemType(105, R.layout.item_msg_list_yh);
        addItemType(101, R.layout.item_msg_list_door);
        addItemType(103, R.layout.item_msg_list_operate);
        addItemType(102, R.layout.item_msg_list_operate);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageListBean bean) {
        switch (holder.getItemViewType()) {

            case 100:
                CarNumberView carNumberView = holder.getView(R.id.msg);
                carNumberView.hideIconForCar21();
                carNumberView.setValue(bean.getCarId());
                holder.setText(R.id.msg_desc, "提醒:" + bean.getAlarmName());
                holder.setText(R.id.time, bean.getGpsTime());
                // The fast-click check drops repeated taps. Clearing _showNew on the bean and
                // hiding the dot directly keeps the row right without a rebind, and any later bind
                // reads the same cleared flag.
                holder.itemView.setOnClickListener(v -> {
                    if (!ClickControl.isFastClick()) {
                        bean.set_showNew(false);
                        holder.setVisible(R.id.tv_circle, false);
                        SessionManager.getInstance().putMsgLastTime(bean.getCarId(), bean.getRcvTime());
                        MessageActivity.startMessageList(bean.getCarId(), bean.getPlateNo(), 2);
                    }
                });
                // The dot is set from the bean on every bind because holders are reused; without
                // this a recycled row would keep the previous message's dot.
                holder.setVisible(R.id.tv_circle, bean.is_showNew());
                // The settings icon opens the notification setup for this car with mode 2; it does
                // not go through the fast-click check.
                holder.getView(R.id.tv_set).setOnClickListener(v -> {
                    MessageOpenActivity.launch(bean.getCarId(), 2);
                });
                break;
            case 104:
                //系统消息
                holder.setText(R.id.msg, bean.getTitle());
                holder.setText(R.id.msg_desc, bean.getContent());
                holder.setText(R.id.time, bean.getReleaseTime());
                holder.itemView.setOnClickListener(v -> {
                    if (!ClickControl.isFastClick()) {
                        // A null or empty redirect URL makes the tap do nothing; otherwise the URL
                        // goes into a browser intent started from the current top activity.
                        if (!StringUtils.isEmpty(bean.getRedirectUrl())) {
                            ActivityUtils.startActivity(IntentUtils.getExplorerIntent(bean.getRedirectUrl()));
                        }
                    }
                });
                // Returning true from the long-click handler consumes the event, so the ordinary
                // click listener does not also fire.
                holder.itemView.setOnLongClickListener(v -> onSystemLongClick(bean, v));
                break;
            case 105:
                ImageView imageView = holder.getView(R.id.iv_content);
                GlideUtil.loadPic(bean.getCoverImage(), imageView);
                holder.itemView.setOnClickListener(v -> {
                    if (!ClickControl.isFastClick()) {
                        if (!StringUtils.isEmpty(bean.getRedirectUrl())) {
                            ActivityUtils.startActivity(IntentUtils.getExplorerIntent(bean.getRedirectUrl()));
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(v -> onYhLongClick(bean, v));
                break;
            case 103:
            case 102:
                TextView title = holder.getView(R.id.title);
                TextView msg_desc = holder.getView(R.id.msg_desc);
                TextView time = holder.getView(R.id.time);
                title.setText(bean.getMobile());
                time.setText(bean.getCreateTime());
                msg_desc.setText(bean.getMobile() + bean.getComment());
                // For type 102 the title ends as the plate number, for type 103 as the house
                // address; the mobile set above remains only in the description.
                if (holder.getItemViewType() == 102) {
                    title.setText(bean.getPlateNo());
                } else {
                    title.setText(bean.getCityName() + bean.getLoupan() + bean.getHouseNo());
                }
                // Tapping hands the whole bean to the log screen.
                holder.itemView.setOnClickListener(v -> {
                    OperateLogActivity.start(bean);
                });
                break;

        }
    }

    /**
     * Both long-press handlers ignore the view and lead into the same confirm-and-delete flow;
     * returning true marks the long press as handled.
     */
    private boolean onSystemLongClick(MessageListBean bean, View vv) {
        deleteItem(bean);
        return true;
    }

    private boolean onYhLongClick(MessageListBean bean, View vv) {

        deleteItem(bean);
        return true;
    }

    /**
     * Shows a confirm dialog on the topmost activity. Confirm dismisses the dialog first, then
     * asks the server to delete by message id; cancel only dismisses. Nothing changes locally
     * until the server answers.
     */
    private void deleteItem(MessageListBean bean) {
        new ConfirmDialog(ActivityUtils.getTopActivity(), R.string.base_hint)
                .setMessage(Utils.getApp().getString(R.string.base_hint_delete_item))
                .setListener(new ConfirmDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        dialog.dismiss();
                        ApiClient.getInstance().deleteMessage(bean.getId(), new ResultCallback<Object>() {

                            @Override
                            public void onError(int code, String error, Throwable e) {
                                // A failed delete leaves the row in place and toasts the error
                                // with its code in brackets, e.g. "busy(500)".
                                ToastUtils.showLong(error + "(" + code + ")");
                            }

                            @Override
                            public void onSuccess(Object data, String msg) {
                                // Removal is by object, not position, so the right row goes even
                                // if the list shifted while the request was pending;
                                // notifyDataSetChanged then redraws all rows.
                                getData().remove(bean);
                                notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onCancel(ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
