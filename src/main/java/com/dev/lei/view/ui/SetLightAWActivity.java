/*
 * Shows the settings held in the byte array from getD15 and sends a checksummed command when the
 * user changes one. Two option pickers and four count pickers each index an OptionData list with
 * the first-column choice, and seven switches send 1 or 0. Every change goes through
 * ValueFormatter.format, then HexChecksum.addChecksum, then sendCommandAndReload. onHostDataLoaded
 * works the other way, turning the raw bytes back into label text and switch states. initView must
 * fill the Label51 fields before initEvent attaches listeners to them, and initEvent ends by
 * calling sendDefaultCommand.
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

import java.util.List;

import app.protocol.HexChecksum;

public class SetLightAWActivity extends BaseHostAWActivity {
	
	private Label51 light11Label;
	private Label51 light12Label;
	
	private Label51 light21Switch;
	private Label51 light22Switch;
	private Label51 light23Switch;
	private Label51 light24Switch;
	private Label51 light25Switch;
	private Label51 light26Switch;
	private Label51 light27Switch;
	
	private Label51 light31Label;
	private Label51 light32Label;
	private Label51 light33Label;
	private Label51 light34Label;
	
	/**
	 * Each list is built once per activity instance. A picker's handler must index the same list
	 * that its show method passed to setPicker, or the chosen row maps to the wrong value.
	 */
	private List<OptionData> light11List = OptionData.getLight11List();
	private List<OptionData> light12List = OptionData.getLight12List();
	/**
	 * Shared by all four count pickers, 31 to 34.
	 */
	private List<OptionData> lightCountList = OptionData.getLightCount();
	
	/**
	 * Only option1 is used because the picker is given one list and so has a single column;
	 * option1 is the row index into light11List.
	 */
	private void onLight11Selected(int option1, int option2, int option3, View v) {
		String msg = ValueFormatter.format(light11List.get(option1).getValue());
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void showLight11Picker(View v) {
		// A new picker is built on each tap, so no picker state carries over between taps. Its
		// listener receives the chosen row indices, and its title is taken from the tapped label.
		OptionsPickerView pv = new OptionsPickerBuilder(this, (options1, options2, options3, v12) -> onLight11Selected(options1, options2, options3, v12))
				.setTitleText(light11Label.getTitle())
				.build();
		pv.setPicker(light11List);
		pv.show();
	}
	
	private void onLight12Selected(int option1, int option2, int option3, View v) {
		String msg = ValueFormatter.format(light12List.get(option1).getValue());
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void showLight12Picker(View v) {
		OptionsPickerView pv = new OptionsPickerBuilder(this, (options1, options2, options3, v1) -> onLight12Selected(options1, options2, options3, v1))
				.setTitleText(light12Label.getTitle())
				.build();
		pv.setPicker(light12List);
		pv.show();
	}
	
	private void onLight21Changed(CompoundButton buttonView, boolean isChecked) {
		// A checked switch sends 1 and an unchecked one sends 0; all seven switch handlers build
		// their message the same way.
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLight22Changed(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLight23Changed(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLight24Changed(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLight25Changed(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLight26Changed(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLight27Changed(CompoundButton buttonView, boolean isChecked) {
		String msg = ValueFormatter.format(isChecked ? 1 : 0);
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void onLight31Selected(int option1, int option2, int option3, View v) {
		String msg = ValueFormatter.format(lightCountList.get(option1).getValue());
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void showLight31Picker(View v) {
		OptionsPickerView pv = new OptionsPickerBuilder(this, (options1, options2, options3, v1) -> onLight31Selected(options1, options2, options3, v1))
				.setTitleText(light31Label.getTitle())
				.build();
		pv.setPicker(lightCountList);
		pv.show();
	}
	
	private void onLight32Selected(int option1, int option2, int option3, View v) {
		String msg = ValueFormatter.format(lightCountList.get(option1).getValue());
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void showLight32Picker(View v) {
		OptionsPickerView pv = new OptionsPickerBuilder(this, (options1, options2, options3, v1) -> onLight32Selected(options1, options2, options3, v1))
				.setTitleText(light32Label.getTitle())
				.build();
		pv.setPicker(lightCountList);
		pv.show();
	}
	
	private void onLight33Selected(int option1, int option2, int option3, View v) {
		String msg = ValueFormatter.format(lightCountList.get(option1).getValue());
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void showLight33Picker(View v) {
		OptionsPickerView pv = new OptionsPickerBuilder(this, (options1, options2, options3, v1) -> onLight33Selected(options1, options2, options3, v1))
				.setTitleText(light33Label.getTitle())
				.build();
		pv.setPicker(lightCountList);
		pv.show();
	}
	
	private void onLight34Selected(int option1, int option2, int option3, View v) {
		String msg = ValueFormatter.format(lightCountList.get(option1).getValue());
		sendCommandAndReload(HexChecksum.addChecksum("" + msg + ""));
	}
	
	private void showLight34Picker(View v) {
		OptionsPickerView pv = new OptionsPickerBuilder(this, (options1, options2, options3, v1) -> onLight34Selected(options1, options2, options3, v1))
				.setTitleText(light34Label.getTitle())
				.build();
		pv.setPicker(lightCountList);
		pv.show();
	}
	
	/**
	 * Static, so it needs no instance: it starts from the top activity and stores carId under the
	 * extra key that initView reads back, so the two keys must stay equal.
	 */
	public static void launch(String carId) {
		Intent intent = new Intent(ActivityUtils.getTopActivity(), SetLightAWActivity.class);
		intent.putExtra("", carId);
		ActivityUtils.startActivity(intent);
	}
	
	@Override
	void onHostDataLoaded(HostAWBean hostBean) {
		// param needs at least five entries, since indexes 0, 1, 3 and 4 are read; a shorter array
		// throws ArrayIndexOutOfBoundsException.
		byte[] param = hostBean.getD15();
		
		byte p0 = param[0];
		// The raw byte is shown times ten, so a stored 5 shows as 50. The multiplication is done
		// as int, so it cannot overflow the byte.
		light11Label.setDesc((p0 * 10) + "");
		
		byte p1 = param[1];
		light12Label.setDesc((p1 * 10) + "");
		
		// Index 2 is not read here; index 3 carries the switch bits and index 4 the packed counts.
		byte p2 = param[3];
		byte p3 = param[4];
		
		// Bit positions 0 to 6 of param[3] go to switches 21 to 27 in that order, as tested by
		// isBitSet.
		light21Switch.setSwitch(isBitSet(p2, 0));
		light22Switch.setSwitch(isBitSet(p2, 1));
		light23Switch.setSwitch(isBitSet(p2, 2));
		light24Switch.setSwitch(isBitSet(p2, 3));
		light25Switch.setSwitch(isBitSet(p2, 4));
		light26Switch.setSwitch(isBitSet(p2, 5));
		light27Switch.setSwitch(isBitSet(p2, 6));
		
		// four 2-bit counts packed into one byte
		byte d36 = (byte) (p3 & 0x3);//00000011
		// Shift binds tighter than &, so each line takes (p3 >> n) & 3, and the mask also drops
		// the sign bits the shift copies in from a negative byte. For p3 = 0b10011100 the counts
		// are 0, 3, 1 and 2 for labels 31 to 34.
		byte d54 = (byte) (p3 >> 2 & 0x3);
		byte d72 = (byte) (p3 >> 4 & 0x3);
		byte d90 = (byte) (p3 >> 6 & 0x3);
		
		light31Label.setDesc(d36 + "");
		light32Label.setDesc(d54 + "");
		light33Label.setDesc(d72 + "");
		light34Label.setDesc(d90 + "");
	}
	
	@Override
	protected void initData() {
	}
	
	@Override
	protected void initEvent() {
		// These calls dereference the fields set in initView, so initView must have run first.
		light11Label.setOnClickListener(v -> showLight11Picker(v));
		light12Label.setOnClickListener(v -> showLight12Picker(v));
		light21Switch.setSwitchListener((view, isChecked) -> onLight21Changed(view, isChecked));
		light22Switch.setSwitchListener((view, isChecked) -> onLight22Changed(view, isChecked));
		light23Switch.setSwitchListener((view, isChecked) -> onLight23Changed(view, isChecked));
		light24Switch.setSwitchListener((view, isChecked) -> onLight24Changed(view, isChecked));
		light25Switch.setSwitchListener((view, isChecked) -> onLight25Changed(view, isChecked));
		light26Switch.setSwitchListener((view, isChecked) -> onLight26Changed(view, isChecked));
		light27Switch.setSwitchListener((view, isChecked) -> onLight27Changed(view, isChecked));
		light31Label.setOnClickListener(view -> showLight31Picker(view));
		light32Label.setOnClickListener(view -> showLight32Picker(view));
		light33Label.setOnClickListener(view -> showLight33Picker(view));
		light34Label.setOnClickListener(view -> showLight34Picker(view));
		// Runs only after every listener is attached.
		sendDefaultCommand();
	}
	
	@Override
	protected void initView() {
		// Reads carId under the same key launch wrote it with; an intent without that extra leaves
		// carId null.
		carId = getIntent().getStringExtra("");
		setTitle(getString(R.string.base_host_set_flash_light));
		
		light11Label = getView(R.id.l_light_11);
		light12Label = getView(R.id.l_light_12);
		
		light21Switch = getView(R.id.l_light_21);
		light22Switch = getView(R.id.l_light_22);
		light23Switch = getView(R.id.l_light_23);
		light24Switch = getView(R.id.l_light_24);
		light25Switch = getView(R.id.l_light_25);
		light26Switch = getView(R.id.l_light_26);
		light27Switch = getView(R.id.l_light_27);
		
		light31Label = getView(R.id.l_light_31);
		light32Label = getView(R.id.l_light_32);
		light33Label = getView(R.id.l_light_33);
		light34Label = getView(R.id.l_light_34);
	}
	
	@Override
	protected int setViewId() {
		return R.layout.activity_set_light;
	}
}
