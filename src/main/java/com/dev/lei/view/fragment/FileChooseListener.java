/*
 * Receives the picture picker's result and answers the upload callback held by HtmlFragment2. A
 * picked file that exists on disk is passed to the page as a file Uri. An empty result, an
 * unresolved path, a missing file or a cancel answers empty through cancelFileCallback. Every path
 * leaves the fragment's callback cleared.
 */
package com.dev.lei.view.fragment;

import android.net.Uri;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.util.PictureUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

class FileChooseListener implements OnResultCallbackListener<LocalMedia> {
    final HtmlFragment2 owner;

    FileChooseListener(HtmlFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        // With no pending upload there is nothing to answer, so the result is dropped with no
        // toast.
        if (owner.getFileCallback() == null) {
            return;
        }
        if (result.size() > 0) {
            // Only the first item is used, even if more were returned.
            LocalMedia localMedia = result.get(0);
            String imagePath = PictureUtil.getPath(localMedia);
            if (!StringUtils.isEmpty(imagePath)) {
                File imgFile = new File(imagePath);
                if (imgFile.exists()) {
                    Uri uri = Uri.fromFile(imgFile);
                    owner.getFileCallback().onReceiveValue(uri);
                    // Cleared after one delivery so an upload is never answered twice. The
                    // failure paths below answer it empty and clear it too.
                    owner.setFileCallback(null);
                    return;
                }

                ToastUtils.showShort("未找到图片");
                owner.cancelFileCallback();
                return;
            }

            ToastUtils.showShort("未找到图片");
            owner.cancelFileCallback();
            return;
        }

        ToastUtils.showShort("未选择图片");
        owner.cancelFileCallback();
    }

    @Override
    public void onCancel() {
        owner.cancelFileCallback();
    }
}
