package com.dev.lei.operate;

import com.baidu.mapapi.model.LatLng;
import com.dev.lei.mode.bean.CarPointBean;
import com.rennefen.map.api.bean.LatLon;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the gap between two car fixes with evenly spaced points, so the marker glides instead of
 * jumping.
 */
public class TrackPointFactory {
    /**
     * About 10 m in degrees: one point per step.
     */
    private static final double STEP_DEGREES = 0.0001;
    /**
     * The map plays one point per 200 ms, so 50 points fill the 10 s between polls.
     */
    private static final int MAX_POINTS = 50;

    /**
     * Points after from up to and including to; each carries the given online, direction and LBS
     * flags.
     */
    public static List<CarPointBean> interpolate(LatLng from, LatLng to, boolean online, String direct, boolean lbs) {
        double dLat = to.latitude - from.latitude;
        double dLng = to.longitude - from.longitude;
        double distance = Math.sqrt(dLat * dLat + dLng * dLng);
        int count = (int) Math.min(MAX_POINTS, Math.max(1, Math.ceil(distance / STEP_DEGREES)));
        List<CarPointBean> points = new ArrayList<>(count);
        for (int i = 1; i <= count; i++) {
            double f = (double) i / count;
            CarPointBean point = new CarPointBean();
            point.setLatLng(new LatLon(from.latitude + dLat * f, from.longitude + dLng * f));
            point.setOnline(online);
            point.setDirect(direct);
            point.setLBS(lbs);
            points.add(point);
        }
        return points;
    }
}
