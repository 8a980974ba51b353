package com.dev.lei.mode.bean.response;

/**
 * One map key from api/App/MapParams; mapType "1" is Baidu.
 */
public class MapKeyBean {
    private String mapType;
    private String mapKey;

    public String getMapType() {
        return mapType;
    }

    public String getMapKey() {
        return mapKey;
    }
}
