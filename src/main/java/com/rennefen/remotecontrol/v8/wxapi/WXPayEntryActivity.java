package com.rennefen.remotecontrol.v8.wxapi;

import com.rennefen.zllib.pay.wx.WechatPayCallbackActivity;

/**
 * <pre>
 *     desc  : 微信支付页
 * </pre>
 */
public class WXPayEntryActivity extends WechatPayCallbackActivity {
}
