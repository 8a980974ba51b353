/*
 * Edits a host's trunk settings: six numeric values picked from lists, one mode chosen from four
 * options, and two on/off switches. initView builds the mode options, reads carId, binds the
 * labels and calls sendDefaultCommand; initEvent then wires each label to a picker or a switch
 * handler. Every choice becomes a checksummed command sent through sendCommandAndReload.
 * onHostDataLoaded fills the labels from the host's D12 bytes. onFlashResult, fed by the right
 * title button, closes the screen on success and otherwise reloads the host data.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.HostAWBean;
import com.dev.lei.mode.bean.OptionData;
import com.dev.lei.utils.ValueFormatter;
import com.dev.lei.view.widget.Label51;

import java.util.ArrayList;
import java.util.List;

import app.protocol.HexChecksum;

/**
 * description: 设置尾箱
 */
public class SetTrunkAWActivity extends BaseHostAWActivity {

    private Label51 trunkLabel11;
    private Label51 trunkLabel12;
    private Label51 trunkLabel13;
    private Label51 trunkLabel14;
    private Label51 trunkLabel15;
    private Label51 trunkLabel16;
    private Label51 trunkLabel21;
    private Label51 trunkLabel22;
    private Label51 trunkLabel23;

    /**
     * hmOptions backs the pickers for labels 11, 12, 13 and 16, and mHalfOptions backs those for
     * 14 and 15. Both come from static OptionData factories that need no activity context, so they
     * can be built as field initializers.
     */
    private final List<OptionData> hmOptions = OptionData.getHMList("");
    private final List<OptionData> mHalfOptions = OptionData.getMHarfList("");
    /**
     * Built in initView rather than here because buildTrunkOptions calls getString, which needs
     * the activity's resources, and these are not yet attached while fields are initialised.
     */
    private List<OptionData> trunkOptions;

    /**
     * The four entries hold values 0 to 3 in list order, so a list index equals its value.
     * onHostDataLoaded relies on this when it uses the low two bits of byte 7 directly as an
     * index.
     */
    private List<OptionData> buildTrunkOptions(){
        List<OptionData> options = new ArrayList<>();
        options.add(new OptionData(getString(R.string.base_host_set_trunk0), 0));
        options.add(new OptionData(getString(R.string.base_host_set_trunk1), 1));
        options.add(new OptionData(getString(R.string.base_host_set_trunk2), 2));
        options.add(new OptionData(getString(R.string.base_host_set_trunk3), 3));
        return options;
    }

    /**
     * The picker index selects an entry from hmOptions, the same list the picker showed, so it
     * stays in range. That entry's value is formatted, given a checksum by HexChecksum.addChecksum
     * and sent with sendCommandAndReload. The other selection handlers differ only in which list
     * they read.
     */
    private void onTrunk11Selected(int index, int index2, int index3, View v) {
        StringBuilder sb = new StringBuilder("");
        sb.append(ValueFormatter.format(hmOptions.get(index).getValue())).append("");
        sendCommandAndReload(HexChecksum.addChecksum(sb.toString()));
    }

    /**
     * Each picker is built on click, titled with its label's title and filled with the list that
     * its handler later indexes. The two must stay the same list, or the index points at the wrong
     * entry.
     */
    private void showTrunk15Picker(View v) {
        OptionsPickerView pickerView = new OptionsPickerBuilder(SetTrunkAWActivity.this, (options1, options2, options3, v1) -> onTrunk15Selected(options1, options2, options3, v1))
                .setTitleText(trunkLabel15.getTitle()).build();
        pickerView.setPicker(mHalfOptions);
        pickerView.show();
    }

    private void onTrunk16Selected(int index, int index2, int index3, View v) {
        StringBuilder sb = new StringBuilder("");
        sb.append(ValueFormatter.format(hmOptions.get(index).getValue())).append("");
        sendCommandAndReload(HexChecksum.addChecksum(sb.toString()));
    }

