// Stand-in for the Baidu search SDK (not served): there is no POI service here; a nearby search answers the places a run has put whose name or address holds the keyword, within the radius of the point.
package com.baidu.mapapi.search.poi;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private static final List<PoiInfo> places = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    /** For the runs: a place at a point (BD09). */
    public static void putPlace(LatLng point, String name, String address) {
        PoiInfo p = new PoiInfo();
        p.location = point;
        p.name = name;
        p.address = address;
        places.add(p);
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    // Answers later on the main thread, like a network search; nothing is delivered after destroy().
    public boolean searchNearby(PoiNearbySearchOption option) {
        if (destroyed) {
            return false;
        }
        List<PoiInfo> found = new ArrayList<>();
        float[] metres = new float[1];
        for (PoiInfo p : places) {
            Location.distanceBetween(option.location.latitude, option.location.longitude, p.location.latitude,
                    p.location.longitude, metres);
            if ((p.name.contains(option.keyword) || p.address.contains(option.keyword)) && metres[0] <= option.radius) {
                found.add(p);
            }
        }
        PoiResult answer = new PoiResult(found);
        mainHandler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetPoiResult(answer);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
