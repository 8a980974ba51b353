/*
 * Collects a terminal number and a plate number to add a car; scanning a code fills in the
 * terminal field. Submit checks the terminal first and then the plate, shows a loading dialog and
 * calls ApiClient.addTerminal. AddCarCallback and SuccessCallback then refresh the car list,
 * dismiss the dialog and finish this screen.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.net.ApiClient;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.util.HWScan;
import com.dev.lei.utils.AppUtil;

public class AddCarActivity extends BaseActivity {
    private ImageView scanButton;
    private EditText terminalInput, plateInput;
    private Button submitButton;

    @Override
    protected int setViewId() {
        return R.layout.activity_add_car;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.base_add_car));
        this.terminalInput = getView(R.id.etTerminal);
        this.plateInput = getView(R.id.et_plate_no);
        this.scanButton = getView(R.id.iv_scan);
        this.submitButton = getView(R.id.bt_submit);
    }

    private void onScanClick(View view) {
        startScan();
    }

    private void onSubmitClick(View view) {
        String plate = AppUtil.getInputText(plateInput), terminal = AppUtil.getInputText(terminalInput);
        if (StringUtils.isEmpty(terminal)) {
            ToastUtils.showLong(R.string.base_hint_input_active_number);
            return;
        }
        if (StringUtils.isEmpty(plate)) {
            ToastUtils.showLong(R.string.base_hint_input_plate_number);
            return;
        }
        // The dialog stays up until one of the callbacks dismisses it.
        DialogManager.getInstance().showLoading("", false);
        ApiClient.getInstance().addTerminal(plate, terminal, "0", new AddCarCallback(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        scanButton.setOnClickListener(v -> onScanClick(v));
        submitButton.setOnClickListener(v -> onSubmitClick(v));
    }

    public static void start() {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), AddCarActivity.class);
        ActivityUtils.startActivity(intent);
    }

    void startScan() {
        HWScan.startScan(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty or null parse result leaves the field as it was, which also covers unrelated
        // requests.
        String text = HWScan.parseResult(requestCode, resultCode, data);
        if (!StringUtils.isEmpty(text)) {
            terminalInput.setText(text);
        }
    }
}
