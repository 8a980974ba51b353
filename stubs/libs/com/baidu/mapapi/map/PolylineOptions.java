// Stand-in for the Baidu map SDK (not served): options of a Polyline.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {

    List<LatLng> points = new ArrayList<>();
    int color = 0xFF000000;
    int width = 5;
    boolean dottedLine;
    boolean keepScale = true;
    BitmapDescriptor customTexture;

    public PolylineOptions points(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    // Pixels.
    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions dottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    // Whether the line keeps its width while the map zooms.
    public PolylineOptions keepScale(boolean keepScale) {
        this.keepScale = keepScale;
        return this;
    }

    public PolylineOptions customTexture(BitmapDescriptor texture) {
        this.customTexture = texture;
        return this;
    }

    @Override
    Overlay newOverlay() {
        return new Polyline(this);
    }
}
