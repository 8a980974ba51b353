/*
 * Carries what a car's map point needs: its position as the map library's LatLon, its heading as a
 * string, an online flag, and whether the position was obtained through LBS.
 */
package com.dev.lei.mode.bean;

import com.rennefen.map.api.bean.LatLon;

public class CarPointBean {
    private LatLon latLng;
    private String direct;
    private boolean online;
    /**
     * False unless setLBS is called; the initializer gives the same value as the boolean default.
     */
    private boolean isLBS = false;


    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public LatLon getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLon latLng) {
        this.latLng = latLng;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isLBS() {
        return isLBS;
    }

    public void setLBS(boolean LBS) {
        isLBS = LBS;
    }
}
