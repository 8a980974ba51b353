// Stand-in for the Alipay SDK (payment host service): a billing stand-in that answers unpaid; every payment ends as failed, the order unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    // resultStatus 4000: the order was not paid.
    private static final String STATUS_FAILED = "4000";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_FAILED);
        result.put("result", "");
        result.put("memo", "订单支付失败");
        return result;
    }
}
