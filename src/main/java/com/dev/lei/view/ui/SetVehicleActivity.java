/*
 * Lets the user type a licence plate on a popup keyboard and sends it to the server for the car
 * and key in the SkeyBean passed in by start. initView attaches the keyboard to the input view and
 * saves the entered plate in plateNumber when input completes. It also wires the confirm button to
 * submitPlate, which checks the plate and calls ApiClient with a VehicleResultCallback that toasts
 * the reply.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.SkeyBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.view.widget.keyboard.KeyboardEventListener;
import com.dev.lei.view.widget.keyboard.KeyboardOptions;
import com.dev.lei.view.widget.keyboard.PopupKeyboard;
import com.dev.lei.view.widget.keyboard.view.InputView;

/**
 * description: 设置车辆信息
 */
public class SetVehicleActivity extends BaseActivity {
    private InputView keyboardInput;
    private Button confirmButton;
    /**
     * Passed to setHideOkKey, so while it is false the keyboard keeps its OK key.
     */
    private boolean keyboardFlag = false;
    private String plateNumber;
    private PopupKeyboard keyboard;

    /**
     * Rejects a null or empty plate, or one shorter than seven characters, with a toast. A
     * seven-character plate passes and a six-character one does not. plateNumber stays null until
     * the keyboard reports completion.
     */
    private void submitPlate(SkeyBean skeyBean, View v){
        if (StringUtils.isEmpty(plateNumber) || plateNumber.length() < 7){
            ToastUtils.showLong("请输入有效车牌");
            return;
        }
        ApiClient.getInstance().setSkeyCarPlate(skeyBean.get_carId(), skeyBean.getSkeyId(),
                plateNumber, new VehicleResultCallback(this));
    }

    public static void start(SkeyBean skeyBean){
        Intent intent = new Intent(ActivityUtils.getTopActivity(), SetVehicleActivity.class);
        intent.putExtra("key_intent", skeyBean);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int setViewId() {

        return R.layout.activity_vehicle;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        SkeyBean skeyBean = IntentUtils.getSerializable(getIntent(), "key_intent", SkeyBean.class);
        getView(R.id.iv_back).setOnClickListener(v -> finish());
        keyboardInput = getView(R.id.input_view);
        Button rightBtn = getView(R.id.btn_right);
        confirmButton = getView(R.id.btn_set);
        keyboard = new PopupKeyboard(this);
        keyboard.attach(keyboardInput, SetVehicleActivity.this);
        keyboard.getEngine().setHideOkKey(keyboardFlag);
        keyboard.getController().setDebugEnabled(true).setStateListener(new KeyboardOptions.KeyboardStateListener(rightBtn){
            @Override
            public void onStateChanged(boolean isVisible) {
                super.onStateChanged(isVisible);
                rightBtn.setText(isVisible ? "" : "");
            }
        });

        keyboard.getController().addEventListener(new KeyboardEventListener() {
            @Override
            public void onChanged(String number, boolean isChanged) {
                // Any change to the input closes the keyboard.
                keyboard.dismiss(SetVehicleActivity.this);
            }

            @Override
            public void onCompleted(String number, boolean finished) {
                // The plate is saved on every completion event, finished or not, while the
                // keyboard closes only when finished is true.
                if (finished)
                    keyboard.dismiss(SetVehicleActivity.this);
                SetVehicleActivity.this.plateNumber = number;
            }
        });
        confirmButton.setOnClickListener(v -> submitPlate(skeyBean, v));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each time the screen resumes, the input view's first field is selected again.
        keyboardInput.selectFirstField();
    }
}
