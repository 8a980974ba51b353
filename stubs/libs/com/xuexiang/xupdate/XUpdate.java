// Stand-in for XUpdate (library not served by Maven): asks an IUpdateHttpService for the update JSON, offers a newer version in an AlertDialog, downloads and installs it.
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class XUpdate {

    private static final String TAG = "XUpdate";
    private static final XUpdate INSTANCE = new XUpdate();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Application app;

    public static XUpdate get() {
        return INSTANCE;
    }

    public void init(Application application) {
        app = application;
    }

    public static Builder newBuild(Context context, String url) {
        return new Builder(context, url);
    }

    public static class Builder {
        private final Context context;
        private final String url;
        private IUpdateHttpService httpService;
        private boolean get = true;
        private boolean wifiOnly = true;

        Builder(Context context, String url) {
            this.context = context != null ? context : INSTANCE.app;
            this.url = url;
        }

        public Builder updateHttpService(IUpdateHttpService service) {
            httpService = service;
            return this;
        }

        public Builder isGet(boolean isGet) {
            get = isGet;
            return this;
        }

        public Builder isWifiOnly(boolean isWifiOnly) {
            wifiOnly = isWifiOnly;
            return this;
        }

        /**
         * Checks once. A failed check, or an answer with no newer version, shows nothing here: the http
         * service reports "already the latest" itself.
         */
        public void update() {
            if (httpService == null) {
                throw new IllegalStateException("XUpdate: updateHttpService is not set");
            }
            if (wifiOnly && !onWifi(context)) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("appKey", context.getPackageName());
            params.put("versionCode", versionCode(context));
            IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(String result) {
                    INSTANCE.main.post(() -> onResult(result));
                }

                @Override
                public void onError(Throwable throwable) {
                    Log.w(TAG, "update check failed", throwable);
                }
            };
            if (get) {
                httpService.asyncGet(url, params, callback);
            } else {
                httpService.asyncPost(url, params, callback);
            }
        }

        private void onResult(String json) {
            Offer offer;
            try {
                offer = new Offer(new JSONObject(json));
            } catch (JSONException e) {
                Log.w(TAG, "bad update answer: " + json, e);
                return;
            }
            // updateStatus 0 = none, 1 = optional, 2 = forced
            if (offer.code != 0 || offer.updateStatus == 0 || offer.downloadUrl.isEmpty()
                    || offer.versionCode <= versionCode(context)) {
                return;
            }
            Activity activity = context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
            if (activity != null) {
                new Prompt(activity, httpService, offer).show();
            }
        }
    }

    private static long versionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static boolean onWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm != null ? cm.getActiveNetwork() : null;
        NetworkCapabilities caps = network != null ? cm.getNetworkCapabilities(network) : null;
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** The version the answer offers. */
    private static final class Offer {
        final int code;
        final int updateStatus;
        final long versionCode;
        final String versionName;
        final String modifyContent;
        final String downloadUrl;
        final long apkSize; // KB
        final String apkMd5;

        Offer(JSONObject o) {
            code = o.optInt("code", 0);
            updateStatus = o.optInt("updateStatus", 0);
            versionCode = o.optLong("versionCode", 0);
            versionName = o.optString("versionName", "");
            modifyContent = o.optString("modifyContent", "");
            downloadUrl = o.optString("downloadUrl", "");
            apkSize = o.optLong("apkSize", 0);
            apkMd5 = o.optString("apkMd5", "");
        }

        boolean forced() {
            return updateStatus == 2;
        }
    }

    /** The update dialog, then the download with its progress dialog. */
    private static final class Prompt implements IUpdateHttpService.DownloadCallback {
        private final Activity activity;
        private final IUpdateHttpService httpService;
        private final Offer offer;
        private AlertDialog progressDialog;
        private boolean cancelled;

        Prompt(Activity activity, IUpdateHttpService httpService, Offer offer) {
            this.activity = activity;
            this.httpService = httpService;
            this.offer = offer;
        }

        void show() {
            if (activity.isFinishing()) {
                return;
            }
            StringBuilder message = new StringBuilder();
            if (offer.apkSize > 0) {
                message.append("新版本大小：").append(offer.apkSize >= 1024
                        ? String.format(Locale.US, "%.1fMB", offer.apkSize / 1024f) : offer.apkSize + "KB").append("\n\n");
            }
            message.append(offer.modifyContent);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle("是否升级到" + offer.versionName + "版本？")
                    .setMessage(message)
                    .setCancelable(!offer.forced())
                    .setPositiveButton("升级", (d, which) -> startDownload());
            if (!offer.forced()) {
                builder.setNegativeButton("取消", null);
            }
            builder.show();
        }

        private void startDownload() {
            cancelled = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle("正在下载新版本")
                    .setMessage("0%")
                    .setCancelable(false);
            if (!offer.forced()) {
                builder.setNegativeButton("取消", (d, which) -> {
                    cancelled = true;
                    httpService.cancelDownload(offer.downloadUrl);
                });
            }
            progressDialog = builder.show();
            File dir = new File(activity.getCacheDir(), "xupdate");
            httpService.download(offer.downloadUrl, dir.getAbsolutePath(), fileName(offer.downloadUrl), this);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(float progress, long total) {
            INSTANCE.main.post(() -> {
                if (!cancelled && progressDialog.isShowing()) {
                    progressDialog.setMessage(Math.round(progress * 100) + "%");
                }
            });
        }

        @Override
        public void onSuccess(File file) {
            // off the main thread when the service calls from its worker, as the digest may take a while
            boolean intact = offer.apkMd5.isEmpty() || offer.apkMd5.equalsIgnoreCase(md5(file));
            INSTANCE.main.post(() -> {
                if (cancelled) {
                    return;
                }
                if (intact) {
                    progressDialog.dismiss();
                    install(activity, file);
                } else {
                    failed(new IllegalStateException("apk md5 mismatch: " + file));
                }
            });
        }

        @Override
        public void onError(Throwable throwable) {
            INSTANCE.main.post(() -> {
                if (!cancelled) {
                    failed(throwable);
                }
            });
        }

        private void failed(Throwable throwable) {
            Log.w(TAG, "update download failed", throwable);
            progressDialog.dismiss();
            Toast.makeText(activity, "新版本下载失败", Toast.LENGTH_SHORT).show();
            if (offer.forced()) {
                show(); // a forced update leaves no way on but to retry
            }
        }
    }

    private static String fileName(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        return path == null || path.isEmpty() ? "update.apk" : path;
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Opens the system installer through the app's FileProvider (authority packageName + ".file"). */
    private static void install(Context context, File apk) {
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".file", apk);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // no provider covering the cache dir, or no installer
            Log.w(TAG, "cannot open the installer", e);
            Toast.makeText(context, "安装包已下载：" + apk.getAbsolutePath(), Toast.LENGTH_LONG).show();
        }
    }
}
