// Stand-in for the Baidu map SDK (not served): a line through points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Polyline extends Overlay {

    private List<LatLng> points;
    private final int color;
    private final int width;
    private final boolean dottedLine;
    private final boolean keepScale;
    private final BitmapDescriptor customTexture;

    Polyline(PolylineOptions options) {
        points = options.points;
        color = options.color;
        width = options.width;
        dottedLine = options.dottedLine;
        keepScale = options.keepScale;
        customTexture = options.customTexture;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }
}
