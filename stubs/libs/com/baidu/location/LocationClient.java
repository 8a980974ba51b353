// Stand-in for the Baidu location SDK (not served): keeps its option and listeners; there is no GPS on the JVM, so a started client reports the position a run has set (none: no fix).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static boolean agreePrivacy;
    private static String key;
    // In the coordinate type the option asks for; null until a run sets it.
    private static BDLocation position;

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption locOption = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public static void setKey(String apiKey) {
        key = apiKey;
    }

    /** Where the phone is, for the runs: started clients report it from then on. */
    public static void setPosition(double latitude, double longitude) {
        position = new BDLocation(latitude, longitude);
    }

    public LocationClientOption getLocOption() {
        return locOption;
    }

    public void setLocOption(LocationClientOption option) {
        this.locOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    // The first fix comes a moment later on the main thread, as from the SDK.
    public void start() {
        started = true;
        mainHandler.post(() -> {
            if (!started || position == null) {
                return;
            }
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(position);
            }
        });
    }

    public void stop() {
        started = false;
    }
}
