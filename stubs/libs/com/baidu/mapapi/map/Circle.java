// Stand-in for the Baidu map SDK (not served): a circle of a radius in metres around a point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Circle extends Overlay {

    private LatLng center;
    private final int radius;
    private final int fillColor;
    private final Stroke stroke;

    Circle(CircleOptions options) {
        center = options.center;
        radius = options.radius;
        fillColor = options.fillColor;
        stroke = options.stroke;
    }

    public LatLng getCenter() {
        return center;
    }

    public int getRadius() {
        return radius;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }
}
