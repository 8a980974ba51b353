package com.dev.lei.util;

/**
 * Geographic distance helpers.
 */
public class GeoHasher {

    /** Mean earth radius in km. */
    private static final double EARTH_RADIUS_KM = 6371.0088;

    private GeoHasher() {
    }

    /**
     * Great-circle (haversine) distance between two points, in kilometres.
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
