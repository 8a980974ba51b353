package com.dev.lei.mode.bean;

/**
 * Car state pushed over the TCP link. Only the location part is kept; convertInfoBean turns it
 * into the same snapshot that the HTTP poll returns.
 */
public class TcpCarState {
    private String gpsTime;
    private String lng;
    private String lat;
    private String direct;
    private boolean isOnline;
    private boolean isLocate;
    private int isLbsLocate;

    public CarNowInfoBean convertInfoBean() {
        CarNowInfoBean bean = new CarNowInfoBean();
        bean.setGpsTime(gpsTime);
        bean.setLng(lng);
        bean.setLat(lat);
        bean.setDirect(direct);
        bean.setIsOnline(isOnline);
        bean.setIsLocate(isLocate);
        bean.setIsLbsLocate(isLbsLocate);
        return bean;
    }
}
