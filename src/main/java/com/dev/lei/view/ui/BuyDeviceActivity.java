/*
 * Order form for a connected-car device. initView binds the four inputs and two text views.
 * initData fills text templates with the app name. onSubmit validates the form and posts it with
 * ApiClient.buyDevice, closing the screen on success.
 */
package com.dev.lei.view.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.umeng.analytics.MobclickAgent;

/**
 * 购买车联网终端
 */
public class BuyDeviceActivity extends BaseActivity {

    EditText nameEdit;
    EditText phoneEdit;
    EditText cityEdit;
    EditText carTypeEdit;
    TextView titleText;
    TextView submitView;

    @Override
    protected void initData() {
        // titleText must already be bound by initView. Both hint strings are format templates that
        // take the app name as their argument.
        titleText.setText(getString(R.string.hint_buy_step_3, getString(R.string.app_name)));
        setTitle(getString(R.string.title_buy_step));
        ((TextView) getView(R.id.tv_buy_5)).setText(getString(R.string.hint_buy_step_5, getString(R.string.app_name)));
    }

    @Override
    protected void initEvent() {
        submitView.setOnClickListener(this::onSubmit);
    }

    @Override
    protected void initView() {
        nameEdit = getView(R.id.et_name);
        phoneEdit = getView(R.id.et_phone);
        cityEdit = getView(R.id.et_city);
        carTypeEdit = getView(R.id.et_car_type);
        titleText = getView(R.id.tv_title_3_text);
        submitView = getView(R.id.tv_submit);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_buy_device;
    }

    /**
     * Checks run in a fixed order (name, phone, city, car type) and stop at the first failure with
     * a long toast, so only one problem is reported per tap.
     */
    void onSubmit(View view) {
        String nameStr = nameEdit.getText().toString().trim();
        String phoneStr = phoneEdit.getText().toString().trim();
        String cityStr = cityEdit.getText().toString().trim();
        String carTypeStr = carTypeEdit.getText().toString().trim();
        if (StringUtils.isEmpty(nameStr)) {
            ToastUtils.showLong(R.string.hint_input_name);
            return;
        }
        // Unlike the other fields, the phone is checked against the utility's simple mobile-number
        // pattern rather than just for emptiness.
        if (!RegexUtils.isMobileSimple(phoneStr)) {
            ToastUtils.showLong(R.string.hint_input_real_phone);
            return;
        }
        if (StringUtils.isEmpty(cityStr)) {
            ToastUtils.showLong(R.string.hint_input_city);
            return;
        }
        if (StringUtils.isEmpty(carTypeStr)) {
            ToastUtils.showLong(R.string.hint_input_car_type);
            return;
        }
        // Both outcomes show the server's message. Only success finishes, so after an error the
        // filled form stays in place for another try.
        ApiClient.getInstance().buyDevice(nameStr,phoneStr,cityStr,carTypeStr, new ResultCallback<Object>() {
            @Override
            public void onError(int code, String message, Throwable throwable) {
                ToastUtils.showLong(message);
            }

            @Override
            public void onSuccess(Object data, String message) {
                ToastUtils.showLong(message);
                finish();
            }
        });
    }
}
