// Stand-in for the Baidu search SDK (not served): there is no geocoding service here, so every reverse lookup answers "not resolved".
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    // Answers later on the main thread, like a network lookup; nothing is delivered after destroy().
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed) {
            return;
        }
        mainHandler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetReverseGeoCodeResult(ReverseGeoCodeResult.notResolved());
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
