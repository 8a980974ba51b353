/*
 * Lists drive records with distance, duration, speeds and start and end points, and handles three
 * actions per row. A tap opens the trip detail for the current car, a tap on the parse label hands
 * the record to the subclass through onParse, and the delete button runs a confirmed server delete
 * that removes the row on success. The current car comes from the session store; with no current
 * car the detail screen does not open.
 */
package com.dev.lei.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.DriveRecordBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.DriveDetailActivity;
import com.dev.lei.view.widget.ConfirmDialog;

public abstract class RecordItemAdapter extends BaseQuickAdapter<DriveRecordBean, BaseViewHolder> {

    public RecordItemAdapter() {
        super(R.layout.item_driving_record_new);
    }

    @Override
    protected void convert(BaseViewHolder holder, DriveRecordBean bean) {
        TextView tv_parse = holder.getView(R.id.tv_parse);
        holder.setText(R.id.tv_mileage, bean.getTotalMileage() + "KM");
        // Seconds are cut to whole minutes, then split into hours and minutes: 7385 seconds give
        // 123 minutes, shown as "2" hours and "3" minutes; leftover seconds are dropped.
        int totalTime = bean.getTotalSecond() / 60;
        holder.setText(R.id.tv_time, Utils.getApp().getString(R.string.base_drive_time_text, "" + totalTime / 60, "" + totalTime % 60));
        holder.setText(R.id.tv_avg, bean.getAvgSpeed() + "Km/h");
        holder.setText(R.id.tv_max, bean.getMaxSpeed() + "Km/h");
        holder.setText(R.id.date, bean.getBeginTime());
        holder.setText(R.id.tv_start_address, bean.getBeginAddress());
        holder.setText(R.id.date1, bean.getEndTime());
        holder.setText(R.id.tv_end_address, bean.getEndAddress());
        // The parse label appears only when the begin address is null or empty, so a record that
        // already has an address never offers it.
        int showParse = StringUtils.isEmpty(bean.getBeginAddress()) ? View.VISIBLE : View.GONE;
        tv_parse.setVisibility(showParse);
        View view = holder.itemView;
        // The bean is stamped with the current car's id and type 2 before the detail screen opens,
        // which changes the bean held in the list; without a current car the tap does nothing.
        view.setOnClickListener(v -> {
            CarInfoBean carInfoBean = SessionManager.getInstance().getCurrentCar();
            if (null != carInfoBean) {
                bean.set_carId(carInfoBean.getCarId());
                bean.set_type(2);
                DriveDetailActivity.start(bean);
            }
        });
        tv_parse.setOnClickListener(v -> {
            // The position is looked up when the label is tapped, not when the row was bound, so
            // it stays right after earlier rows were deleted.
            onParse(bean, getItemPosition(bean));
        });
        holder.getView(R.id.tv_delete).setOnClickListener(v -> {
            confirmDelete(bean);

        });
    }

    /**
     * Sends the record id, the current car id and the begin and end times after confirmation. On
     * success it toasts the server message and removes the row by object. On error the row stays
     * and the error message is toasted.
     */
    private void confirmDelete(DriveRecordBean bean) {
        new ConfirmDialog(ActivityUtils.getTopActivity(), R.string.base_hint)
                .setMessage(Utils.getApp().getString(R.string.base_hint_delete_travel))
                .setListener(new ConfirmDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        dialog.dismiss();
                        ApiClient.getInstance().deleteTravel(bean.getId(),
                                SessionManager.getCurrentCarId(),
                                bean.getBeginTime(),
                                bean.getEndTime(),
                                new ResultCallback<Object>() {

                                    @Override
                                    public void onError(int code, String error, Throwable e) {
                                        ToastUtils.showShort(error);
                                    }

                                    @Override
                                    public void onSuccess(Object data, String msg) {
                                        ToastUtils.showShort(msg);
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

    /**
     * Subclasses get the record and its adapter position at the time the parse label is tapped.
     */
    public abstract void onParse(DriveRecordBean bean, int position);
}
