/*
 * Holds one track point's direction, GPS time, coordinates, speed and mileage, and converts them
 * into the map library's LatLon and TrackPoint types. Each call to getP or getTrackPoint builds a
 * new object from the current field values.
 */
package com.dev.lei.mode.bean;

import com.rennefen.map.api.bean.LatLon;
import com.rennefen.map.api.bean.TrackPoint;

public class TrackListBean {

    private int direct;
    private String gpsTime;
    private double lat;
    private double lng;
    /**
     * Kept as text and defaults to "0", so getTrackPoint passes "0" when no speed was set.
     */
    private String speed = "0";

    /**
     * 里程
     */
    private Float mileage = 0f;


    public int getDirect() {
        return direct;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public LatLon getP() {
        return new LatLon(lat, lng);
    }

    public String getSpeed() {
        return speed;
    }

    public TrackPoint getTrackPoint() {
        // This class has no setter for mileage, so the value passed is whatever the field holds, 0
        // by default.
        return new TrackPoint(new LatLon(lat, lng), gpsTime, direct, speed, mileage);
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }
}
