// Stand-in for the Baidu map SDK (not served): options an overlay is made from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    OverlayOptions() {
    }

    abstract Overlay newOverlay();
}
