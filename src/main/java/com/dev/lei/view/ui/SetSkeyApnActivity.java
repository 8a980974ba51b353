/*
 * Lets the user enter APN settings for the key described by a SkeyBean and sends them to the
 * server. start puts the bean in the intent. initView binds the four inputs and reads the bean
 * back. The button wired in initEvent calls saveApn, which builds a SkeyApnBean and hands it to
 * ApiClient with a SkeyApnResultCallback that toasts the reply.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.SkeyApnBean;
import com.dev.lei.mode.bean.SkeyBean;
import com.dev.lei.mode.bean.TypeParam;
import com.dev.lei.net.ApiClient;
import com.dev.lei.util.IntentUtils;

public class SetSkeyApnActivity extends BaseActivity implements TypeParam {

    private EditText plmnEdit;
    private EditText apnEdit;
    private EditText apnNameEdit;
    private EditText apnPwdEdit;

    private SkeyBean skeyBean;

    /**
     * Values are trimmed first, so input made only of spaces counts as empty. Only the APN is
     * required; PLMN, user name and password are sent even when empty.
     */
    private void saveApn(View v){
        String apn = apnEdit.getText().toString().trim();
        String plmn = plmnEdit.getText().toString().trim();
        String name = apnNameEdit.getText().toString().trim();
        String pwd = apnPwdEdit.getText().toString().trim();

        if (StringUtils.isEmpty(apn)){
            ToastUtils.showShort("");
            return;
        }

        SkeyApnBean skeyApnBean = new SkeyApnBean();
        // The car and key IDs come from skeyBean, which initView fills from the intent, so
        // initView must have run before the button can be used.
        skeyApnBean.setCarId(skeyBean.get_carId());
        skeyApnBean.setSkeyId(skeyBean.getSkeyId());
        skeyApnBean.setApn(apn);
        skeyApnBean.setPlmn(plmn);
        skeyApnBean.setUsername(name);
        skeyApnBean.setPassword(pwd);


        ApiClient.getInstance().setSkeyApn(skeyApnBean, new SkeyApnResultCallback(this));
    }

    public static void start(SkeyBean skeyBean){
        Intent intent = new Intent(ActivityUtils.getTopActivity(), SetSkeyApnActivity.class);
        // This extra key must match the one initView uses to read the bean back.
        intent.putExtra("key_intent", skeyBean);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int setViewId() {

        return R.layout.activity_set_skey_apn;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        getView(R.id.btn_set).setOnClickListener(v -> saveApn(v));
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.base_title_skey_apn));
        this.plmnEdit = getView(R.id.et_plmn);
        this.apnEdit = getView(R.id.et_apn);
        this.apnNameEdit = getView(R.id.et_apn_name);
        this.apnPwdEdit = getView(R.id.et_apn_pwd);

        this.skeyBean = IntentUtils.getSerializable(getIntent(), "key_intent", SkeyBean.class);
    }
}
