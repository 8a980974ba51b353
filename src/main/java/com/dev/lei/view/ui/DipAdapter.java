/*
 * Turns a dip switch change into a confirmed command. Each change opens a confirmation dialog.
 * Confirming sends changeDip with the owning activity's car id, the switch's function id and "1"
 * or "0". DipCommandCallback reports the result.
 */
package com.dev.lei.view.ui;

import android.content.DialogInterface;

import com.dev.lei.mode.bean.DipSwitchBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.view.adapter.MasterDipAdapter;
import com.kyleduo.switchbutton.SwitchButton;

class DipAdapter extends MasterDipAdapter {

    final ControlMasterSetDipActivity activity;

    DipAdapter(ControlMasterSetDipActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Maps the switch state to the value sent: a switch turned on sends "1", one turned off sends
     * "0".
     */
    private void sendCommand(DipSwitchBean data, boolean isChecked, DialogInterface dialog, int which) {
        ApiClient.getInstance()
                .changeDip(ControlMasterSetDipActivity.getCarId(activity), data.getFunctionId(), isChecked ? "1" : "0", new DipCommandCallback(this));
    }

    @Override
    public void onSwitchChanged(SwitchButton switchButton, DipSwitchBean data) {
        // The state is read when the switch changes, before the dialog opens. Cancelling only
        // dismisses the dialog; this code does not set the switch back.
        boolean isChecked = switchButton.isChecked();
        DialogManager.getInstance().showMessageDialog("确定执行该命令?", "执行", (dialog, which) -> sendCommand(data, isChecked, dialog, which), (dialog, which) -> {
            dialog.dismiss();
        });
    }
}
