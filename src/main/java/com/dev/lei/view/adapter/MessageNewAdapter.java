package com.dev.lei.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.response.MessageGroupBean;
import com.dev.lei.mode.event.ShowMsgCircleEvent;
import com.dev.lei.util.ClickControl;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.MessageNewListActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * One row per message group. Rows with device type 2 show a release notice; every other type shows
 * a comment notice.
 */
public class MessageNewAdapter extends BaseAdapter<MessageGroupBean, BaseViewHolder> {
    public MessageNewAdapter() {
        super(R.layout.item_msg_group);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageGroupBean bean) {
        // The dot view may be absent from the layout, so every use of it is null-checked.
        View view_cirvle = holder.getViewOrNull(R.id.tv_circle);
        // Type 2 shows subtitle and release time and other types show comment and create time, the
        // same pairs each click handler stores as last-read.
        if (bean.get_deviceType() == 2) {
            holder.getView(R.id.tv_icon).setBackgroundResource(bean.getIcon());
            if (null != view_cirvle) {
                view_cirvle.setVisibility((bean.showCircle() || bean.is_showNew()) ? View.VISIBLE : View.GONE);
            }
            holder.setText(R.id.msg, bean.getCarTitle());
            holder.setText(R.id.msg_desc, bean.getSubtitle());
            holder.setText(R.id.time, bean.getReleaseTime());
            holder.itemView.setOnClickListener(vv -> onReleaseClick(view_cirvle, bean, vv));
        } else {
            holder.getView(R.id.tv_icon).setBackgroundResource(bean.getIcon());
            holder.setText(R.id.msg, bean.getCarTitle());
            holder.setText(R.id.msg_desc, bean.getComment());
            holder.setText(R.id.time, bean.getCreateTime());
            if (null != view_cirvle) {
                view_cirvle.setVisibility((bean.showCircle() || bean.is_showNew()) ? View.VISIBLE : View.GONE);
            }
            holder.itemView.setOnClickListener(v -> onCommentClick(bean, view_cirvle, v));
        }
    }

    /**
     * Ignores rapid repeat taps, stores the comment's create time as last read, hides the dot and
     * opens the group's list.
     */
    private void onCommentClick(MessageGroupBean bean, View view_cirvle, View v) {
        if (ClickControl.isFastClick()) {
            return;
        }
        SessionManager.getInstance().putMsgLastTime(bean.getComment(), bean.getCreateTime());
        boolean hasNew = false;
        // ShowMsgCircleEvent with first argument 1 and false is posted only when no row in the
        // list still flags new content.
        for (MessageGroupBean mbean : getData()) {
            if (mbean.showCircle() || mbean.is_showNew()) {
                hasNew = true;
                break;
            }
        }
        if (!hasNew) {
            EventBus.getDefault().post(new ShowMsgCircleEvent(1, false));
        }
        if (null != view_cirvle) {
            view_cirvle.setVisibility(View.GONE);
        }
        MessageNewListActivity.startWithGroup(bean);
    }

    /**
     * Same flow as onCommentClick, but it stores the release time under the subtitle and posts the
     * event with first argument 0.
     */
    private void onReleaseClick(View view_cirvle, MessageGroupBean bean, View v) {
        if (ClickControl.isFastClick()) {
            return;
        }
        if (null != view_cirvle) {
            view_cirvle.setVisibility(View.GONE);
        }
        SessionManager.getInstance().putMsgLastTime(bean.getSubtitle(), bean.getReleaseTime());
        boolean hasNew = false;
        for (MessageGroupBean mbean : getData()) {
            if (mbean.showCircle() || mbean.is_showNew()) {
                hasNew = true;
                break;
            }
        }
        if (!hasNew) {
            EventBus.getDefault().post(new ShowMsgCircleEvent(0, false));
        }
        MessageNewListActivity.startWithGroup(bean);
    }
}
