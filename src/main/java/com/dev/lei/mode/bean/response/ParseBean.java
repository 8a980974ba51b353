/*
 * Holds one parsed address pair, a begin and an end address, together with an id. All three are
 * plain strings that stay null until their setters are called.
 */
package com.dev.lei.mode.bean.response;

public class ParseBean {
    private String beginAddress;
    private String endAddress;
    private String id;
    public String getBeginAddress() {
        return beginAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getId() {
        return id;
    }

    public void setBeginAddress(String beginAddress) {
        this.beginAddress = beginAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setId(String id) {
        this.id = id;
    }



}
