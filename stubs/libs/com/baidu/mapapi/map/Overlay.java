// Stand-in for the Baidu map SDK (not served): something drawn on the map; kept in its BaiduMap's list until removed.
package com.baidu.mapapi.map;

public class Overlay {

    // The map holding this overlay, null once removed.
    BaiduMap map;
    boolean visible = true;

    Overlay() {
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
