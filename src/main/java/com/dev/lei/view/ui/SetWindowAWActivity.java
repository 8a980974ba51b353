/*
 * Shows and edits the window settings of a host device. onHostDataLoaded unpacks the byte array
 * from getD14 into eight rows: four numeric values, then two 3-bit options and two flags packed
 * together in byte 4. initView binds the rows and gives each a picker or switch listener that
 * formats the chosen value, passes it through HexChecksum.addChecksum and hands the result to
 * sendCommandAndReload. carId comes from the launching intent, and sendResetCommand runs once all
 * listeners are set.
 */
package com.dev.lei.view.ui;

import android.content.Intent;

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

/**
 * 车窗设置
 */
public class SetWindowAWActivity extends BaseHostAWActivity {

  /**
   * Rows 11 to 14 open a picker over minuteList or hourMinuteList; rows 11 and 13 share the first
   * list, rows 12 and 14 the second.
   */
  private Label51 window11Label;

  private Label51 window12Label;

  private Label51 window13Label;

  private Label51 window14Label;

  private Label51 window21Label;

  private Label51 window22Label;

  /**
   * Although typed Label51 like the rows above, this row and window24Switch are driven as switches
   * through setSwitch and setSwitchListener.
   */
  private Label51 window23Switch;

  private Label51 window24Switch;

  /**
   * Each list is read twice, once by setPicker and once in the selection callback, so the index
   * the picker reports maps back to the same entry; the fields are final, so the two reads always
   * see the same list object.
   */
  private final List<OptionData> minuteList = OptionData.getMList("");
  private final List<OptionData> hourMinuteList = OptionData.getHMList();
  private final List<OptionData> window21List = OptionData.getWindow21List();
  private final List<OptionData> window22List = OptionData.getWindow22List();


  @Override void onHostDataLoaded(HostAWBean data) {
    // Indices 0 to 4 are read, so getD14 must return at least five bytes or this throws
    // ArrayIndexOutOfBoundsException.
    byte[] d14 = data.getD14();
    // Java bytes are signed, so the raw values shown here range from -128 to 127.
    window11Label.setDesc(d14[0]+"");
    // Bytes 1 and 3 are shown in tenths: a raw 25 is displayed as 2.5.
    window12Label.setDesc(d14[1]/10.0+"");
    window13Label.setDesc(d14[2]+"");
    window14Label.setDesc(d14[3]/10.0+"");
    byte b4 = d14[4];
    // bits 0-2 and 3-5 hold the two option values, bits 6 and 7 the two switches
    int d24 = b4 & 0x07;
    window21Label.setDesc(d24+"");
    // Worked example: for b4 = 0x5A (0101 1010), bits 0-2 above give 2, (b4 >> 3) & 0x07 gives 3
    // here, bit 6 is set and bit 7 is clear. The mask also drops the sign bits that >> copies in
    // when b4 is negative.
    d24 = (b4 >> 3) & 0x07;
    window22Label.setDesc(d24+"");
    boolean d26 = isBitSet(b4, 6);
    window23Switch.setSwitch(d26);
    d26 = isBitSet(b4, 7);
    window24Switch.setSwitch(d26);
  }

  private final List<OptionData> windowList = OptionData.getWindowList();

