/*
 * First step of an avatar change. When the upload succeeds, it asks the server to set the avatar
 * to the first returned address, and AvatarUpdateCallback handles that reply. When it fails, it
 * reports the change error.
 */
package com.dev.lei.view.ui;

import com.dev.lei.mode.bean.AvatarBean;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;

import java.util.List;

class AvatarUploadCallback implements ResultCallback<List<AvatarBean>> {
    final UserInfoActivity activity;
    /**
     * The picked local files, kept so the second step can display the first one without
     * downloading it again.
     */
    final List files;

    AvatarUploadCallback(UserInfoActivity $activity, List $files) {
        activity = $activity;
        files = $files;
    }

    @Override
    public void onSuccess(List<AvatarBean> avatarList, String msg) {
        ApiClient.getInstance().updateAvatar(avatarList.get(0).getAvatar(), new AvatarUpdateCallback(this));

    }

    @Override
    public void onError(int code, String msg, Throwable e) {
        activity.showChangeError();
    }
}
