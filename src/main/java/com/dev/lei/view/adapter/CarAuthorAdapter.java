/*
 * Lists car authorizations as rows of view type 10, plus an add row of type 11. Deleting goes from
 * the delete icon to a confirmation dialog and then to a server request, and the entry leaves the
 * adapter's data and the list is redrawn only on success. The edit icon opens the editor for that
 * entry, and the add row hands off to the subclass through onAddAuthorRequested.
 */
package com.dev.lei.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.AuthorizeBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.view.ui.AddOrEditAuthorActivity;
import com.dev.lei.view.widget.ConfirmDialog;

import java.util.List;

public abstract class CarAuthorAdapter extends BaseMultiItemAdapter<AuthorizeBean, BaseViewHolder> {

    /**
     * Items must report item type 10 or 11 to match a registered layout, and convert binds the two
     * layouts differently.
     */
    public CarAuthorAdapter(List<AuthorizeBean> data) {
        super(data);
        addItemType(10, R.layout.item_author);
        addItemType(11, R.layout.item_car_manager_add);
    }

    private void revokeAuthor(AuthorizeBean authorizeBean) {
        // Only authorizations with _type 2 are sent for deletion; for any other type, confirming
        // the dialog closes it and nothing else happens.
        if (authorizeBean.get_type() == 2) {
            ApiClient.getInstance().deleteAuthorize(authorizeBean.getId(), new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object result, String msg) {
                    // The same bean that was bound is removed from the adapter's list and the
                    // whole list is redrawn, since no position is tracked here.
                    getData().remove(authorizeBean);
                    notifyDataSetChanged();
                }

                @Override
                public void onError(int errorCode, String errorMsg, Throwable e) {
                    ToastUtils.showShort(errorMsg);
                }
            });
        }
    }

    private void confirmDelete(AuthorizeBean data) {
        String deleteHint = Utils.getApp().getString(R.string.base_hint_delete_author);
        // The dialog is attached to whichever activity is on top when delete is tapped.
        new ConfirmDialog(ActivityUtils.getTopActivity(), R.string.base_hint).setMessage(deleteHint).setListener(new ConfirmDialog.OnDialogActionListener() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                dialog.dismiss();
                revokeAuthor(data);

            }

            @Override
            public void onCancel(ConfirmDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 点击删除
     */
    private void onDeleteClick(AuthorizeBean data, View view) {
        confirmDelete(data);
    }

    private void onAddClick(View v) {
        onAddAuthorRequested();
    }

    @Override
    protected void convert(BaseViewHolder holder, final AuthorizeBean data) {
        // Chooses the binding by the holder's view type, so the fields that get bound always match
        // the layout that was inflated.
        switch (holder.getItemViewType()) {
            case 10:
                TextView tvAuthorStart = holder.getView(R.id.tv_author_start);
                TextView tvAuthorEnd = holder.getView(R.id.tv_author_end);
                ImageView deleteIv = holder.getView(R.id.iv_delete);
                ImageView editIv = holder.getView(R.id.iv_edit);
                TextView tv_car_number = holder.getView(R.id.tv_car_number);
                TextView tv_account = holder.getView(R.id.tv_account);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tvLocationTitle = holder.getView(R.id.tv_location_title);
                TextView tvCtrlTitle = holder.getView(R.id.tv_ctrl_title);
                TextView tvLocation = holder.getView(R.id.tv_location);
                TextView tvCtrl = holder.getView(R.id.tv_ctrl);
                // Plate, account, name and the location and control permission labels are filled
                // and shown only for _type 2; other types leave those views as the layout or a
                // recycled row left them.
                if (data.get_type() == 2) {
                    tv_car_number.setText(data.getPlateNo());
                    tv_account.setText(data.getGrantMobile());
                    tv_name.setText(data.getGrantName());
                    tvLocationTitle.setVisibility(View.VISIBLE);

                    tvLocation.setVisibility(View.VISIBLE);
                    tvCtrlTitle.setVisibility(View.VISIBLE);
                    tvCtrl.setVisibility(View.VISIBLE);
                    tvLocation.setText(data.hasPermissionLocation() ? R.string.base_zl_author_sel : R.string.base_zl_author_nor);
                    tvCtrl.setText(data.hasPermissionCtrl() ? R.string.base_zl_author_sel : R.string.base_zl_author_nor);
                }
                tvAuthorStart.setText(data.getBeginTime());
                tvAuthorEnd.setText(data.getEndTime());
                deleteIv.setOnClickListener(v -> onDeleteClick(data, v));
                editIv.setOnClickListener(v -> AddOrEditAuthorActivity.startEdit(data));
                break;

            case 11:
                holder.setText(R.id.tv_title, R.string.base_add_author);
                holder.itemView.setOnClickListener(this::onAddClick);
                break;
        }
    }

    protected abstract void onAddAuthorRequested();
}
