package com.dev.lei.operate;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.Utils;

/**
 * The phone's own position from the Baidu location SDK, in bd09ll so it can be drawn on a Baidu
 * map directly.
 */
public class LocationHelper {
    private static final int DEFAULT_SCAN_SPAN = 2000;

    private LocationClient client;
    private BDAbstractLocationListener listener;
    private int scanSpan = DEFAULT_SCAN_SPAN;

    /**
     * scanSpan: ms between fixes; 0 or less uses 2000 ms.
     */
    public void setLocationListener(int scanSpan, BDAbstractLocationListener listener) {
        this.scanSpan = scanSpan > 0 ? scanSpan : DEFAULT_SCAN_SPAN;
        this.listener = listener;
    }

    /**
     * The client is built on first start and dropped by stopLocation, so a listener set in between
     * is the one registered.
     */
    public void startLocation() {
        if (client == null) {
            try {
                client = new LocationClient(Utils.getApp());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setScanSpan(scanSpan);
            client.setLocOption(option);
            if (listener != null) {
                client.registerLocationListener(listener);
            }
        }
        client.start();
    }

    public void stopLocation() {
        if (client != null) {
            client.stop();
            client = null;
        }
    }
}
