/*
 * Shows host query rows. Two rows open other settings screens for the same carId, three send
 * checksummed commands through sendCommandAndReload, and the NFC row's text is refreshed from the
 * host data in onHostDataLoaded. initView fills the fields and sets the title bar callback before
 * initEvent attaches listeners and calls sendStatusQuery.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.HostAWBean;
import com.dev.lei.view.widget.Label51;

import app.protocol.HexChecksum;

/**
 * 主机设置 -> 主机查询
 */
public class SetQueryAWActivity extends BaseHostAWActivity {
	
	private Label51 tcLabel;
	private Label51 canLabel;
	private Label51 nfcStudyOnLabel;
	private Label51 nfcStudyOffLabel;
	private Label51 rjbmLabel;
	private Label51 nfcLabel;
	
	private Label51 queryAllLabel;
	
	private void openBtSettings(View v) {
		SetBTLAWActivity.start(carId);
	}
	
	private void openCanSettings(View v) {
		SetCANAWActivity.start(carId);
	}
	
	private void queryNfcStudyOn(View v) {
		String cmd = "";
		sendCommandAndReload(HexChecksum.addChecksum(cmd));
	}
	
	/**
	 * Position 0 closes the activity; any other position calls loadHostData.
	 */
	private void onRightButtonAction(int position, String t) {
		if(position == 0) {
			finish();
		} else {
			loadHostData();
		}
	}
	
	/**
	 * Stores carId under key_intent, the key initView reads back.
	 */
	public static void launch(String carId) {
		Intent intent = new Intent(ActivityUtils.getTopActivity(), SetQueryAWActivity.class);
		intent.putExtra("key_intent", carId);
		ActivityUtils.startActivity(intent);
	}
	
	@Override
	void onHostDataLoaded(HostAWBean hostBean) {
		// The NFC string must hold at least 32 characters, or substring throws
		// StringIndexOutOfBoundsException. It is split into four 8-character groups, and anything
		// past character 32 is not shown.
		String nfcNO = hostBean.getNFC();
		String nfcN01 = nfcNO.substring(0, 8);
		String nfcN02 = nfcNO.substring(8, 16);
		String nfcN03 = nfcNO.substring(16, 24);
		String nfcN04 = nfcNO.substring(24, 32);
		nfcLabel.setDesc(nfcN01 + "" + nfcN02 + "" + nfcN03 + "" + nfcN04);
	}
	
	@Override
	protected void initData() {
	}
	
	@Override
	protected void initEvent() {
		tcLabel.setOnClickListener(v -> openBtSettings(v));
		canLabel.setOnClickListener(v -> openCanSettings(v));
		nfcStudyOnLabel.setOnClickListener(v -> queryNfcStudyOn(v));
		nfcStudyOffLabel.setOnClickListener(v -> {
			String cmd = "";
			sendCommandAndReload(HexChecksum.addChecksum(cmd));
		});
		nfcLabel.setOnClickListener(v -> {
			String cmd = "";
			sendCommandAndReload(HexChecksum.addChecksum(cmd));
		});
		
		queryAllLabel.setOnClickListener(v -> ToastUtils.showShort("Please wait develop!"));
		rjbmLabel.setOnClickListener(v -> {
		
		});
		sendStatusQuery();
	}
	
	@Override
	protected void initView() {
		// A missing extra leaves carId null, which the two settings rows then pass on.
		carId = getIntent().getStringExtra("key_intent");
		setTitleAndRightBtn(
				getString(R.string.base_host_set_other),
				getString(R.string.base_host_flash_state),
				this::onRightButtonAction
		);
		
		tcLabel = getView(R.id.l_tc);
		canLabel = getView(R.id.l_can);
		nfcStudyOnLabel = getView(R.id.l_nfc_study_on);
		nfcStudyOffLabel = getView(R.id.l_nfc_study_off);
		nfcLabel = getView(R.id.l_nfc);
		queryAllLabel = getView(R.id.l_query_all);
		rjbmLabel = getView(R.id.l_rjbm);
	}
	
	@Override
	protected int setViewId() {
		return R.layout.activity_query_aw;
	}
}
