/*
 * Receives a WeChat open SDK payment response and rebroadcasts it over EventBus. onCreate builds
 * an IWXAPI from NetConfig's app id and hands it the launching intent, which calls onResp here.
 * onResp turns a type 5 response into a WxPayFinishBean event, and then the activity finishes.
 */
package com.rennefen.remotecontrol.v13.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dev.lei.mode.bean.WxPayFinishBean;
import com.dev.lei.net.NetConfig;
import com.dev.lei.view.widget.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, NetConfig.getAppId());
        // Passing this as the handler routes the parsed response into onResp below.
        wxapi.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only stores the new intent for later getIntent calls; nothing here passes it to the SDK.
        setIntent(intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(final BaseResp baseResp) {
        // Other response types post no event but still reach finish.
        if (baseResp.getType() == 5) {
            WxPayFinishBean bean = new WxPayFinishBean();
            // Codes 0, -4 and -2 have their own handling. Any other code posts a WxPayFinishBean
            // with finish set to false.
            switch (baseResp.errCode) {
                case 0:
                    Log.e("pay", " " + baseResp.transaction);
                    bean.setFinish(true);
                    // Each branch posts one bean, and only error code 0 sets finish to true.
                    EventBus.getDefault().post(bean);
                    break;
                case -4:
                    ToastUtil.show("微信支付失败");
                    bean.setFinish(false);
                    EventBus.getDefault().post(bean);
                    break;
                case -2:
                    ToastUtil.show("微信支付取消");
                    bean.setFinish(false);
                    EventBus.getDefault().post(bean);
                    break;
                default:
                    bean.setFinish(false);
                    EventBus.getDefault().post(bean);
                    break;
            }
        }
        // Runs for every response, so the activity closes whatever the type or code.
        finish();
    }
}
