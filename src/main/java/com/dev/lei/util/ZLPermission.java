package com.dev.lei.util;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.location.LocationManagerCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission requests (BLE, location, camera, storage) through blankj PermissionUtils.
 * When the user denied before, the hint text is shown first and the request only goes ahead on
 * confirm.
 */
public class ZLPermission {

    private ZLPermission() {
    }

    /** Result as one flag: true when every requested permission is granted. */
    public interface OnGrantListener {
        void onGranted(boolean allGranted);
    }

    /**
     * Full listener; override what you need. onNext runs right before the system request,
     * then onGranted(List) or onDenied(deniedForever, denied), then onGranted(boolean).
     */
    public interface OnPermissionListener extends OnGrantListener {
        default void onNext() {
        }

        default void onGranted(@NonNull List<String> granted) {
        }

        default void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
        }

        @Override
        default void onGranted(boolean allGranted) {
        }
    }

    /** Permissions a BLE scan and connect need on this Android version. */
    private static String[] blePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        }
        return locationPermissions();
    }

    private static String[] locationPermissions() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    public static void requestPermissionBLE(OnGrantListener listener) {
        request(R.string.hint_permission_ble, listener, blePermissions(), blePermissions());
    }

    /**
     * For the background scan service: the BLE permissions, plus the notification permission
     * (Android 13+) for its foreground notification. The notification one is asked but optional.
     */
    public static void requestPermissionBLEScan(OnGrantListener listener) {
        String[] required = blePermissions();
        List<String> all = new ArrayList<>(Arrays.asList(required));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            all.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        request(R.string.hint_permission_ble, listener, all.toArray(new String[0]), required);
    }

    public static void requestPermissionLocation(@StringRes int hintRes, OnGrantListener listener) {
        request(hintRes, listener, locationPermissions(), locationPermissions());
    }

    public static void requestPermissionCamera(@StringRes int hintRes, OnGrantListener listener) {
        String[] permissions = {Manifest.permission.CAMERA};
        request(hintRes, listener, permissions, permissions);
    }

    public static void requestPermissionStorage(@StringRes int hintRes, OnGrantListener listener) {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        request(hintRes, listener, permissions, permissions);
    }

    /**
     * True when the location service is on. Otherwise asks the user to turn it on, opens the
     * location settings and returns false.
     */
    public static boolean checkOpenGPS() {
        LocationManager manager = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && LocationManagerCompat.isLocationEnabled(manager)) {
            return true;
        }
        ToastUtils.showShort("请先开启手机定位服务(GPS)");
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtils.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Asks for permissions; the flag handed to onGranted(boolean) covers only required.
     */
    private static void request(@StringRes int hintRes, OnGrantListener listener,
                                String[] permissions, String[] required) {
        OnPermissionListener full = listener instanceof OnPermissionListener
                ? (OnPermissionListener) listener : null;
        if (full != null) {
            full.onNext();
        }
        PermissionUtils.permission(permissions)
                .explain((activity, denied, shouldRequest) -> new AlertDialog.Builder(activity)
                        .setMessage(hintRes)
                        .setCancelable(false)
                        .setNegativeButton(R.string.cancel, (d, w) -> shouldRequest.start(false))
                        .setPositiveButton(R.string.confirm, (d, w) -> shouldRequest.start(true))
                        .show())
                .callback((isAllGranted, granted, deniedForever, denied) -> {
                    if (full != null) {
                        if (isAllGranted) {
                            full.onGranted(granted);
                        } else {
                            full.onDenied(deniedForever, denied);
                        }
                    }
                    if (listener != null) {
                        listener.onGranted(granted.containsAll(Arrays.asList(required)));
                    }
                })
                .request();
    }
}
