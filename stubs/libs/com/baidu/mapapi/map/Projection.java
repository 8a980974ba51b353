// Stand-in for the Baidu map SDK (not served): maps a point to the screen, linearly around the status target.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {

    private final MapStatus status;

    Projection(MapStatus status) {
        this.status = status;
    }

    public Point toScreenLocation(LatLng point) {
        double perDegree = pixelsPerDegree(status.zoom);
        // North-south degrees grow with latitude, as on a Mercator map.
        double perDegreeLat = perDegree / Math.cos(Math.toRadians(status.target.latitude));
        int x = status.targetScreen.x + (int) Math.round((point.longitude - status.target.longitude) * perDegree);
        int y = status.targetScreen.y - (int) Math.round((point.latitude - status.target.latitude) * perDegreeLat);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point screen) {
        double perDegree = pixelsPerDegree(status.zoom);
        double perDegreeLat = perDegree / Math.cos(Math.toRadians(status.target.latitude));
        return new LatLng(status.target.latitude - (screen.y - status.targetScreen.y) / perDegreeLat,
                status.target.longitude + (screen.x - status.targetScreen.x) / perDegree);
    }

    // 256-pixel world at zoom 0, doubling with each level.
    static double pixelsPerDegree(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    static double zoomFor(double pixelsPerDegree) {
        return Math.log(pixelsPerDegree * 360 / 256) / Math.log(2);
    }
}
