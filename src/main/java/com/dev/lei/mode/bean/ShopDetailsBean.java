package com.dev.lei.mode.bean;

import java.util.List;

/**
 * Details of one service shop.
 */
public class ShopDetailsBean {
    private String name;
    private String mobile;
    private String telephone;
    private String beginTime;
    private String endTime;
    private String address;
    private double lat;
    private double lng;
    private List<String> serviceItemNames;
    private List<String> imagePaths;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public List<String> getServiceItemNames() {
        return serviceItemNames;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }
}
