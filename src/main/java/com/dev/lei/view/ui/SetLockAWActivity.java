/*
 * Shows the settings held in the byte array from getD11 and sends a checksummed command when the
 * user changes one. Six label rows open single-column pickers over OptionData lists, and
 * twenty-one switches send 1 or 0. Each change runs the value through ValueFormatter.format, then
 * HexChecksum.addChecksum, then sendCommandAndReload. onHostDataLoaded decodes the bytes at
 * indexes 0 to 5 as label text and the bits at indexes 8 to 10 as switch states. initView fills
 * the fields, sets a title bar callback and calls sendStatusQuery; initEvent then attaches the
 * listeners.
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

public class SetLockAWActivity extends BaseHostAWActivity {
	
	/**
	 * Lists are built once per instance when the fields are initialised. Label 15's picker and its
	 * handler both use hmOptions14, so its row indexes match what it showed.
	 */
	private final List<OptionData> hmOptions11 = OptionData.getHMList("");
	private final List<OptionData> hmOptions12 = OptionData.getHMList("");
	/**
	 * Backs row 13, whose decoded value carries a Min suffix.
	 */
	private final List<OptionData> minOptions13 = OptionData.getMinList("");
	private final List<OptionData> hmOptions14 = OptionData.getHMList("");
	/**
	 * Backs row 16, which is shown unscaled.
	 */
	private final List<OptionData> mOptions16 = OptionData.getMList("");
	
	/**
	 * The first six rows show a decoded value as text and open a picker when tapped.
	 */
	private Label51 label11Label;
	private Label51 label12Label;
	private Label51 label13Label;
	private Label51 label14Label;
	private Label51 label15Label;
	private Label51 label16Label;
	
	/**
	 * onHostDataLoaded fills these twenty-one switches eight per byte from indexes 8 and 9 and
	 * five from index 10, so the field grouping below is not the byte grouping.
	 */
	private Label51 label21Switch;
	private Label51 label22Switch;
	private Label51 label23Switch;
	private Label51 label24Switch;
	private Label51 label25Switch;
	private Label51 label26Switch;
	private Label51 label27Switch;
	private Label51 label28Switch;
	
	/**
	 * The row ids here run 29, 2A to 2D, then 2F; all six take bits of the byte at index 9.
	 */
	private Label51 label29Switch;
	private Label51 label2ASwitch;
	private Label51 label2BSwitch;
	private Label51 label2CSwitch;
	private Label51 label2DSwitch;
	private Label51 label2FSwitch;
	
	/**
	 * label30 and label31 take the two lowest bits of the byte at index 9; label32 to label36 take
	 * bits 7 to 3 of index 10.
	 */
	private Label51 label30Switch;
	private Label51 label31Switch;
	private Label51 label32Switch;
	private Label51 label33Switch;
	private Label51 label34Switch;
	private Label51 label35Switch;
	private Label51 label36Switch;
	
	/**
	 * The picker has one column, so only option1 matters. It is the row index into hmOptions11,
	 * the same list showLabel11Picker passed to setPicker.
	 */
	private void onLabel11Selected(int option1, int option2, int option3, View v) {
		String msg = ValueFormatter.format(hmOptions11.get(option1).getValue());
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void showLabel11Picker(View v) {
		// A new picker is built on each tap and titled from the row's label. Its listener receives
		// the chosen indices and forwards them to onLabel11Selected.
		OptionsPickerView pv = new OptionsPickerBuilder(this, (options1, options2, options3, v1) -> onLabel11Selected(options1, options2, options3, v1))
				.setTitleText(label11Label.getTitle())
				.build();
		pv.setPicker(hmOptions11);
		pv.show();
	}
	
	private void onLabel12Selected(int option1, int option2, int option3, View v) {
		String msg = ValueFormatter.format(hmOptions12.get(option1).getValue());
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void showLabel12Picker(View v) {
		OptionsPickerView pv = new OptionsPickerBuilder(this, (options1, options2, options3, v1) -> onLabel12Selected(options1, options2, options3, v1))
				.setTitleText(label12Label.getTitle())
				.build();
		pv.setPicker(hmOptions12);
		pv.show();
	}
	
	/**
	 * Reached from the picker built inline in initEvent. That picker is given minOptions13, the
	 * list indexed here.
	 */
	private void onLabel13Selected(int option1, int option2, int option3, View v) {
		String msg = ValueFormatter.format(minOptions13.get(option1).getValue());
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	/**
	 * Indexes hmOptions14, the list showLabel14Picker shows, using option1 as the row.
	 */
	private void onLabel14Selected(int option1, int option2, int option3, View v) {
		String msg = ValueFormatter.format(hmOptions14.get(option1).getValue());
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void showLabel14Picker(View v) {
		OptionsPickerView pv = new OptionsPickerBuilder(this, (options1, options2, options3, v1) -> onLabel14Selected(options1, options2, options3, v1))
				.setTitleText(label14Label.getTitle())
				.build();
		pv.setPicker(hmOptions14);
		pv.show();
	}
	
	/**
	 * Uses hmOptions14 like label 14, which matches the list that showLabel15Picker shows.
	 */
	private void onLabel15Selected(int option1, int option2, int option3, View v) {
		String msg = ValueFormatter.format(hmOptions14.get(option1).getValue());
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void showLabel15Picker(View v) {
		OptionsPickerView pv = new OptionsPickerBuilder(this, (options1, options2, options3, v1) -> onLabel15Selected(options1, options2, options3, v1))
				.setTitleText(label15Label.getTitle())
				.build();
		pv.setPicker(hmOptions14);
		pv.show();
	}
	
	/**
	 * Indexes mOptions16, the list that showLabel16Picker passes to setPicker.
	 */
	private void onLabel16Selected(int option1, int option2, int option3, View v) {
		String msg = ValueFormatter.format(mOptions16.get(option1).getValue());
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void showLabel16Picker(View v) {
		OptionsPickerView pv = new OptionsPickerBuilder(this, (options1, options2, options3, v1) -> onLabel16Selected(options1, options2, options3, v1))
				.setTitleText(label16Label.getTitle())
				.build();
		pv.setPicker(mOptions16);
		pv.show();
	}
	
	/**
	 * A checked switch sends 1 and an unchecked one sends 0; every switch handler below builds its
	 * message the same way.
	 */
	private void onLabel21Changed(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLabel22Changed(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLabel23Changed(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLabel24Changed(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLabel25Changed(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLabel26Changed(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLabel27Changed(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLabel28Changed(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLabel29Changed(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLabel2AChanged(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLabel2BChanged(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLabel2CChanged(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLabel2DChanged(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLabel2FChanged(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLabel30Changed(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLabel31Changed(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLabel32Changed(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLabel33Changed(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLabel34Changed(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLabel35Changed(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLabel36Changed(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	/**
	 * Static, so it needs no instance: it starts from the top activity and stores carId under the
	 * extra key that initView reads back, so the two keys must stay equal.
	 */
	public static void launch(String carId) {
		Intent intent = new Intent(ActivityUtils.getTopActivity(), SetLockAWActivity.class);
		intent.putExtra("", carId);
		ActivityUtils.startActivity(intent);
	}
	
	@Override
	void onHostDataLoaded(HostAWBean hostBean) {
		// param needs at least eleven entries, since indexes up to 10 are read; a shorter array
		// throws ArrayIndexOutOfBoundsException.
		byte[] param = hostBean.getD11();
		
		//1st byte
		byte p0 = param[0];
		// Dividing by 10.0 gives a double, so one decimal place is shown: a stored 25 shows as
		// 2.5. Rows 12, 14 and 15 are decoded the same way.
		label11Label.setDesc((p0 / 10.0) + "");
		
		//2nd byte
		byte p1 = param[1];
		label12Label.setDesc((p1 / 10.0) + "");
		
		//3rd byte
		byte p2 = param[2];
		// This row shows the raw byte with a Min suffix, so a stored 3 shows as 3Min.
		label13Label.setDesc(p2 + "Min");
		
		//4th
		byte p3 = param[3];
		label14Label.setDesc((p3 / 10.0) + "");
		
		//5th
		byte p4 = param[4];
		label15Label.setDesc((p4 / 10.0) + "");
		
		//6th
		byte p5 = param[5];
		// Shown as the raw byte value with no scaling.
		label16Label.setDesc(p5 + "");
		
		//9th byte
		byte p7 = param[8];
		
		//10th
		byte p8 = param[9];
		
		//11th
		byte p9 = param[10];
		
		// Indexes 6 and 7 are not read; p7, p8 and p9 hold the bytes at indexes 8, 9 and 10. Bits
		// are taken from position 7 downward, so label21 gets position 7 of p7 and label28 gets
		// position 0.
		label21Switch.setSwitch(isBitSet(p7, 7));
		label22Switch.setSwitch(isBitSet(p7, 6));
		label23Switch.setSwitch(isBitSet(p7, 5));
		label24Switch.setSwitch(isBitSet(p7, 4));
		label25Switch.setSwitch(isBitSet(p7, 3));
		label26Switch.setSwitch(isBitSet(p7, 2));
		label27Switch.setSwitch(isBitSet(p7, 1));
		label28Switch.setSwitch(isBitSet(p7, 0));
		
		// The second byte fills the next eight switches in the same high-to-low order, from
		// label29 through label31.
		label29Switch.setSwitch(isBitSet(p8, 7));
		label2ASwitch.setSwitch(isBitSet(p8, 6));
		label2BSwitch.setSwitch(isBitSet(p8, 5));
		label2CSwitch.setSwitch(isBitSet(p8, 4));
		label2DSwitch.setSwitch(isBitSet(p8, 3));
		label2FSwitch.setSwitch(isBitSet(p8, 2));
		label30Switch.setSwitch(isBitSet(p8, 1));
		label31Switch.setSwitch(isBitSet(p8, 0));
		
		// Only positions 7 down to 3 of the third byte are used, giving the last five switches.
		label32Switch.setSwitch(isBitSet(p9, 7));
		label33Switch.setSwitch(isBitSet(p9, 6));
		label34Switch.setSwitch(isBitSet(p9, 5));
		label35Switch.setSwitch(isBitSet(p9, 4));
		label36Switch.setSwitch(isBitSet(p9, 3));
	}
	
	@Override
	protected void initData() {
	}
	
	@Override
	protected void initEvent() {
		// These calls dereference the fields set in initView, so initView must run first.
		label11Label.setOnClickListener(view -> showLabel11Picker(view));
		label12Label.setOnClickListener(view -> showLabel12Picker(view));
		// Unlike the other picker rows, label 13's picker is built inline here. It is titled from
		// label13Label and reports to onLabel13Selected.
		label13Label.setOnClickListener(view -> {
			OptionsPickerView pv = new OptionsPickerBuilder(this, (options1, options2, options3, v1) -> onLabel13Selected(options1, options2, options3, v1))
					.setTitleText(label13Label.getTitle())
					.build();
			pv.setPicker(minOptions13);
			pv.show();
		});
		label14Label.setOnClickListener(view -> showLabel14Picker(view));
		label15Label.setOnClickListener(view -> showLabel15Picker(view));
		label16Label.setOnClickListener(view -> showLabel16Picker(view));
		label21Switch.setSwitchListener((view, isChecked) -> onLabel21Changed(view, isChecked));
		label22Switch.setSwitchListener((view, isChecked) -> onLabel22Changed(view, isChecked));
		label23Switch.setSwitchListener((view, isChecked) -> onLabel23Changed(view, isChecked));
		label24Switch.setSwitchListener((view, isChecked) -> onLabel24Changed(view, isChecked));
		label25Switch.setSwitchListener((view, isChecked) -> onLabel25Changed(view, isChecked));
		label26Switch.setSwitchListener((view, isChecked) -> onLabel26Changed(view, isChecked));
		label27Switch.setSwitchListener((view, isChecked) -> onLabel27Changed(view, isChecked));
		label28Switch.setSwitchListener((view, isChecked) -> onLabel28Changed(view, isChecked));
		label29Switch.setSwitchListener((view, isChecked) -> onLabel29Changed(view, isChecked));
		label2ASwitch.setSwitchListener((view, isChecked) -> onLabel2AChanged(view, isChecked));
		label2BSwitch.setSwitchListener((view, isChecked) -> onLabel2BChanged(view, isChecked));
		label2CSwitch.setSwitchListener((view, isChecked) -> onLabel2CChanged(view, isChecked));
		label2DSwitch.setSwitchListener((view, isChecked) -> onLabel2DChanged(view, isChecked));
		label2FSwitch.setSwitchListener((view, isChecked) -> onLabel2FChanged(view, isChecked));
		label30Switch.setSwitchListener((view, isChecked) -> onLabel30Changed(view, isChecked));
		label31Switch.setSwitchListener((view, isChecked) -> onLabel31Changed(view, isChecked));
		label32Switch.setSwitchListener((view, isChecked) -> onLabel32Changed(view, isChecked));
		label33Switch.setSwitchListener((view, isChecked) -> onLabel33Changed(view, isChecked));
		label34Switch.setSwitchListener((view, isChecked) -> onLabel34Changed(view, isChecked));
		label35Switch.setSwitchListener((view, isChecked) -> onLabel35Changed(view, isChecked));
		label36Switch.setSwitchListener((view, isChecked) -> onLabel36Changed(view, isChecked));
	}
	
	@Override
	protected void initView() {
		// Reads carId under the key launch wrote it with; a missing extra leaves carId null.
		carId = getIntent().getStringExtra("");
		// In the title bar callback, position 0 closes the activity and any other position calls
		// loadHostData; the name argument is ignored.
		setTitleAndRightBtn(getString(R.string.base_host_set_lock), getString(R.string.base_host_flash_state), new ZLAction<String>() {
			@Override
			public void onAction(int position, String name) {
				if(position == 0) {
					// Closes this activity without sending any command.
					finish();
				} else {
					loadHostData();
				}
			}
		});
		
		label11Label = getView(R.id.l_11);
		label12Label = getView(R.id.l_12);
		label13Label = getView(R.id.l_13);
		label14Label = getView(R.id.l_14);
		label15Label = getView(R.id.l_15);
		label16Label = getView(R.id.l_16);
		
		label21Switch = getView(R.id.l_21);
		label22Switch = getView(R.id.l_22);
		label23Switch = getView(R.id.l_23);
		label24Switch = getView(R.id.l_24);
		label25Switch = getView(R.id.l_25);
		label26Switch = getView(R.id.l_26);
		label27Switch = getView(R.id.l_27);
		label28Switch = getView(R.id.l_28);
		
		label29Switch = getView(R.id.l_29);
		label2ASwitch = getView(R.id.l_2A);
		label2BSwitch = getView(R.id.l_2B);
		label2CSwitch = getView(R.id.l_2C);
		label2DSwitch = getView(R.id.l_2D);
		label2FSwitch = getView(R.id.l_2F);
		
		label30Switch = getView(R.id.l_30);
		label31Switch = getView(R.id.l_31);
		label32Switch = getView(R.id.l_32);
		label33Switch = getView(R.id.l_33);
		label34Switch = getView(R.id.l_34);
		label35Switch = getView(R.id.l_35);
		label36Switch = getView(R.id.l_36);
		
		// Called at the end of view setup, after every row has been looked up, rather than in
		// initEvent.
		sendStatusQuery();
	}
	
	@Override
	protected int setViewId() {
		return R.layout.activity_set_lock_aw;
	}
}
