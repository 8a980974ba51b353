/*
 * Receives WeChat OpenSDK callbacks and passes each intent to WxApiManager.handleIntent, with this
 * activity as the handler. Both the first launch and any later delivery to a reused instance are
 * handled. Non-null responses go to WxApiManager.dispatchResponse, and the activity closes after
 * every response.
 */
package com.rennefen.zllib.wx.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.jetbrains.annotations.Nullable;

/**
 * 微信 OpenSDK 回调 Activity，把收到的回调交给 {@link WxApiManager} 分发。
 */
public class WxCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxApiManager.handleIntent(this, getIntent(), this);
    }

    @Override
    protected void onNewIntent(@Nullable Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that a later getIntent call sees it instead of the original
        // launch intent.
        setIntent(intent);
        WxApiManager.handleIntent(this, intent, this);
    }

    @Override
    public void onReq(@Nullable BaseReq baseReq) {
        // 微信发起的反向请求，暂时忽略
    }

    @Override
    public void onResp(@Nullable BaseResp baseResp) {
        if (baseResp != null) {
            WxApiManager.dispatchResponse(baseResp);
        }
        // Called whether or not a response arrived, so a null callback still closes the screen.
        finish();
    }
}
