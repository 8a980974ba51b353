package com.dev.lei.operate;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

/**
 * Loads the Google map of a SupportMapFragment and hands it to the listener once it is ready
 * (later, on the main thread). A null fragment loads nothing.
 */
public class MapLoader {

    public interface OnMapReadyListener {
        void onMapReady(GoogleMap googleMap);
    }

    public MapLoader(SupportMapFragment mapFragment, OnMapReadyListener listener) {
        if (mapFragment != null && listener != null) {
            mapFragment.getMapAsync(listener::onMapReady);
        }
    }
}
