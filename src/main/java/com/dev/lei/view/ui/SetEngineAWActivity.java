/*
 * Shows and edits a set of engine timing values and flags on a host, built on BaseHostAWActivity.
 * That base class supplies carId, loadHostData, sendCommandAndReload, sendUnlockCommand and the
 * onHostDataLoaded hook. initView reads the car id from the intent and sets up a title bar whose
 * right button reloads host data. It also binds seventeen rows: ten open a picker and seven carry
 * a switch. Every picker choice or switch change formats one value, runs it through
 * HexChecksum.addChecksum and hands it to sendCommandAndReload, while onHostDataLoaded decodes
 * eleven bytes of d13 back into row text and switch states.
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
import com.dev.lei.mode.bean.ZLAction;
import com.dev.lei.utils.ValueFormatter;
import com.dev.lei.view.widget.Label51;

import java.util.List;

import app.protocol.HexChecksum;

public class SetEngineAWActivity extends BaseHostAWActivity {
    private Label51 engineLabel11;
    private Label51 engineLabel12;
    private Label51 engineLabel13;
    private Label51 engineLabel14;
    private Label51 engineLabel15;
    private Label51 engineLabel16;
    private Label51 engineLabel17;
    private Label51 engineLabel18;
    private Label51 engineLabel19;
    private Label51 engineLabel21;
    private Label51 engineSwitch22;
    private Label51 engineSwitch23;
    private Label51 engineSwitch24;
    private Label51 engineSwitch25;
    private Label51 engineSwitch26;
    private Label51 engineSwitch27;
    private Label51 engineSwitch28;
    /**
     * Four lists from the same factory call: hmListA backs rows 11 and 12, B rows 13 to 15, C row
     * 16 and D rows 18 and 19. Each handler reads the picked index from the same list its picker
     * showed.
     */
    private final List<OptionData> hmListA = OptionData.getHMList("");
    private final List<OptionData> hmListB = OptionData.getHMList("");
    private final List<OptionData> hmListC = OptionData.getHMList("");
    private final List<OptionData> hmListD = OptionData.getHMList("");
    /**
     * Backs row 17, whose stored byte is read back divided by 20 rather than 10.
     */
    private final List<OptionData> hm5List = OptionData.getHM5List();
    /**
     * Backs row 21; onHostDataLoaded indexes it with two bits, so it needs at least four entries.
     */
    private final List<OptionData> engine21List = OptionData.getEngine21List();

    /**
     * Row 15 shares hmListB with rows 13 and 14, and onEngine15Selected reads the index back from
     * that list.
     */
    private void showEngine15Picker(View view) {
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, this::onEngine15Selected)
                .setTitleText(engineLabel15.getTitle())
                .build();
        optionsPickerView.setPicker(hmListB);
        optionsPickerView.show();
    }

    public static void start(String callSign) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), SetEngineAWActivity.class);
        // This extra key must match the one initView reads into carId.
        intent.putExtra("", callSign);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_set_engine;
    }

    @Override
    protected void initView() {
        // carId is set first, before the title bar is configured and before sendUnlockCommand runs
        // at the end of this method.
        carId = getIntent().getStringExtra("");
        setTitleAndRightBtn(
                getString(R.string.base_host_set_engine_time),
                getString(R.string.base_host_flash_state),
                new ZLAction<String>() {
                    @Override
                    public void onAction(int action, String result) {
                // Action 0 closes the screen; any other action from the title bar calls
                // loadHostData to refresh the rows.
                if (action == 0) {
                    finish();
                } else {
                    loadHostData();
                }
                    }
                }
        );

        engineLabel11 = getView(R.id.l_engine_11);
        engineLabel12 = getView(R.id.l_engine_12);
        engineLabel13 = getView(R.id.l_engine_13);
        engineLabel14 = getView(R.id.l_engine_14);
        engineLabel15 = getView(R.id.l_engine_15);
        engineLabel16 = getView(R.id.l_engine_16);
        engineLabel17 = getView(R.id.l_engine_17);
        engineLabel18 = getView(R.id.l_engine_18);
        engineLabel19 = getView(R.id.l_engine_19);
        engineLabel21 = getView(R.id.l_engine_21);
        engineSwitch22 = getView(R.id.l_engine_22);
        engineSwitch23 = getView(R.id.l_engine_23);
        engineSwitch24 = getView(R.id.l_engine_24);
        engineSwitch25 = getView(R.id.l_engine_25);
        engineSwitch26 = getView(R.id.l_engine_26);
        engineSwitch27 = getView(R.id.l_engine_27);
        engineSwitch28 = getView(R.id.l_engine_28);

        // Rows 11 and 12 build their pickers inline; both show hmListA and take their title from
        // their own row.
        engineLabel11.setOnClickListener(view -> {
            OptionsPickerView  optionsPickerView1 = new OptionsPickerBuilder(this, this::onEngine11Selected)
                    .setTitleText(engineLabel11.getTitle())
                    .build();
            optionsPickerView1.setPicker(hmListA);
            optionsPickerView1.show();
        });

        engineLabel12.setOnClickListener(view -> {
            OptionsPickerView  optionsPickerView1 = new OptionsPickerBuilder(this, this::onEngine12Selected)
                    .setTitleText(engineLabel12.getTitle())
                    .build();
            optionsPickerView1.setPicker(hmListA);
            optionsPickerView1.show();
        });

        // The other value rows open pickers through named methods, each titled with its row's
        // title.
        engineLabel13.setOnClickListener(this::showEngine13Picker);
        engineLabel14.setOnClickListener(this::showEngine14Picker);
        engineLabel15.setOnClickListener(this::showEngine15Picker);
        engineLabel16.setOnClickListener(this::showEngine16Picker);
        engineLabel17.setOnClickListener(this::showEngine17Picker);
        engineLabel18.setOnClickListener(this::showEngine18Picker);
        engineLabel19.setOnClickListener(this::showEngine19Picker);
        engineLabel21.setOnClickListener(this::showEngine21Picker);
        // Each flag row sends 1 when switched on and 0 when switched off.
        engineSwitch22.setSwitchListener(this::onEngine22Switched);
        engineSwitch23.setSwitchListener(this::onEngine23Switched);
        engineSwitch24.setSwitchListener(this::onEngine24Switched);
        engineSwitch25.setSwitchListener(this::onEngine25Switched);
        engineSwitch26.setSwitchListener(this::onEngine26Switched);
        engineSwitch27.setSwitchListener(this::onEngine27Switched);
        engineSwitch28.setSwitchListener(this::onEngine28Switched);

        // Sent last, once every row and listener is in place.
        sendUnlockCommand();
    }

    @Override
    protected void initData() {
    }

    /**
     * Nothing is set up here; all listeners are attached in initView.
     */
    @Override
    protected void initEvent() {
    }

    /**
     * options1 is the index in the only picker column used; the option's value, not the index, is
     * formatted, and sendCommandAndReload takes the checksummed string from there.
     */
    private void onEngine11Selected(int options1, int option2, int options3, View v) {
        String data = "" + ValueFormatter.format(hmListA.get(options1).getValue()) + "";
        sendCommandAndReload(HexChecksum.addChecksum(data));
    }

    private void onEngine12Selected(int options1, int option2, int options3, View v) {
        String data = "" + ValueFormatter.format(hmListA.get(options1).getValue()) + "";
        sendCommandAndReload(HexChecksum.addChecksum(data));
    }

    /**
     * Rows 13, 14 and 15 each build a fresh picker over hmListB on every tap.
     */
    private void showEngine13Picker(View view) {
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, this::onEngine13Selected)
                .setTitleText(engineLabel13.getTitle())
                .build();
        optionsPickerView.setPicker(hmListB);
        optionsPickerView.show();
    }

    private void onEngine13Selected(int options1, int option2, int options3, View v) {
        String data = "" + ValueFormatter.format(hmListB.get(options1).getValue()) + "";
        sendCommandAndReload(HexChecksum.addChecksum(data));
    }

    private void showEngine14Picker(View view) {
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, this::onEngine14Selected)
                .setTitleText(engineLabel14.getTitle())
                .build();
        optionsPickerView.setPicker(hmListB);
        optionsPickerView.show();
    }

    private void onEngine14Selected(int options1, int option2, int options3, View v) {
        String data = "" + ValueFormatter.format(hmListB.get(options1).getValue()) + "";
        sendCommandAndReload(HexChecksum.addChecksum(data));
    }

    private void onEngine15Selected(int options1, int option2, int options3, View v) {
        String data = "" + ValueFormatter.format(hmListB.get(options1).getValue()) + "";
        sendCommandAndReload(HexChecksum.addChecksum(data));
    }

    /**
     * Row 16 is the only one backed by hmListC.
     */
    private void showEngine16Picker(View view) {
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, this::onEngine16Selected)
                .setTitleText(engineLabel16.getTitle())
                .build();
        optionsPickerView.setPicker(hmListC);
        optionsPickerView.show();
    }

    private void onEngine16Selected(int options1, int option2, int options3, View v) {
        String data = "" + ValueFormatter.format(hmListC.get(options1).getValue()) + "";
        sendCommandAndReload(HexChecksum.addChecksum(data));
    }

    private void showEngine17Picker(View view) {
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, this::onEngine17Selected)
                .setTitleText(engineLabel17.getTitle())
                .build();
        optionsPickerView.setPicker(hm5List);
        optionsPickerView.show();
    }

    /**
     * Row 17 uses hm5List, the same list its picker showed, so the index lines up.
     */
    private void onEngine17Selected(int options1, int option2, int options3, View v) {
        String data = "" + ValueFormatter.format(hm5List.get(options1).getValue()) + "";
        sendCommandAndReload(HexChecksum.addChecksum(data));
    }

    /**
     * Rows 18 and 19 share hmListD.
     */
    private void showEngine18Picker(View view) {
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, this::onEngine18Selected)
                .setTitleText(engineLabel18.getTitle())
                .build();
        optionsPickerView.setPicker(hmListD);
        optionsPickerView.show();
    }

    private void onEngine18Selected(int options1, int option2, int options3, View v) {
        String data = "" + ValueFormatter.format(hmListD.get(options1).getValue()) + "";
        sendCommandAndReload(HexChecksum.addChecksum(data));
    }

    private void showEngine19Picker(View view) {
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, this::onEngine19Selected)
                .setTitleText(engineLabel19.getTitle())
                .build();
        optionsPickerView.setPicker(hmListD);
        optionsPickerView.show();
    }

    private void onEngine19Selected(int options1, int option2, int options3, View v) {
        String data = "" + ValueFormatter.format(hmListD.get(options1).getValue()) + "";
        sendCommandAndReload(HexChecksum.addChecksum(data));
    }

    private void showEngine21Picker(View view) {
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, this::onEngine21Selected)
                .setTitleText(engineLabel21.getTitle())
                .build();
        optionsPickerView.setPicker(engine21List);
        optionsPickerView.show();
    }

    /**
     * The row 21 choice sends the entry's value, the same field onHostDataLoaded later shows for
     * this row.
     */
    private void onEngine21Selected(int options1, int option2, int options3, View v) {
        String data = "" + ValueFormatter.format(engine21List.get(options1).getValue()) + "";
        sendCommandAndReload(HexChecksum.addChecksum(data));
    }

    private void onEngine22Switched(CompoundButton buttonView, boolean isChecked) {
        // For example, switching on formats 1 and switching off formats 0 before the checksum is
        // added; the other six switch handlers build the same payload.
        String data = "" + ValueFormatter.format(isChecked ? 1 : 0) + "";
        sendCommandAndReload(HexChecksum.addChecksum(data));
    }

    private void onEngine23Switched(CompoundButton buttonView, boolean isChecked) {
        String data = "" + ValueFormatter.format(isChecked ? 1 : 0) + "";
        sendCommandAndReload(HexChecksum.addChecksum(data));
    }

    private void onEngine24Switched(CompoundButton buttonView, boolean isChecked) {
        String data = "" + ValueFormatter.format(isChecked ? 1 : 0) + "";
        sendCommandAndReload(HexChecksum.addChecksum(data));
    }

    private void onEngine25Switched(CompoundButton buttonView, boolean isChecked) {
        String data = "" + ValueFormatter.format(isChecked ? 1 : 0) + "";
        sendCommandAndReload(HexChecksum.addChecksum(data));
    }

    private void onEngine26Switched(CompoundButton buttonView, boolean isChecked) {
        String data = "" + ValueFormatter.format(isChecked ? 1 : 0) + "";
        sendCommandAndReload(HexChecksum.addChecksum(data));
    }

    private void onEngine27Switched(CompoundButton buttonView, boolean isChecked) {
        String data = "" + ValueFormatter.format(isChecked ? 1 : 0) + "";
        sendCommandAndReload(HexChecksum.addChecksum(data));
    }

    private void onEngine28Switched(CompoundButton buttonView, boolean isChecked) {
        String data = "" + ValueFormatter.format(isChecked ? 1 : 0) + "";
        sendCommandAndReload(HexChecksum.addChecksum(data));
    }

    @Override
    void onHostDataLoaded(HostAWBean d) {
        // Needs at least eleven bytes: nine scaled values, then two flag bytes.
        byte[] d13 = d.getD13();
        // Each raw byte is shown divided by ten; for example, 25 becomes "2.5".
        engineLabel11.setDesc(d13[0] / 10d + "");
        engineLabel12.setDesc(d13[1] / 10d + "");
        engineLabel13.setDesc(d13[2] / 10d + "");
        engineLabel14.setDesc(d13[3] / 10d + "");
        engineLabel15.setDesc(d13[4] / 10d + "");
        engineLabel16.setDesc(d13[5] / 10d + "");
        // Row 17 is divided by 20 instead; for example, 30 becomes "1.5".
        engineLabel17.setDesc(d13[6] / 20d + "");
        engineLabel18.setDesc(d13[7] / 10d + "");
        engineLabel19.setDesc(d13[8] / 10d + "");
        // tmp1 holds the row 21 option and five flags; for example, 0x2E & 0x03 = 2 selects the
        // third entry of engine21List, and the index is always 0 to 3.
        byte tmp1 = d13[9];
        // tmp2 supplies only the last two flags.
        byte tmp2 = d13[10];

        // low two bits of tmp1 select the option, the other flags are single bits
        engineLabel21.setDesc((engine21List.get(tmp1 & 0x03).getValue()) + "");
        // Bits 2 to 5 and bit 7 of tmp1, then bits 0 and 1 of tmp2, drive switches 22 to 28 in
        // that order.
        engineSwitch22.setSwitch(isBitSet(tmp1, 2));
        engineSwitch23.setSwitch(isBitSet(tmp1, 3));
        engineSwitch24.setSwitch(isBitSet(tmp1, 4));
        engineSwitch25.setSwitch(isBitSet(tmp1, 5));
        engineSwitch26.setSwitch(isBitSet(tmp1, 7));
        engineSwitch27.setSwitch(isBitSet(tmp2, 0));
        engineSwitch28.setSwitch(isBitSet(tmp2, 1));
    }
}