  public static void startWithExtra(String carId) {
    Intent intent = new Intent(ActivityUtils.getTopActivity(), SetWindowAWActivity.class);
    // initView reads the id back with the identical extra key, so the two keys must stay in step.
    intent.putExtra("", carId);
    ActivityUtils.startActivity(intent);
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initEvent() {
    
  }

  @Override
  protected void initView() {
    carId = getIntent().getStringExtra("");

    // The title-bar callback reports which button was pressed: index 0 closes the screen, and any
    // other index reloads the host data.
    setTitleAndRightBtn(getString(R.string.base_host_set_window),
        getString(R.string.base_host_flash_state),
        (index, btnHint) -> {
      if (index == 0) {
        finish();
      } else {
        loadHostData();
      }
    });
    window11Label = getView(R.id.l_window_11);
    window12Label = getView(R.id.l_window_12);
    window13Label = getView(R.id.l_window_13);
    window14Label = getView(R.id.l_window_14);
    window21Label = getView(R.id.l_window_21);
    window22Label = getView(R.id.l_window_22);
    window23Switch = getView(R.id.l_window_23);
    window24Switch = getView(R.id.l_window_24);

    window11Label.setOnClickListener(v -> {
      // options1 is the index chosen in this single-column picker. Its OptionData value is
      // formatted, checksummed and sent, and the rows are refreshed through the reload step of
      // sendCommandAndReload.
      OptionsPickerView pickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v1) -> {
        String cmd = "" + ValueFormatter.format(minuteList.get(options1).getValue()) + "";
        sendCommandAndReload(HexChecksum.addChecksum(cmd));
      }).setTitleText(window11Label.getTitle()).build();
      pickerView.setPicker(minuteList);
      pickerView.show();
    });
    window12Label.setOnClickListener(v -> {
      OptionsPickerView pickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v1) -> {
        String cmd = "" + ValueFormatter.format(hourMinuteList.get(options1).getValue()) + "";
        sendCommandAndReload(HexChecksum.addChecksum(cmd));
      }).setTitleText(window12Label.getTitle()).build();
      pickerView.setPicker(hourMinuteList);
      pickerView.show();
    });
    window13Label.setOnClickListener(v -> {
      OptionsPickerView pickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v1) -> {
        String cmd = "" + ValueFormatter.format(minuteList.get(options1).getValue()) + "";
        sendCommandAndReload(HexChecksum.addChecksum(cmd));
      }).setTitleText(window13Label.getTitle()).build();
      pickerView.setPicker(minuteList);
      pickerView.show();
    });
    window14Label.setOnClickListener(v -> {
      OptionsPickerView pickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v1) -> {
        String cmd = "" + ValueFormatter.format(hourMinuteList.get(options1).getValue()) + "";
        sendCommandAndReload(HexChecksum.addChecksum(cmd));
      }).setTitleText(window14Label.getTitle()).build();
      pickerView.setPicker(hourMinuteList);
      pickerView.show();
    });
    window21Label.setOnClickListener(v -> {
      OptionsPickerView pickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v1) -> {
        String cmd = "" + ValueFormatter.format(window21List.get(options1).getValue()) + "";
        sendCommandAndReload(HexChecksum.addChecksum(cmd));
      }).setTitleText(window21Label.getTitle()).build();
      pickerView.setPicker(window21List);
      pickerView.show();
    });
    window22Label.setOnClickListener(v -> {
      OptionsPickerView pickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v1) -> {
        String cmd = "" + ValueFormatter.format(window22List.get(options1).getValue()) + "";
        sendCommandAndReload(HexChecksum.addChecksum(cmd));
      }).setTitleText(window22Label.getTitle()).build();
      pickerView.setPicker(window22List);
      pickerView.show();
    });
    // The switch state is sent as 1 when checked and 0 otherwise, through the same
    // format-and-checksum path as the pickers.
    window23Switch.setSwitchListener((buttonView, isChecked) -> {
      int val = isChecked ? 1 : 0;
      String cmd = "" + ValueFormatter.format(val) + "";
      sendCommandAndReload(HexChecksum.addChecksum(cmd));
    });
    window24Switch.setSwitchListener((buttonView, isChecked) -> {
      int val = isChecked ? 1 : 0;
      String cmd = "" + ValueFormatter.format(val) + "";
      sendCommandAndReload(HexChecksum.addChecksum(cmd));
    });
    // Runs only after every listener above is attached.
    sendResetCommand();
  }



  @Override
  protected int setViewId() {
    return R.layout.activity_set_window;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

  }
}
