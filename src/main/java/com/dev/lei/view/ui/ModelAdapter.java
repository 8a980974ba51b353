package com.dev.lei.view.ui;

import android.content.DialogInterface;

import com.dev.lei.mode.bean.CarModel;
import com.dev.lei.net.ApiClient;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.view.adapter.MasterModelAdapter;

/**
 * Applies a chosen car model after the user confirms "Execute this command?". Cancelling only
 * dismisses the dialog. Confirming sends setControlBoxCarModel with the activity's car id and the
 * model's command value.
 */
class ModelAdapter extends MasterModelAdapter {
    final ControlMasterSetModelActivity activity;

    ModelAdapter(ControlMasterSetModelActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The model's getCmdValue is the value sent, not its display data.
     */
    private void sendModelCommand(CarModel data, DialogInterface dialog, int which) {
        ApiClient.getInstance()
                .setControlBoxCarModel(ControlMasterSetModelActivity.getCarId(activity), data.getCmdValue(), new ModelCommandCallback(this));
    }

    @Override
    protected void onModelSelected(CarModel data) {
        DialogManager.getInstance().showMessageDialog("确定执行该命令?", "执行", (dialog, which) -> sendModelCommand(data, dialog, which), (dialog, which) -> {
            dialog.dismiss();
        });
    }
}
