/*
 * Empty subclass; all behavior comes from WxCallbackActivity.
 */
package com.rennefen.remotecontrol.v8.wxapi;

import com.rennefen.zllib.wx.api.WxCallbackActivity;

public class WXEntryActivity extends WxCallbackActivity {

}
