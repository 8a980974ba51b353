/*
 * Transfers a car to another owner by phone number. submit trims and checks the phone and password
 * fields and refuses authorized cars. It then verifies the password with confirmPassword and, only
 * on success, calls bindCarMobile with the car's id and the phone. Success posts BaseCarEvent(3)
 * and finishes; each failure hides the loading dialog and shows the message.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.event.BaseCarEvent;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.operate.CarOperateUtil;
import com.dev.lei.util.IntentUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 车辆转让
 */
public class ChangeOwnerActivity extends BaseActivity {
    private EditText phoneEdit;
    private EditText passwordEdit;
    private TextView confirmButton;


    private CarInfoBean carInfo;

    public static void start(final CarInfoBean carInfo) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), ChangeOwnerActivity.class);
        intent.putExtra("key_intent", carInfo);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_change_car_owner;
    }

    /**
     * The checks run in the order phone, password, authorization, so an empty field is reported
     * before the car's status. carInfo must be non-null, which initView ensures by wiring the
     * button only when it is.
     */
    private void submit() {
        String phone = CarOperateUtil.getTrimmedText(phoneEdit);
        String password = CarOperateUtil.getTrimmedText(passwordEdit);
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.base_hint_input_owner_phone);
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtils.showShort(R.string.base_hint_input_password);
            return;
        }

        // 授权车辆不能更换车主
        if (carInfo.isAuthorizeCar()) {
            ToastUtils.showShort(R.string.base_hint_can_not_change_owner);
            return;
        }

        showLoadingDialog(true);
        ApiClient.getInstance().confirmPassword(password, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data, String message) {
                // Runs only after the password is accepted; getCar reads the car field through the
                // outer instance.
                ApiClient.getInstance().bindCarMobile(getCar(ChangeOwnerActivity.this).getCarId(), phone, new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object data, String message) {
                        showLoadingDialog(false);
                        ToastUtils.showShort(message);
                        EventBus.getDefault().post(new BaseCarEvent(3));
                        ChangeOwnerActivity.this.finish();
                    }

                    @Override
                    public void onError(int code, String message, Throwable throwable) {
                        showLoadingDialog(false);
                        // The code is appended right after the message with no separator; for
                        // example, the message "failed" with code 500 shows "failed500".
                        ToastUtils.showLong(message + code);
                    }
                });
            }

            @Override
            public void onError(int code, String message, Throwable throwable) {
                showLoadingDialog(false);
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * Static accessor the nested callback uses to read the private car field.
     */
    static CarInfoBean getCar(ChangeOwnerActivity p) {
        return p.carInfo;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initView() {
        // Without a car the method returns before the views are bound, so the title stays unset
        // and the confirm button does nothing.
        carInfo = IntentUtils.getSerializable(getIntent(), "key_intent", CarInfoBean.class);
        String title = getString(R.string.base_car_change);
        if (carInfo == null) {
            return;
        }

        setTitle(title);

        phoneEdit = getView(R.id.et_owner_phone);
        passwordEdit = getView(R.id.et_password);
        confirmButton = getView(R.id.tv_confirm);

        confirmButton.setOnClickListener((v) -> submit());
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
