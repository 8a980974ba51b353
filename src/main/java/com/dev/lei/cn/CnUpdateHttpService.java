/*
 * Serves XUpdate's update checks and downloads from the app's own API. asyncGet fetches the
 * upgrade list through ApiClient and turns its first entry into the JSON fields XUpdate parses. It
 * limits repeat prompts per download URL with counts kept in AppStorage. download streams the file
 * through FileDownloader and forwards start, progress, error and completion to XUpdate's callback.
 * The showNotice flag decides whether the latest-version toast appears, and it also lifts the
 * prompt limit.
 */
package com.dev.lei.cn;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dev.lei.app.AppStorage;
import com.dev.lei.mode.bean.UpgradeVersion;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.FileDownloader;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.utils.SessionManager;
import com.google.gson.Gson;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CnUpdateHttpService implements IUpdateHttpService {

    private boolean showNotice;

    public CnUpdateHttpService(Boolean showNotice) {
        this.showNotice = showNotice;
    }

    /**
     * 异步GET请求
     *
     * @param url      请求地址
     * @param params   请求参数
     * @param callBack 返回
     */
    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack) {
        // The url and params passed in are not used; the version list comes from ApiClient.
        ApiClient.getInstance().getUpgradeVersions(new ResultCallback<List<UpgradeVersion>>() {
            @Override
            public void onSuccess(List<UpgradeVersion> data, String msg) {
                // The check time is saved on every successful response, including one with an
                // empty list.
                SessionManager.getInstance().saveCheckUpdateTime();
                if (data.size() > 0) {
                    UpgradeVersion upgradeVersion = data.get(0);

                    HashMap<String, Object> success = new HashMap<>();
                    success.put("code", 0);
                    // A forced update is reported with status 2, and any other update with status
                    // 1.
                    success.put("updateStatus", upgradeVersion.isForce() ? 2 : 1);
                    success.put("versionCode", upgradeVersion.getRevision());
                    success.put("modifyContent", upgradeVersion.getRemark());
                    success.put("versionName", upgradeVersion.getVersion());
                    success.put("downloadUrl", upgradeVersion.getUrl());
                    // The size is divided by 1000 in integer form, so 5,000,000 becomes 5000.
                    success.put("apkSize", upgradeVersion.getSize() / 1000);
                    success.put("apkMd5", upgradeVersion.getMd5sum());
                    String json = new Gson().toJson(success);

                    AppStorage storage = AppStorage.INSTANCE;
                    // The update is passed on while AppStorage's count for this URL is below 3, or
                    // whenever showNotice is set or the update is forced; each pass calls
                    // incrementOpenCount before handing over the JSON.
                    if (storage.getOpenCount(upgradeVersion.getUrl()) < 3 || showNotice
                            || upgradeVersion.isForce()) {
                        storage.incrementOpenCount(upgradeVersion.getUrl());
                        callBack.onSuccess(json);
                        // The update JSON is still handed over first; showNotice then runs when
                        // the installed version code is already at or above the revision.
                        if (AppUtils.getAppVersionCode() >= upgradeVersion.getRevision()) {
                            showNotice();//当前版本是最新版本
                        }
                    } else {
                        // Past the prompt limit the check still completes, reported as no update.
                        success.put("updateStatus", 0);
                        callBack.onSuccess(new Gson().toJson(success));
                    }
                } else {
                    showNotice();//当前版本是最新版本
                }
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                // The error reaches XUpdate before the optional toast.
                callBack.onError(e);
                showNotice();//当前版本是最新版本
            }
        });
    }

    private void showNotice() {
        if (showNotice) {
            ToastUtils.showLong("当前为最新版本");
        }
    }

    /**
     * 异步POST请求
     */
    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack) {

    }

    /**
     * 下载更新
     */
    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull DownloadCallback callback) {
        callback.onStart();
        FileDownloader.getInstance().downloadFile(url, path, new FileDownloader.DownloadListener() {
            @Override
            public void onProgress(int progress, long total) {
                LogUtils.e("下载进度:" + progress);
                // Progress is divided by 100, so a reported 45 reaches XUpdate as 0.45.
                callback.onProgress(progress / 100f, total);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onComplete(File file) {
                callback.onSuccess(file);
            }
        });
    }

    /**
     * 取消下载
     */
    @Override
    public void cancelDownload(@NonNull String url) {

    }
}
