// Stand-in for the Baidu search SDK (not served): one place a POI search found.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    // BD09
    public LatLng location;
}
