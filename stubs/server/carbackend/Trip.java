// A trip of a car in the car backend stand-in: its track points, with distance, duration and speeds computed from them.
package carbackend;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class Trip {
    private static final double EARTH_RADIUS_KM = 6371.0088;

    /** One track sample (the app's TrackListBean). */
    static class Point {
        final LocalDateTime time;
        final double lat;
        final double lng;
        /** km/h over the leg that ends here, 0 at the start */
        final double speed;
        /** heading in degrees, 0 north, clockwise */
        final int direct;
        /** km from the trip's start */
        final double mileage;

        Point(LocalDateTime time, double lat, double lng, double speed, int direct, double mileage) {
            this.time = time;
            this.lat = lat;
            this.lng = lng;
            this.speed = speed;
            this.direct = direct;
            this.mileage = mileage;
        }

        JsonObject bean() {
            JsonObject o = new JsonObject();
            o.addProperty("gpsTime", Store.format(time));
            o.addProperty("lat", lat);
            o.addProperty("lng", lng);
            o.addProperty("speed", String.format(Locale.ROOT, "%.0f", speed));
            o.addProperty("direct", direct);
            o.addProperty("mileage", (float) round1(mileage));
            return o;
        }
    }

    final String id;
    final LocalDateTime begin;
    final LocalDateTime end;
    final List<Point> points = new ArrayList<>();
    /** empty until api/Car/ParseTravelAddress resolves them */
    String beginAddress = "";
    String endAddress = "";

    /** The points (lat, lng pairs, at least two) are passed through at even time steps from begin to end. */
    Trip(String id, LocalDateTime begin, LocalDateTime end, List<double[]> latLngs) {
        this.id = id;
        this.begin = begin;
        this.end = end;
        long stepMillis = Duration.between(begin, end).toMillis() / (latLngs.size() - 1);
        double mileage = 0;
        for (int i = 0; i < latLngs.size(); i++) {
            double[] p = latLngs.get(i);
            LocalDateTime t = begin.plusNanos(stepMillis * i * 1_000_000L);
            if (i == latLngs.size() - 1) t = end;
            double speed = 0;
            int direct = 0;
            if (i > 0) {
                double[] q = latLngs.get(i - 1);
                double km = distanceKm(q[0], q[1], p[0], p[1]);
                mileage += km;
                double hours = Duration.between(points.get(i - 1).time, t).toMillis() / 3_600_000.0;
                speed = hours > 0 ? km / hours : 0;
                direct = bearing(q[0], q[1], p[0], p[1]);
            }
            points.add(new Point(t, p[0], p[1], speed, direct, mileage));
        }
    }

    double mileageKm() {
        return points.get(points.size() - 1).mileage;
    }

    long seconds() {
        return Duration.between(begin, end).getSeconds();
    }

    double maxSpeed() {
        double max = 0;
        for (Point p : points) max = Math.max(max, p.speed);
        return max;
    }

    double avgSpeed() {
        return seconds() > 0 ? mileageKm() / (seconds() / 3600.0) : 0;
    }

    Point first() {
        return points.get(0);
    }

    Point last() {
        return points.get(points.size() - 1);
    }

    /** The app's DriveRecordBean. */
    JsonObject bean() {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("beginTime", Store.format(begin));
        o.addProperty("endTime", Store.format(end));
        o.addProperty("beginAddress", beginAddress);
        o.addProperty("endAddress", endAddress);
        o.addProperty("totalMileage", round1(mileageKm()));
        o.addProperty("totalSecond", seconds());
        o.addProperty("avgSpeed", round1(avgSpeed()));
        o.addProperty("maxSpeed", round1(maxSpeed()));
        return o;
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    static int bearing(double lat1, double lng1, double lat2, double lng2) {
        double y = Math.sin(Math.toRadians(lng2 - lng1)) * Math.cos(Math.toRadians(lat2));
        double x = Math.cos(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2))
                - Math.sin(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(lng2 - lng1));
        return (int) Math.round((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    /** No geocoder behind the stand-in: an address is the position written out. */
    static String address(double lat, double lng) {
        return String.format(Locale.ROOT, "%s%.5f°, %s%.5f°", lat >= 0 ? "北纬" : "南纬", Math.abs(lat),
                lng >= 0 ? "东经" : "西经", Math.abs(lng));
    }
}
