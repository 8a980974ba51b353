/*
 * Public string fields for a location record, each starting as an empty string.
 */
package com.dev.lei.mode.bean.response;

public class LbsBean {

    public String carId = "";
    public String lng = "";
    public String lat = "";
    public String radius = "";
    public String address = "";

}
