package com.dev.lei.view.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dev.lei.R;
import com.dev.lei.mode.bean.DipSwitchBean;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Dip switches of the control box. A toggle is handed to the subclass after the switch has
 * moved, so isChecked() is the requested state.
 */
public abstract class MasterDipAdapter extends BaseAdapter<DipSwitchBean, BaseViewHolder> {
    public MasterDipAdapter() {
        super(R.layout.item_service_type_switch);
    }

    @Override
    protected void convert(BaseViewHolder helper, DipSwitchBean item) {
        // The bean carries only its function id, so that is the row's label.
        helper.setText(R.id.tv_car_number, item.getFunctionId());
        SwitchButton switchButton = helper.getView(R.id.switch_button);
        // Replaces the listener of a recycled row, so it reports for this bean.
        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(switchButton, item));
    }

    public abstract void onSwitchChanged(SwitchButton switchButton, DipSwitchBean data);
}