    private void showTrunk16Picker(View v) {
        OptionsPickerView pickerView = new OptionsPickerBuilder(SetTrunkAWActivity.this, (options1, options2, options3, v1) -> onTrunk16Selected(options1, options2, options3, v1))
                .setTitleText(trunkLabel16.getTitle()).build();
        pickerView.setPicker(hmOptions);
        pickerView.show();
    }

    private void onTrunk21Selected(int index, int index2, int index3, View v) {
        StringBuilder sb = new StringBuilder("");
        sb.append(ValueFormatter.format(trunkOptions.get(index).getValue())).append("");
        sendCommandAndReload(HexChecksum.addChecksum(sb.toString()));
    }

    private void showTrunk21Picker(View v) {
        OptionsPickerView pickerView = new OptionsPickerBuilder(SetTrunkAWActivity.this, (options1, options2, options3, v1) -> onTrunk21Selected(options1, options2, options3, v1))
                .setTitleText(trunkLabel21.getTitle()).build();
        pickerView.setPicker(trunkOptions);
        pickerView.show();
    }

    /**
     * The switch state is sent as 1 or 0, with a checksum added in the same way as the picker
     * choices.
     */
    private void onTrunk22Toggled(CompoundButton buttonView, boolean isChecked) {
        StringBuilder sb = new StringBuilder("");
        sb.append(ValueFormatter.format(isChecked ? 1 : 0)).append("");
        sendCommandAndReload(HexChecksum.addChecksum(sb.toString()));
    }

    private void onTrunk23Toggled(CompoundButton buttonView, boolean isChecked) {
        StringBuilder sb = new StringBuilder("");
        sb.append(ValueFormatter.format(isChecked ? 1 : 0)).append("");
        sendCommandAndReload(HexChecksum.addChecksum(sb.toString()));
    }

    private void showTrunk11Picker(View v) {
        OptionsPickerView pickerView = new OptionsPickerBuilder(SetTrunkAWActivity.this, (options1, options2, options3, v1) -> onTrunk11Selected(options1, options2, options3, v1))
                .setTitleText(trunkLabel11.getTitle()).build();
        pickerView.setPicker(hmOptions);
        pickerView.show();
    }

    private void onTrunk12Selected(int index, int index2, int index3, View v) {
        StringBuilder sb = new StringBuilder("");
        sb.append(ValueFormatter.format(hmOptions.get(index).getValue())).append("");
        sendCommandAndReload(HexChecksum.addChecksum(sb.toString()));
    }

    private void onTrunk13Selected(int index, int index2, int index3, View v) {
        StringBuilder sb = new StringBuilder("");
        sb.append(ValueFormatter.format(hmOptions.get(index).getValue())).append("");
        sendCommandAndReload(HexChecksum.addChecksum(sb.toString()));
    }

    private void showTrunk13Picker(View v) {
        OptionsPickerView pickerView = new OptionsPickerBuilder(SetTrunkAWActivity.this, (options1, options2, options3, v1) -> onTrunk13Selected(options1, options2, options3, v1))
                .setTitleText(trunkLabel13.getTitle()).build();
        pickerView.setPicker(hmOptions);
        pickerView.show();
    }

    private void onTrunk14Selected(int index, int index2, int index3, View v) {
        StringBuilder sb = new StringBuilder("");
        sb.append(ValueFormatter.format(mHalfOptions.get(index).getValue())).append("");
        sendCommandAndReload(HexChecksum.addChecksum(sb.toString()));
    }

