/*
 * Binds a terminal given by the caller using an activation number the user types or scans. The
 * target string arrives in the "key_intent" extra. The confirm button checks the number's length
 * and then calls fastBindCar. On success a BaseCarEvent is posted and the screen closes; on error
 * the message and code are shown in a dialog. A scan result is written into the input field when
 * it returns.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.event.BaseCarEvent;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.util.HWScan;

import org.greenrobot.eventbus.EventBus;

/**
 * 快捷绑定
 * */
public class FastBindActivity extends BaseActivity {
    private EditText inputEdit;//输入框
    private ImageView scanButton;//扫码
    private TextView confirmButton;//确认绑定

    @Override
    protected int setViewId() {
        return R.layout.activity_fast_bind;
    }

    @Override
    protected void initData() {
    }

    /**
     * The given value becomes bindTarget, which is sent as the first argument of fastBindCar.
     */
    public static void start(String vno) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), FastBindActivity.class);
        intent.putExtra("key_intent", vno);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void initEvent() {
    }
    /**
     * Replaced in initView by the "key_intent" extra, which is null when the extra is absent.
     */
    private String bindTarget ="";
    @Override
    protected void initView() {
        inputEdit = getView(R.id.et_input);
        scanButton = getView(R.id.iv_scan);
        confirmButton = getView(R.id.btn_confirm);
        setTitle(getString(R.string.base_bind_terminal));
        bindTarget = getIntent().getStringExtra("key_intent");
        confirmButton.setOnClickListener(v -> {
            String activeNo = inputEdit.getText().toString().trim();
            // The text is trimmed, then needs more than 6 characters: "123456" is rejected with a
            // hint, and "1234567" is sent.
            if (StringUtils.isEmpty(activeNo) || activeNo.length() <= 6) {
                ToastUtils.showShort(R.string.base_hint_input_active_number);
                return;
            }
            ApiClient.getInstance().fastBindCar(bindTarget, activeNo, new ResultCallback<Object>() {
                @Override
                public void onError(int code, String message, Throwable e) {
                    // The message and code are joined directly, for example "fail" and 1 show as
                    // "fail1". The screen stays open for another try.
                    DialogManager.getInstance().showHint(message+""+code);
                }

                @Override
                public void onSuccess(Object result, String message) {
                    // Other screens are told through this event before this one closes.
                    EventBus.getDefault().post(new BaseCarEvent(2));
                    finish();
                }
            });
        });
        scanButton.setOnClickListener(v -> {
            HWScan.startScan(FastBindActivity.this);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result delivered here overwrites the input with whatever parseResult
        // returns, whatever the request code.
        String result = HWScan.parseResult(requestCode, resultCode, data);
        inputEdit.setText(result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
