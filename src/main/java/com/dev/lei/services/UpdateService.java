/*
 * Downloads an app update on the IntentService worker thread, checks it, and reports the outcome
 * through broadcasts. onHandleIntent reads the URL extra, builds a save directory under the app's
 * external files dir and hands both to FileDownloader with a listener. Progress goes out as
 * ACTION_UPDATE_PROGRESS, and errors go out as ACTION_DOWNLOAD_FAILED. A completed file passes a
 * signature check before the install is posted to the main handler. Action names are prefixed with
 * the package name, so receivers must build them the same way.
 */
package com.dev.lei.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.app.BaseMainApplication;
import com.dev.lei.net.FileDownloader;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateService extends IntentService {
    private String url = "";

    private String savePath = "";
    public static final String EXTRA_URL = "key_url";
    public static final String ACTION_UPDATE_PROGRESS = Utils.getApp().getPackageName()+".ACTION_UPDATE_PROGRESS";
    public static final String EXTRA_PROGRESS = "key_progress";
    public static final String ACTION_DOWNLOAD_SUCCESS = Utils.getApp().getPackageName()+".ACTION_DOWNLOAD_SUCCESS";
    public static final String ACTION_DOWNLOAD_FAILED = Utils.getApp().getPackageName()+".ACTION_DOWNLOAD_FAILED";

    /**
     * Creates an IntentService.
     *
     * @param name Used to name the worker thread.
     */
    public UpdateService(String name) {
        super(name);
    }

    public UpdateService() {
        super("UpdateService");
    }

    /**
     * Accepts the file only if it parses as a package, declares this app's package name and has a
     * signer set equal to the installed app's. Any exception counts as a rejection.
     */
    private boolean isSignedLikeInstalledApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // Signers are compared as sets, so order is ignored. An archive signed by {A} against
            // an installed {A} passes, while {A,B} against {A} fails.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        url = intent.getStringExtra(EXTRA_URL);

        // A missing or empty URL downloads nothing and sends no broadcast.
        if (StringUtils.isEmpty(url)) {

            return;
        }
        File file = new File(this.getExternalFilesDir(null), "ExampleCar");
        // The trailing separator makes savePath a directory prefix for the downloader.
        savePath = file.getAbsolutePath() + File.separator;
        FileDownloader.DownloadListener listener = new FileDownloader.DownloadListener() {
            @Override
            public void onProgress(int progress, long total) {
                Intent intent = new Intent(ACTION_UPDATE_PROGRESS);
                intent.putExtra(EXTRA_PROGRESS, progress);
                getApplicationContext().sendBroadcast(intent);
            }

            @Override
            public void onError(Exception e) {
                Intent intent = new Intent(ACTION_DOWNLOAD_FAILED);
                getApplicationContext().sendBroadcast(intent);
            }


            private void installApk(File file) {
                Intent installFileIntent = new Intent(Intent.ACTION_VIEW);
                // The authority is the package name plus ".file", so it must match a declared
                // FileProvider. The read-permission flag lets the installer open the content URI.
                Uri apkUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".file", file);
                installFileIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                installFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // NEW_TASK is required because the installer is started from the application
                // context rather than an activity.
                installFileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Success is broadcast before the installer launches, and afterwards every
                // activity is finished.
                Intent intent = new Intent(ACTION_DOWNLOAD_SUCCESS);
                getApplicationContext().sendBroadcast(intent);
                Utils.getApp().getApplicationContext().startActivity(installFileIntent);
                //退出app
                ActivityUtils.finishAllActivities();
            }


            @Override
            public void onComplete(File file) {
                // A null file and a signature mismatch are both reported as the same failure
                // broadcast as a download error, so receivers cannot tell them apart.
                if (file == null || !isSignedLikeInstalledApp(file)) {
                    Intent intent = new Intent(ACTION_DOWNLOAD_FAILED);
                    getApplicationContext().sendBroadcast(intent);
                    return;
                }
                // 在主线程中执行UI操作
                BaseMainApplication.mainHandler.post(() -> installApk(file));
            }
        };
        FileDownloader.getInstance().downloadFile(url, savePath, listener);
    }
}
