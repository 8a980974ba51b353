// Stand-in for Aliyun push's MessageReceiver (not served; a host service): the app's subclass, declared in the manifest
// for ACTION_RECEIVE, gets the notifications CloudPushService.deliverNotification hands the registered app.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

    static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_SUMMARY = "summary";
    static final String EXTRA_MAP = "extraMap";

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        onNotification(context, intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_SUMMARY),
                (Map<String, String>) intent.getSerializableExtra(EXTRA_MAP));
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);
}
