/*
 * List adapter for a car's scheduled clocks. Each row shows the time as HH:MM, a weekday
 * description and an enable switch. Tapping a row opens SetEngineAlarmActivity for that clock with
 * the car given to the constructor. Long-pressing asks to delete the clock on the server. Tapping
 * the switch sends the enabled state to the server and keeps it only once the call succeeds.
 * Server errors appear as short toasts with the returned message.
 */
package com.dev.lei.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.ClockItem;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.util.ClockUtil;
import com.dev.lei.view.ui.SetEngineAlarmActivity;
import com.dev.lei.view.widget.ConfirmDialog;
import com.kyleduo.switchbutton.SwitchButton;

public class TimeStartAdapter extends BaseAdapter<ClockItem, BaseViewHolder> {
    
    /**
     * Passed through to the editor only; binding never reads it.
     */
    private final CarInfoBean carInfo;
    
    public TimeStartAdapter(CarInfoBean carInfo) {
        super(R.layout.item_time_start);
        this.carInfo = carInfo;
    }
    
    // ── Actions ───────────────────────────────────────────────────────────────
    
    private void openEditor(ClockItem clockItem) {
        SetEngineAlarmActivity.start(carInfo, clockItem);
    }

    private void onItemLongClick(ClockItem clockItem, View view) {
        confirmDelete(clockItem);
    }

    private void onSwitchClick(ClockItem clockItem, SwitchButton switchButton, View view) {
        toggleClock(clockItem, switchButton);
    }

    private void toggleClock(ClockItem clockItem, SwitchButton sw) {
        // The state read here is the value that gets sent. The switch is set to the opposite until
        // the server answers, so a failed call leaves it showing the reverse of what was sent.
        boolean isOpen = sw.isChecked();
        sw.setChecked(!isOpen);
        ApiClient.getInstance().setClockEnabled(
            clockItem.getClockId(), isOpen, new ResultCallback<Object>() {
                @Override
                public void onError(int code, String msg, Throwable throwable) {
                    ToastUtils.showShort(msg);
                }
                
                @Override
                public void onSuccess(Object data, String msg) {
                    // The item's flag is updated too, so a later rebind in convert shows the same
                    // state. Example: the switch reads checked, is shown unchecked, true is sent,
                    // and on success isEnable becomes 1 and the switch is checked again.
                    clockItem.setIsEnable(isOpen ? 1 : 0);
                    sw.setChecked(isOpen);
                }
            });
    }
    
    /**
     * Asks for confirmation, then deletes the clock on the server and removes it from the list.
     */
    private void confirmDelete(ClockItem clockItem) {
        new ConfirmDialog(ActivityUtils.getTopActivity(), R.string.base_hint)
            .setMessage(Utils.getApp().getString(R.string.base_hint_delete_block))
            .setListener(new ConfirmDialog.OnDialogActionListener() {
                
                @Override
                public void onConfirm(ConfirmDialog dialog) {
                    // The dialog closes before the request is made. The list changes only on
                    // success, when this same item object is removed from the adapter data and
                    // every row is redrawn.
                    dialog.dismiss();
                    ApiClient.getInstance().deleteClock(clockItem.getClockId(), new ResultCallback<Object>() {
                        @Override
                        public void onError(int code, String msg, Throwable error) {
                            ToastUtils.showShort(msg);
                        }
                        
                        @Override
                        public void onSuccess(Object data, String msg) {
                            ToastUtils.showShort(msg);
                            getData().remove(clockItem);
                            notifyDataSetChanged();
                        }
                    });
                }
                
                @Override
                public void onCancel(ConfirmDialog dialog) {
                    dialog.dismiss();
                }
            })
            .show();
    }
    
    // ── Bind ──────────────────────────────────────────────────────────────────
    
    @Override
    protected void convert(BaseViewHolder helper, ClockItem item) {
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        SwitchButton sw = helper.getView(R.id.switch_button);

        // Single digits are zero-padded: hour 7 and minute 5 give "07:05". Values over 9 are used
        // as they are, so 12 and 30 give "12:30".
        String timeStr = (item.getHour() > 9 ? item.getHour() + "" : "0" + item.getHour())
                + ":"
                + (item.getMinute() > 9 ? item.getMinute() + "" : "0" + item.getMinute());
        tvTime.setText(timeStr);
        tvDesc.setText(ClockUtil.getClockDesc(item.getWeekday()));
        sw.setChecked(item.getIsEnable() == 1);
        // The listeners are set again on every bind, so a reused row always acts on the item it
        // currently shows.
        sw.setOnClickListener((v -> onSwitchClick(item, sw, v)));
        helper.itemView.setOnLongClickListener(v -> {
            onItemLongClick(item, v);
            // Returning true consumes the long press, so the row's click listener below does not
            // also fire.
            return true;
        });
        helper.itemView.setOnClickListener(v -> {
            openEditor(item);
        });
    }
}
