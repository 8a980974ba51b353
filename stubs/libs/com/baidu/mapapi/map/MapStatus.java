// Stand-in for the Baidu map SDK (not served): where the map looks.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public final float rotate;
    // A status from Builder leaves what was not set as null / NaN; applying it keeps the map's value.
    public final LatLng target;
    public final float zoom;
    public final Point targetScreen;

    MapStatus(float rotate, LatLng target, float zoom, Point targetScreen) {
        this.rotate = rotate;
        this.target = target;
        this.zoom = zoom;
        this.targetScreen = targetScreen;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(0f, target, zoom, null);
        }
    }
}
