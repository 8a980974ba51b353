// Stand-in for the Baidu search SDK (not served): there is no geocoding service here; a reverse lookup answers the address a run has put within about 100 m of the point, else "not resolved".
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.LinkedHashMap;
import java.util.Map;

public class GeoCoder {

    private static final double NEAR_DEGREES = 0.001;
    private static final Map<LatLng, ReverseGeoCodeResult.AddressComponent> places = new LinkedHashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    /** For the runs: the address at a point (BD09). */
    public static void putAddress(LatLng point, String province, String city, String district, String street, String number) {
        ReverseGeoCodeResult.AddressComponent a = new ReverseGeoCodeResult.AddressComponent();
        a.province = province;
        a.city = city;
        a.district = district;
        a.street = street;
        a.streetNumber = number;
        places.put(point, a);
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    // Answers later on the main thread, like a network lookup; nothing is delivered after destroy().
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed) {
            return;
        }
        ReverseGeoCodeResult result = ReverseGeoCodeResult.notResolved();
        for (Map.Entry<LatLng, ReverseGeoCodeResult.AddressComponent> place : places.entrySet()) {
            LatLng p = place.getKey();
            if (Math.abs(p.latitude - option.location.latitude) < NEAR_DEGREES
                    && Math.abs(p.longitude - option.location.longitude) < NEAR_DEGREES) {
                result = new ReverseGeoCodeResult(place.getValue());
            }
        }
        ReverseGeoCodeResult answer = result;
        mainHandler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetReverseGeoCodeResult(answer);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
