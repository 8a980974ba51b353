/*
 * Settings screen that binds two switch labels from its layout to listeners supplied by
 * BaseAppFuncAC, and lets the base class push stored values back into them. The car-colour and
 * show-tip setters are empty, so those options have no view on this screen.
 */
package com.dev.lei.car8.ui;

import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.car8.R;
import com.dev.lei.view.base.BaseAppFuncAC;
import com.dev.lei.view.widget.Label51;

public class AppFuncAC extends BaseAppFuncAC {
    private Label51 rightCtrlLabel, queryLabel;

    @Override
    protected int setViewId() {
        return R.layout.activity_app_func;
    }

    @Override
    protected void initView() {
        rightCtrlLabel = getView(R.id.lbRightCtrl);
        queryLabel = getView(R.id.lbQuery);
        rightCtrlLabel.setSwitchListener(controlRightListener);
        queryLabel.setSwitchListener(autoStartListener);
    }

    @Override
    protected void setCarColorChecked(boolean checked) {

    }

    @Override
    protected void setShowTipChecked(boolean checked) {

    }

    /**
     * setSwitchNoEvent changes the switch without firing its listener, so restoring a saved value
     * does not trigger autoStartListener or controlRightListener again.
     */
    @Override
    protected void setAutoStartChecked(boolean checked) {
        queryLabel.setSwitchNoEvent(checked);
    }

    @Override
    protected void setControlRightChecked(boolean checked) {
        rightCtrlLabel.setSwitchNoEvent(checked);
    }

    public static void start() {
        ActivityUtils.startActivity(AppFuncAC.class);
    }
}
