/*
 * Receives WeChat OpenSDK callbacks for payments. The launching intent and any later intent both
 * go to WechatPayProvider.Companion.handleIntent with this activity as the event handler.
 * Responses are forwarded to WechatPayProvider.Companion.dispatchPayResponse, and the activity
 * then closes itself.
 */
package com.rennefen.zllib.pay.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.jetbrains.annotations.Nullable;

/**
 * 微信支付回调 Activity。
 */
public class WechatPayCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WechatPayProvider.Companion.handleIntent(this, getIntent(), this);
    }

    @Override
    protected void onNewIntent(@Nullable Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the newest delivery if the
        // activity is reused.
        setIntent(intent);
        WechatPayProvider.Companion.handleIntent(this, intent, this);
    }

    @Override
    public void onReq(@Nullable BaseReq baseReq) {
        // 微信发起的请求不处理，直接忽略
    }

    @Override
    public void onResp(@Nullable BaseResp baseResp) {
        if (baseResp != null) {
            WechatPayProvider.Companion.dispatchPayResponse(baseResp);
        }
        // Finishes even when the response is null, so the activity never lingers on screen.
        finish();
    }
}
