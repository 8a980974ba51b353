/*
 * Handles the reply to a key nickname update for AddKeyInfoActivity. An error shows the message
 * with the code appended. Success shows the message, posts the new nickname on the default
 * EventBus and closes the activity.
 */
package com.dev.lei.view.ui;

import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.mode.event.EventUpdateKeyInfo;
import com.dev.lei.net.ResultCallback;

import org.greenrobot.eventbus.EventBus;

class UpdateKeyCallback implements ResultCallback<Object> {
    final AddKeyInfoActivity activity;

    final String nickname;

    UpdateKeyCallback(final AddKeyInfoActivity activity, final String nickname) {
        this.activity = activity;
        this.nickname = nickname;
    }

    @Override
    public void onError(int code, String message, Throwable throwable) {
        ToastUtils.showShort(message + code);
    }

    @Override
    public void onSuccess(Object data, String message) {
        ToastUtils.showShort(message);
        EventBus.getDefault().post(new EventUpdateKeyInfo(nickname));
        activity.finish();
    }
}
