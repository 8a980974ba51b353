/*
 * Holds one locator's reported state, mostly as strings, and gives it to the Baidu map clustering
 * code as a cluster item. getPosition parses the stored latitude and longitude, passes them
 * through CoordinateConverter2 and caches the resulting LatLng on first use. getBitmapDescriptor
 * picks the marker icon from the online flag and the parsed speed. The setters only store values,
 * and none of them clears the cached position.
 */
package com.dev.lei.mode.bean;

import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.dev.lei.R;
import com.dev.lei.utils.CoordinateConverter2;
import com.dev.lei.utils.SpeedParser;

public class LocatorBean implements ClusterItem {
    private String terminalNo;
    private String locatorId;
    /**
     * Starts as an empty string, so getPlateNo returns "" rather than null until setPlateNo is
     * called.
     */
    private String plateNo = "";
    private String lng;
    private String lat;
    private String gpsTime;
    private String speed;
    private String direct;
    private float battery;
    private int isOnline;
    private int isLocate;
    private int serviceState;
    private long intervalTime;
    private String serviceExpireTime;
    /**
     * Converted position, filled on the first getPosition call and then kept for the object's
     * lifetime.
     */
    private LatLng latLng;
    /**
     * Arguments come latitude first. Both are stored as decimal text, so 39.9 becomes "39.9",
     * which getPosition later parses back.
     */
    public LocatorBean(double lat, double lng) {
        this.lng = "" + lng;
        this.lat = "" + lat;
    }

    public float getBattery() {
        return battery;
    }


    public String getDirect() {
        return direct;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    public int getIsLocate() {
        return isLocate;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getLocatorId() {
        return locatorId;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getServiceExpireTime() {
        return serviceExpireTime;
    }

    public int getServiceState() {
        return serviceState;
    }

    public String getSpeed() {
        return speed;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setBattery(float battery) {
        this.battery = battery;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setIsLocate(int isLocate) {
        this.isLocate = isLocate;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLocatorId(String locatorId) {
        this.locatorId = locatorId;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public void setServiceExpireTime(String serviceExpireTime) {
        this.serviceExpireTime = serviceExpireTime;
    }

    public void setServiceState(int serviceState) {
        this.serviceState = serviceState;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        int id;
        // Only isOnline == 1 counts as online; any other value, such as 0, gives the offline icon
        // without looking at speed. When online, a parsed speed above zero picks the running icon,
        // and zero or less picks the stationary one.
        if(isOnline == 1){
            double speedStart = SpeedParser.parse(speed);
            if(speedStart > 0)
                id = R.drawable.car_run_locator;
            else
                id = R.drawable.car_on_locator;
        }else
            id = R.drawable.car_off_locator;

        return BitmapDescriptorFactory.fromResource(id);
    }

    @Override
    public LatLng getPosition() {
        if(latLng == null){
            // Double.valueOf throws if lat or lng is null or not numeric, so both must hold
            // numbers before the first call. The converter's result is read as latitude at index 0
            // and longitude at index 1.
            double[] result = CoordinateConverter2.convert(Double.valueOf(lat),Double.valueOf(lng));
            latLng = new LatLng(result[0],result[1]);
        }
        return latLng;
    }

    public void convert(){
    }
}
