/*
 * Shows a grid of switches for a host's state flags and sends a checksummed command whenever one
 * is toggled. The base class holds carId and provides command sending and loading. initView reads
 * carId from the intent, binds the fifteen labels, wires their listeners and then calls
 * sendDefaultCommand. When host data arrives, onHostDataLoaded passes its D16 bytes to
 * applyStates, which sets each switch from one position of bytes 2 and 3. The right title button
 * reports through onFlashResult, which closes the screen on success and reloads the host data
 * otherwise.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.HostAWBean;
import com.dev.lei.utils.ValueFormatter;
import com.dev.lei.view.widget.Label51;

import app.protocol.HexChecksum;

public class SetStateAWActivity extends BaseHostAWActivity {

    /**
     * stateLabel12 opens another screen instead of holding a switch; each of the other labels
     * mirrors one flag position.
     */
    private Label51 stateLabel12;
    private Label51 stateLabel21;
    private Label51 stateLabel22;
    private Label51 stateLabel23;
    private Label51 stateLabel24;
    private Label51 stateLabel25;
    private Label51 stateLabel26;
    private Label51 stateLabel27;
    private Label51 stateLabel28;
    private Label51 stateLabel29;
    private Label51 stateLabel2A;
    private Label51 stateLabel2B;
    private Label51 stateLabel2C;
    private Label51 stateLabel2D;
    private Label51 stateLabel2E;

    /**
     * A code of 0 closes the screen. Any other code keeps it open and calls loadHostData again, so
     * the switches are refilled from the host.
     */
    private void onFlashResult(int code, String msg){
        if (code == 0){
            finish();
        }else{
            loadHostData();
        }
    }

    /**
     * start and initView use the same extra key for carId; if only one of them is changed,
     * getStringExtra returns null and carId stays null.
     */
    public static void start(String carId){
        Intent intent = new Intent(ActivityUtils.getTopActivity(), SetStateAWActivity.class);
        intent.putExtra("", carId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    void onHostDataLoaded(HostAWBean hostAWBean) {
        // The D16 array must hold at least four bytes, because applyStates reads indexes 2 and 3.
        byte[] data = hostAWBean.getD16();
        applyStates(data);
    }

    @Override
    protected int setViewId() {

        return R.layout.activity_set_state;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        // carId is a field of the base class. It is set first because the stateLabel12 handler
        // passes it on to SetBMAWActivity.
        this.carId = getIntent().getStringExtra("");
        setTitleAndRightBtn(getString(R.string.base_host_other_query), getString(R.string.base_host_flash_state), (code,msg) -> onFlashResult(code, msg));
        this.stateLabel12 = getView(R.id.l_state_12);
        this.stateLabel21 = getView(R.id.l_state_21);
        this.stateLabel22 = getView(R.id.l_state_22);
        this.stateLabel23 = getView(R.id.l_state_23);
        this.stateLabel24 = getView(R.id.l_state_24);
        this.stateLabel25 = getView(R.id.l_state_25);
        this.stateLabel26 = getView(R.id.l_state_26);
        this.stateLabel27 = getView(R.id.l_state_27);
        this.stateLabel28 = getView(R.id.l_state_28);
        this.stateLabel29 = getView(R.id.l_state_29);
        this.stateLabel2A = getView(R.id.l_state_2A);
        this.stateLabel2B = getView(R.id.l_state_2B);
        this.stateLabel2C = getView(R.id.l_state_2C);
        this.stateLabel2D = getView(R.id.l_state_2D);
        this.stateLabel2E = getView(R.id.l_state_2E);

        // Opens the SetBMAWActivity editor for the same car, passing false as its second argument.
        stateLabel12.setOnClickListener(v -> {
            SetBMAWActivity.start(carId, false);
        });
        // Each switch has its own handler, so a toggle sends only that switch's command.
        stateLabel21.setSwitchListener((v, isOn) -> onState21Toggled(v, isOn));
        stateLabel22.setSwitchListener((v, isOn) -> onState22Toggled(v, isOn));
        stateLabel23.setSwitchListener((v, isOn) -> onState23Toggled(v, isOn));
        stateLabel24.setSwitchListener((v, isOn) -> onState24Toggled(v, isOn));
        stateLabel25.setSwitchListener((v, isOn) -> onState25Toggled(v, isOn));
        stateLabel26.setSwitchListener((v, isOn) -> onState26Toggled(v, isOn));
        stateLabel27.setSwitchListener((v, isOn) -> onState27Toggled(v, isOn));
        stateLabel28.setSwitchListener((v, isOn) -> onState28Toggled(v, isOn));
        stateLabel29.setSwitchListener((v, isOn) -> onState29Toggled(v, isOn));
        stateLabel2A.setSwitchListener((v, isOn) -> onState2AToggled(v, isOn));
        stateLabel2B.setSwitchListener((v, isOn) -> onState2BToggled(v, isOn));
        stateLabel2C.setSwitchListener((v, isOn) -> onState2CToggled(v, isOn));
        stateLabel2D.setSwitchListener((v, isOn) -> onState2DToggled(v, isOn));
        stateLabel2E.setSwitchListener((v, isOn) -> onState2EToggled(v, isOn));
        // Called last, once every label is bound, because onHostDataLoaded writes into these
        // labels.
        sendDefaultCommand();
    }

    /**
     * Turns the switch's new state into 1 or 0 and formats it with ValueFormatter. It then appends
     * a checksum with HexChecksum.addChecksum and sends the result with sendCommandAndReload.
     * Every other toggle handler below follows the same three steps.
     */
    private void onState29Toggled(CompoundButton buttonView, boolean isChecked) {
        StringBuilder sb = new StringBuilder("");
        sb.append(ValueFormatter.format(isChecked?1:0)).append("");
        sendCommandAndReload(HexChecksum.addChecksum(sb.toString()));
    }

    private void onState2AToggled(CompoundButton buttonView, boolean isChecked) {
        StringBuilder sb = new StringBuilder("");
        sb.append(ValueFormatter.format(isChecked?1:0)).append("");
        sendCommandAndReload(HexChecksum.addChecksum(sb.toString()));
    }

    private void onState2BToggled(CompoundButton buttonView, boolean isChecked) {
        StringBuilder sb = new StringBuilder("");
        sb.append(ValueFormatter.format(isChecked?1:0)).append("");
        sendCommandAndReload(HexChecksum.addChecksum(sb.toString()));
    }

    private void onState2CToggled(CompoundButton buttonView, boolean isChecked) {
        StringBuilder sb = new StringBuilder("");
        sb.append(ValueFormatter.format(isChecked?1:0)).append("");
        sendCommandAndReload(HexChecksum.addChecksum(sb.toString()));
    }

    private void onState2DToggled(CompoundButton buttonView, boolean isChecked) {
        StringBuilder sb = new StringBuilder("");
        sb.append(ValueFormatter.format(isChecked?1:0)).append("");
        sendCommandAndReload(HexChecksum.addChecksum(sb.toString()));
    }

    private void onState2EToggled(CompoundButton buttonView, boolean isChecked) {
        StringBuilder sb = new StringBuilder("");
        sb.append(ValueFormatter.format(isChecked?1:0)).append("");
        sendCommandAndReload(HexChecksum.addChecksum(sb.toString()));
    }

    private void onState21Toggled(CompoundButton buttonView, boolean isChecked) {
        StringBuilder sb = new StringBuilder("");
        sb.append(ValueFormatter.format(isChecked?1:0)).append("");
        sendCommandAndReload(HexChecksum.addChecksum(sb.toString()));
    }

    private void onState22Toggled(CompoundButton buttonView, boolean isChecked) {
        StringBuilder sb = new StringBuilder("");
        sb.append(ValueFormatter.format(isChecked?1:0)).append("");
        sendCommandAndReload(HexChecksum.addChecksum(sb.toString()));
    }

    private void onState23Toggled(CompoundButton buttonView, boolean isChecked) {
        StringBuilder sb = new StringBuilder("");
        sb.append(ValueFormatter.format(isChecked ? 1 : 0)).append("");
        sendCommandAndReload(HexChecksum.addChecksum(sb.toString()));
    }

    private void onState24Toggled(CompoundButton buttonView, boolean isChecked) {
        StringBuilder sb = new StringBuilder("");
        sb.append(ValueFormatter.format(isChecked?1:0)).append("");
        sendCommandAndReload(HexChecksum.addChecksum(sb.toString()));
    }

    private void onState25Toggled(CompoundButton buttonView, boolean isChecked) {
        StringBuilder sb = new StringBuilder("");
        sb.append(ValueFormatter.format(isChecked?1:0)).append("");
        sendCommandAndReload(HexChecksum.addChecksum(sb.toString()));
    }

    private void onState26Toggled(CompoundButton buttonView, boolean isChecked) {
        StringBuilder sb = new StringBuilder("");
        sb.append(ValueFormatter.format(isChecked?1:0)).append("");
        sendCommandAndReload(HexChecksum.addChecksum(sb.toString()));
    }

    private void onState27Toggled(CompoundButton buttonView, boolean isChecked) {
        StringBuilder sb = new StringBuilder("");
        sb.append(ValueFormatter.format(isChecked?1:0)).append("");
        sendCommandAndReload(HexChecksum.addChecksum(sb.toString()));
    }

    private void onState28Toggled(CompoundButton buttonView, boolean isChecked) {
        StringBuilder sb = new StringBuilder("");
        sb.append(ValueFormatter.format(isChecked?1:0)).append("");
        sendCommandAndReload(HexChecksum.addChecksum(sb.toString()));
    }

    /**
     * Byte 2 drives labels 21 to 28 through positions 0 to 7, and byte 3 drives labels 29 to 2E
     * through positions 0 to 5, so the top two positions of byte 3 are never shown. For example,
     * when only position 4 of byte 2 and position 1 of byte 3 test true, only switches 25 and 2A
     * end up on. An array shorter than four bytes throws ArrayIndexOutOfBoundsException.
     */
    private void applyStates(byte[] data){
        byte d1 = data[2];
        byte d2 = data[3];
        stateLabel21.setSwitch(isBitSet(d1, 0));
        stateLabel22.setSwitch(isBitSet(d1, 1));
        stateLabel23.setSwitch(isBitSet(d1, 2));
        stateLabel24.setSwitch(isBitSet(d1, 3));
        stateLabel25.setSwitch(isBitSet(d1, 4));
        stateLabel26.setSwitch(isBitSet(d1, 5));
        stateLabel27.setSwitch(isBitSet(d1, 6));
        stateLabel28.setSwitch(isBitSet(d1, 7));

        stateLabel29.setSwitch(isBitSet(d2, 0));
        stateLabel2A.setSwitch(isBitSet(d2, 1));
        stateLabel2B.setSwitch(isBitSet(d2, 2));
        stateLabel2C.setSwitch(isBitSet(d2, 3));
        stateLabel2D.setSwitch(isBitSet(d2, 4));
        stateLabel2E.setSwitch(isBitSet(d2, 5));
    }
}
