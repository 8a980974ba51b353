/*
 * Second step of an avatar change: once the server accepts the new avatar address, the picked
 * local file is shown; if not, the change error is reported.
 */
package com.dev.lei.view.ui;

import com.dev.lei.net.ResultCallback;

class AvatarUpdateCallback implements ResultCallback<Object> {
    final AvatarUploadCallback callback;

    AvatarUpdateCallback(AvatarUploadCallback $callback) {
        callback = $callback;
    }

    @Override
    public void onError(int code, String msg, Throwable e) {
        callback.activity.showChangeError();
    }

    @Override
    public void onSuccess(Object result, String msg) {
        callback.activity.showAvatar(callback.files);
    }
}
