package com.dev.lei.cn;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.dev.lei.mode.event.PushMsgEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/** 推送通知：附加字段即 PushMsgEvent (time, soundText, dataType, dataCate)，交给当前界面处理。 */
public class CnPushMessageReceiver extends MessageReceiver {

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        if (extraMap == null) {
            return;
        }
        Gson gson = new Gson();
        EventBus.getDefault().post(gson.fromJson(gson.toJson(extraMap), PushMsgEvent.class));
    }
}
