package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.ToyotaKeyBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.DialogManager;

import java.util.List;

/**
 * Toyota key activation of one car, done by the server: shows how many keys the car has
 * (api/ToyotaKey/Info/{carId}) and starts a matching (api/ToyotaKey/Matching). The screen is built
 * in code inside fl_content.
 */
public class ToyotaKeyActivity extends BaseActivity {
    private String carId;
    private TextView infoText;
    private Button matchButton;

    public static void launch(String carId) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), ToyotaKeyActivity.class);
        intent.putExtra("key_intent", carId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_fragment_content;
    }

    @Override
    protected void initView() {
        carId = getIntent().getStringExtra("key_intent");
        setTitle(getString(R.string.base_key_active), true);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        infoText = new TextView(this);
        matchButton = new Button(this);
        matchButton.setText("钥匙匹配");
        root.addView(infoText);
        root.addView(matchButton);
        FrameLayout content = getView(R.id.fl_content);
        content.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void initEvent() {
        matchButton.setOnClickListener(v -> DialogManager.getInstance().showMessageDialog("确定执行该命令?", "执行",
                (dialog, which) -> startMatching(), (dialog, which) -> dialog.dismiss()));
    }

    @Override
    protected void initData() {
        loadKeys();
    }

    private void loadKeys() {
        showLoadingDialog(true);
        ApiClient.getInstance().getToyotaKeyList(carId, new ResultCallback<List<ToyotaKeyBean>>() {
            @Override
            public void onSuccess(List<ToyotaKeyBean> data, String msg) {
                showLoadingDialog(false);
                infoText.setText("钥匙数量:" + (data == null ? 0 : data.size()));
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                showLoadingDialog(false);
                DialogManager.getInstance().showHint(msg);
            }
        });
    }

    private void startMatching() {
        showLoadingDialog(true);
        // matchToyotaKey posts carId to api/ToyotaKey/Matching; no value is sent.
        ApiClient.getInstance().matchToyotaKey(carId, null, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {
                showLoadingDialog(false);
                DialogManager.getInstance().showHint(msg);
                loadKeys();
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                showLoadingDialog(false);
                DialogManager.getInstance().showHint(msg);
            }
        });
    }
}
