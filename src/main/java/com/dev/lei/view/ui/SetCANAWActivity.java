/*
 * Lets the user pick a value from a fixed option list and type a number from 0 to 15, then sends
 * both to a host as one byte. initView reads the host id from the intent and selects the first
 * option. initEvent makes the option label open a picker, and each choice updates selectedOption
 * and the label's description. Confirm checks the number and packs it with the option's value into
 * one byte. That byte is formatted, run through HexChecksum.addChecksum and posted through
 * ApiClient under a loading dialog.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.OptionData;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.utils.ValueFormatter;
import com.dev.lei.view.widget.Label51;

import java.util.List;

import app.protocol.HexChecksum;

public class SetCANAWActivity extends BaseActivity {
    private Label51 numberLabel;
    private Button confirmButton;
    private Label51 btlLabel;
    /**
     * Built once per activity; picker rows and the packed low nibble both come from this list, so
     * its order decides what each picker index means.
     */
    private List<OptionData> options = OptionData.getAWCanBtl();
    /**
     * Set to the first option in initView, so confirm works before the picker is opened; later
     * changed only by onOptionSelected.
     */
    private OptionData selectedOption;
    private String intentValue;

    /**
     * Only the first picker column is used: its index selects from options, and the label's
     * description is refreshed to match.
     */
    private void onOptionSelected(int options1, int ints1, int options3, View v) {
        selectedOption = options.get(options1);
        updateDescription();
    }

    private void showOptionPicker(View view) {
        // A new picker is built on every tap, always showing the same options list.
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, this::onOptionSelected)
                .setTitleText("")
                .build();
        optionsPickerView.setPicker(options);
        optionsPickerView.show();
    }

    private void onConfirmClick(View view) {
        int i = AppUtil.toInt(numberLabel.getET().getText().toString().trim());
        // The limit is 15 because the number is shifted into the high four bits; 16 << 4 would
        // already be 256, past one byte.
        if (i < 0 || i > 0xf) {
            ToastUtils.showShort("参数范围不合法0-15");
            return;
        }

        // entered number in the high nibble, selected option value in the low nibble
        int param = (i << 4) | selectedOption.getValue();
        // For example, 3 with an option value of 5 gives (3 << 4) | 5 = 0x35 (53), which is
        // formatted and checksummed into the command; the two halves stay apart only while the
        // option value is below 16.
        String data = "" + ValueFormatter.format(param) + "";
        String sendContent = HexChecksum.addChecksum(data);
        sendCommand(sendContent);
    }

    private void sendCommand(String cmd) {
        // Each callback dismisses the dialog, so it closes on success and on error alike.
        showLoadingDialog(true);
        ApiClient.getInstance().sendHostCommand(intentValue, cmd, new ResultCallback<Object>() {
            @Override
            public void onError(int code, String msg, Throwable e) {
                showLoadingDialog(false);
                DialogManager.getInstance().showHint(msg);
            }

            @Override
            public void onSuccess(Object successMsg, String msg) {
                showLoadingDialog(false);
                ToastUtils.showShort(msg);
            }
        });
    }

    private void updateDescription() {
        // Shows the current option's description on the label that opens the picker.
        btlLabel.setDesc(selectedOption.getDesc());
    }

    public static void start(String callSign) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), SetCANAWActivity.class);
        intent.putExtra("key_intent", callSign);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_set_can;
    }

    @Override
    protected void initView() {
        intentValue = getIntent().getStringExtra("key_intent");
        setTitle("");

        numberLabel = getView(R.id.l_number);
        confirmButton = getView(R.id.btn_confirm);
        btlLabel = getView(R.id.l_btl);

        // Default selection; it requires the option list to be non-empty.
        selectedOption = options.get(0);
        numberLabel.getET().setText("0");
        numberLabel.getET().setInputType(InputType.TYPE_CLASS_NUMBER);
        numberLabel.getET().requestFocus();
        numberLabel.postDelayed(KeyboardUtils::showSoftInput, 1000);

        // Runs after the default is chosen, so the label shows its description from the start.
        updateDescription();
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void initEvent() {
        // The option row opens the picker, and confirm reads both the typed number and the current
        // selection.
        btlLabel.setOnClickListener(this::showOptionPicker);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
