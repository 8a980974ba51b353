package com.dev.lei.view.ui;

import android.content.DialogInterface;

import com.dev.lei.mode.bean.ControlBoxVersion;
import com.dev.lei.net.ApiClient;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.view.adapter.ControlBoxVersionAdapter;

/**
 * Applies a chosen control box version after the user confirms "Execute this command?". Cancelling
 * only dismisses the dialog. Confirming sends setControlBoxVersion with the activity's car id and
 * the version's id, and VersionCommandCallback shows the outcome.
 */
class VersionAdapter extends ControlBoxVersionAdapter {
    final ControlMasterSetVersionActivity activity;

    VersionAdapter(ControlMasterSetVersionActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Sends the version's getId value together with the car id read from the activity.
     */
    private void sendVersionCommand(ControlBoxVersion versionVO, DialogInterface dialog, int which) {
        ApiClient.getInstance()
                .setControlBoxVersion(ControlMasterSetVersionActivity.getCarId(activity), versionVO.getId(), new VersionCommandCallback(this));
    }

    @Override
    protected void onVersionSelected(ControlBoxVersion versionVO) {
        DialogManager.getInstance().showMessageDialog("确定执行该命令?", "执行", (dialog, which) -> sendVersionCommand(versionVO, dialog, which), (dialog, which) -> {
            dialog.dismiss();
        });
    }
}