    private void showTrunk14Picker(View v) {
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v1) -> onTrunk14Selected(options1, options2, options3, v1))
                .setTitleText(trunkLabel14.getTitle()).build();
        pickerView.setPicker(mHalfOptions);
        pickerView.show();
    }

    private void onTrunk15Selected(int index, int index2, int index3, View v) {
        StringBuilder sb = new StringBuilder("");
        sb.append(ValueFormatter.format(mHalfOptions.get(index).getValue())).append("");
        sendCommandAndReload(HexChecksum.addChecksum(sb.toString()));
    }

    private void onFlashResult(int code, String msg){
        if (code == 0){
            finish();
        }else{
            loadHostData();
        }
    }

    public static void start(String carId){
        Intent intent = new Intent(ActivityUtils.getTopActivity(), SetTrunkAWActivity.class);
        intent.putExtra("", carId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    void onHostDataLoaded(HostAWBean hostAWBean) {
        // Bytes 0, 1, 2 and 5 are shown divided by 10, and bytes 3 and 4 divided by 2. A raw 25 in
        // byte 0 shows as 2.5, and a raw 7 in byte 3 shows as 3.5. Java bytes are signed, so shown
        // values lie between -12.8 and 12.7, or between -64.0 and 63.5 for the halved ones. Byte 6
        // is not read.
        byte[] data = hostAWBean.getD12();
        trunkLabel11.setDesc(data[0]/10.0 + "");
        trunkLabel12.setDesc(data[1]/10.0 + "");
        trunkLabel13.setDesc(data[2]/10.0 + "");
        trunkLabel14.setDesc(data[3]/2.0 + "");
        trunkLabel15.setDesc(data[4]/2.0 + "");
        trunkLabel16.setDesc(data[5]/10.0 + "");
        byte b = data[7];

        // Byte 7 packs three settings: the low two bits give mode index 0 to 3, bit 3 drives
        // switch 22 and bit 4 drives switch 23. For example, 0x1A gives index 2, switch 22 on and
        // switch 23 on.
        int selectedIndex = b & 0x03;
        trunkLabel21.setDesc(trunkOptions.get(selectedIndex).getDesc());
        trunkLabel22.setSwitch((b & 0x08) == 8);
        trunkLabel23.setSwitch((b & 0x10) == 16);
    }

    @Override
    protected int setViewId() {

        return R.layout.activity_set_trunk;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // initView must have bound the labels first; otherwise these calls hit null fields.
        trunkLabel11.setOnClickListener(v -> showTrunk11Picker(v));

        // Uses the same picker pattern as the show methods, built inline for label 12 with
        // hmOptions.
        trunkLabel12.setOnClickListener(v -> {
            OptionsPickerView pickerView = new OptionsPickerBuilder(SetTrunkAWActivity.this, (options1, options2, options3, v1) -> onTrunk12Selected(options1, options2, options3, v1))
                    .setTitleText(trunkLabel12.getTitle()).build();
            pickerView.setPicker(hmOptions);
            pickerView.show();
        });

        trunkLabel13.setOnClickListener(v -> showTrunk13Picker(v));

        trunkLabel14.setOnClickListener(v -> showTrunk14Picker(v));

        trunkLabel15.setOnClickListener(v -> showTrunk15Picker(v));

        trunkLabel16.setOnClickListener(v -> showTrunk16Picker(v));

        trunkLabel21.setOnClickListener(v -> showTrunk21Picker(v));

        trunkLabel22.setSwitchListener((v, isOn) -> onTrunk22Toggled(v, isOn));
        trunkLabel23.setSwitchListener((v, isOn) -> onTrunk23Toggled(v, isOn));
    }

    @Override
    protected void initView() {
        // Runs first, because onHostDataLoaded and showTrunk21Picker both index trunkOptions.
        trunkOptions = buildTrunkOptions();
        this.carId = getIntent().getStringExtra("");
        setTitleAndRightBtn(getString(R.string.base_host_set_trunk), getString(R.string.base_host_flash_state), (code,msg) -> onFlashResult(code, msg));
        this.trunkLabel11 = getView(R.id.l_trunk_11);
        this.trunkLabel12 = getView(R.id.l_trunk_12);
        this.trunkLabel13 = getView(R.id.l_trunk_13);
        this.trunkLabel14 = getView(R.id.l_trunk_14);
        this.trunkLabel15 = getView(R.id.l_trunk_15);
        this.trunkLabel16 = getView(R.id.l_trunk_16);
        this.trunkLabel21 = getView(R.id.l_trunk_21);
        this.trunkLabel22 = getView(R.id.l_trunk_22);
        this.trunkLabel23 = getView(R.id.l_trunk_23);
        // Called last so the labels and trunkOptions are ready for onHostDataLoaded.
        sendDefaultCommand();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
