/*
 * Lets the user bind a terminal to a vehicle by typing or scanning a terminal code, entering a
 * plate number, and picking brand, series and vehicle type in that order. Each pick opens
 * BrandPickActivity with the parent id (0 for brands, then brandId, then seriesId), and
 * onActivityResult stores the returned id and name. Submit checks the inputs, shows loading and
 * sends addTerminal, whose reply BindCallback handles by closing this screen.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.ContactBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.operate.DialogHelper;
import com.dev.lei.util.HWScan;
import com.dev.lei.utils.AppUtil;

public class QuickBindActivity extends BaseActivity {
    private EditText codeEdit;
    private EditText plateEdit;
    private ImageView scanIcon;
    private Button submitButton;
    private TextView brand1Text;
    private TextView brand2Text;
    private TextView brand3Text;
    /**
     * brandId and seriesId stay 0 until a brand or series result arrives. The series and type
     * pickers refuse to open while their parent is 0.
     */
    private int brandId = 0;
    private int seriesId = 0;
    /**
     * Holds the id of the latest pick at any level. typeSelected becomes true only after a type
     * pick and is cleared by a later brand or series result, so whenever it is true this holds the
     * type's id.
     */
    private int vehicleTypeId = 0;
    private boolean typeSelected = false;

    /**
     * Request codes tell onActivityResult which level a picker result belongs to.
     */
    public static final int REQUEST_BRAND = 1;
    public static final int REQUEST_SERIES = 2;
    public static final int REQUEST_TYPE = 3;
    public static final String EXTRA_CAR_BRAND = "getCarBrand1";

    @Override
    protected int setViewId() {
        return R.layout.activity_quick_terminal;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.quick_bind));
        codeEdit = getView(R.id.et_getcode);
        plateEdit = getView(R.id.et_plate_no);
        scanIcon = getView(R.id.iv_scan);
        submitButton = getView(R.id.bt_submit);
        brand1Text = getView(R.id.tv_brand1);
        brand2Text = getView(R.id.tv_brand2);
        brand3Text = getView(R.id.tv_brand3);
    }

    public static void start() {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), QuickBindActivity.class);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void initData() {
    }

    private void onScanClick(View v) {
        startScan();
    }

    /**
     * Checks run in the order terminal code, plate, vehicle type, and the first missing one shows
     * its hint and stops. The type id is sent as text, so 42 becomes "42".
     */
    private void onSubmitClick(View v) {
        String plate = AppUtil.getText(plateEdit);
        String code = AppUtil.getText(codeEdit);
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showLong(R.string.hint_input_terminal);
            return;
        }
        if (StringUtils.isEmpty(plate)) {
            ToastUtils.showLong(R.string.hint_input_plate);
            return;
        }
        if (!typeSelected) {
            ToastUtils.showLong(R.string.hint_select_vehicle_type);
            return;
        }
        DialogHelper.getInstance().showLoading("", false);
        ApiClient.getInstance().addTerminal(plate, code, vehicleTypeId + "", new BindCallback(this));
    }

    @Override
    protected void initEvent() {
        scanIcon.setOnClickListener(v -> onScanClick(v));
        submitButton.setOnClickListener(v -> onSubmitClick(v));
        brand1Text.setOnClickListener(v -> onBrand1Click(v));
        brand2Text.setOnClickListener(v -> onBrand2Click(v));
        brand3Text.setOnClickListener(v -> onBrand3Click(v));
    }

    /**
     * Resets seriesId and the series and type labels, so series and type must be picked again.
     * brandId keeps its old value until a new brand comes back.
     */
    private void onBrand1Click(View v) {
        brand2Text.setText(R.string.hint_select_vehicle);
        seriesId = 0;
        brand3Text.setText(R.string.hint_select_vehicle_type);
        Intent intent = new Intent(this, BrandPickActivity.class);
        intent.putExtra(EXTRA_CAR_BRAND, 0);
        startActivityForResult(intent, REQUEST_BRAND);
    }

    private void onBrand2Click(View v) {
        brand3Text.setText(R.string.hint_select_vehicle_type);
        if (brandId == 0) {
            showToast(getString(R.string.hint_select_vehicle_type));
            return;
        }
        Intent intent = new Intent(this, BrandPickActivity.class);
        intent.putExtra(EXTRA_CAR_BRAND, brandId);
        startActivityForResult(intent, REQUEST_SERIES);
    }

    private void onBrand3Click(View v) {
        if (brandId == 0 || seriesId == 0) {
            showToast(getString(R.string.hint_select_vehicle_type));
            return;
        }
        Intent intent = new Intent(this, BrandPickActivity.class);
        intent.putExtra(EXTRA_CAR_BRAND, seriesId);
        startActivityForResult(intent, REQUEST_TYPE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 marks a returned pick that carries a ContactBean under "BrandInfo". Other
        // codes leave the selection untouched.
        if (resultCode == 1) {
            ContactBean contact = (ContactBean) data.getSerializableExtra("BrandInfo");
            vehicleTypeId = contact.getId();
            if (requestCode == REQUEST_BRAND) {
                brand1Text.setText(contact.getName());
                brandId = contact.getId();
                typeSelected = false;
            }
            if (requestCode == REQUEST_SERIES) {
                brand2Text.setText(contact.getName());
                seriesId = contact.getId();
                typeSelected = false;
            }
            if (requestCode == REQUEST_TYPE) {
                brand3Text.setText(contact.getName());
                typeSelected = true;
            }
        }
        // Runs for every result, picker results included. Only a non-empty scan result overwrites
        // the terminal code field.
        String result = HWScan.parseResult(requestCode, resultCode, data);
        if (!StringUtils.isEmpty(result)) {
            codeEdit.setText(result);
        }
    }

    void startScan() {
        HWScan.startScan(this);
    }
}
