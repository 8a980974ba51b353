// Location endpoints of the car backend stand-in: map key, trips by day, track points, geo-fences and the LBS cell area.
package carbackend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Trips, tracks and the LBS area are GPS service data: the car must be the account's own, or
 * lent to it with location rights ("1"), have a GPS terminal, and an unexpired service.
 */
class LocationEndpoints {
    /** the only map the CN build shows: Baidu */
    static final String MAP_BAIDU = "1";
    static final int FENCE_NAME_MAX = 20;
    static final int FENCE_RADIUS_MAX = 100_000;
    /** a statistics range may span at most this many days */
    static final int STATISTICS_DAYS_MAX = 366;

    private final Store store;

    LocationEndpoints(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.route("POST", "api/App/MapParams", false, this::mapParams);
        server.route("GET", "api/Car/GetTravelStatistics", true, this::travelStatistics);
        server.route("GET", "api/Car/GetTravelList", true, this::travelList);
        server.route("POST", "api/Car/ParseTravelAddress", true, this::parseTravelAddress);
        server.route("POST", "api/Car/DeleteTravel", true, this::deleteTravel);
        server.route("GET", "api/Car/GetGpsTrackList", true, this::trackList);
        server.route("GET", "api/Car/GetFenceList", true, this::fenceList);
        server.route("POST", "api/Car/AddFence", true, r -> saveFence(r, false));
        server.route("POST", "api/Car/UpdateFence", true, r -> saveFence(r, true));
        server.route("POST", "api/Car/DeleteFence", true, this::deleteFence);
        server.route("GET", "api/Car/GetLbsData", true, this::lbsData);
    }

    /** appId (the app's), osType, mapType ("1" Baidu) -> [MapKeyBean]; the key is derived from the app id and map type. */
    private Reply mapParams(ApiRequest r) throws ApiError {
        String appId = r.required("appId");
        String mapType = r.required("mapType");
        if (!Store.APP_ID.equals(appId)) throw ApiError.invalid("appId");
        if (!MAP_BAIDU.equals(mapType)) throw new ApiError(ApiError.PARAM, "不支持的地图类型");
        JsonObject o = new JsonObject();
        o.addProperty("mapType", mapType);
        o.addProperty("mapKey", Order.sha256("map-key:" + appId + ":" + mapType).substring(0, 32));
        return Reply.ok("获取成功", o);
    }

    private Car locatable(ApiRequest r) throws ApiError {
        Car c = store.usableCar(r.account(), r.required("carId"), ControlEndpoints.LOCATION);
        if (c.gpsId == null) {
            throw new ApiError(ApiError.NO_GPS, "车辆未绑定GPS设备");
        }
        if (c.serviceExpired()) {
            throw new ApiError(ApiError.SERVICE_EXPIRED, "服务已到期，请续费后使用");
        }
        return c;
    }

    private static LocalDateTime requiredTime(ApiRequest r, String name) throws ApiError {
        LocalDateTime t = Store.parseTime(r.required(name));
        if (t == null) throw ApiError.invalid(name);
        return t;
    }

    /**
     * ?carId&beginTime&endTime -> [CarDayStatistics], one per day from the begin day to the end
     * day (not past today), with the trips that began on it: seconds, km, average and top speed.
     */
    private Reply travelStatistics(ApiRequest r) throws ApiError {
        Car c = locatable(r);
        LocalDate first = requiredTime(r, "beginTime").toLocalDate();
        LocalDate last = requiredTime(r, "endTime").toLocalDate();
        if (last.isAfter(LocalDate.now())) last = LocalDate.now();
        if (ChronoUnit.DAYS.between(first, last) >= STATISTICS_DAYS_MAX) {
            throw new ApiError(ApiError.PARAM, "查询时间范围不能超过" + STATISTICS_DAYS_MAX + "天");
        }
        List<Object> list = new ArrayList<>();
        for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
            long seconds = 0;
            double km = 0;
            double max = 0;
            for (Trip t : c.trips) {
                if (!t.begin.toLocalDate().equals(day)) continue;
                seconds += t.seconds();
                km += t.mileageKm();
                max = Math.max(max, t.maxSpeed());
            }
            JsonObject o = new JsonObject();
            o.addProperty("date", day.toString());
            o.addProperty("totalSecond", seconds);
            o.addProperty("totalMileage", Trip.round1(km));
            o.addProperty("avgSpeed", Trip.round1(seconds > 0 ? km / (seconds / 3600.0) : 0));
            o.addProperty("maxSpeed", Trip.round1(max));
            list.add(o);
        }
        return Reply.list("获取成功", list);
    }

    /** ?carId&date (yyyy-MM-dd) -> [DriveRecordBean] of the trips that began that day, latest first. */
    private Reply travelList(ApiRequest r) throws ApiError {
        Car c = locatable(r);
        LocalDateTime date = Store.parseTime(r.required("date"));
        if (date == null) throw ApiError.invalid("date");
        List<Trip> trips = new ArrayList<>();
        for (Trip t : c.trips) {
            if (t.begin.toLocalDate().equals(date.toLocalDate())) trips.add(t);
        }
        trips.sort((x, y) -> y.begin.compareTo(x.begin));
        List<Object> list = new ArrayList<>();
        for (Trip t : trips) list.add(t.bean());
        return Reply.list("获取成功", list);
    }

    private static Trip trip(Car c, String id) throws ApiError {
        for (Trip t : c.trips) {
            if (t.id.equals(id)) return t;
        }
        throw new ApiError(ApiError.TRIP_UNKNOWN, "行程不存在");
    }

    /** carId, id (beginTime, endTime as the trip has them) -> [ParseBean]: the trip's end points as addresses, kept on the trip. */
    private Reply parseTravelAddress(ApiRequest r) throws ApiError {
        Car c = locatable(r);
        Trip t = trip(c, r.required("id"));
        t.beginAddress = Trip.address(t.first().lat, t.first().lng);
        t.endAddress = Trip.address(t.last().lat, t.last().lng);
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("beginAddress", t.beginAddress);
        o.addProperty("endAddress", t.endAddress);
        return Reply.ok("解析成功", o);
    }

    /** id, optional carId: the owner deletes a trip with its track points. */
    private Reply deleteTravel(ApiRequest r) throws ApiError {
        String id = r.required("id");
        String carId = r.get("carId");
        for (Car c : store.carsOf(r.account())) {
            if (carId != null && !carId.isEmpty() && !carId.equals(c.carId)) continue;
            if (c.trips.removeIf(t -> t.id.equals(id))) return Reply.ok("删除成功");
        }
        throw new ApiError(ApiError.TRIP_UNKNOWN, "行程不存在");
    }

    /** ?carId&beginTime&endTime -> [TrackListBean] of the car's trips within the range, oldest first. */
    private Reply trackList(ApiRequest r) throws ApiError {
        Car c = locatable(r);
        LocalDateTime begin = requiredTime(r, "beginTime");
        LocalDateTime end = requiredTime(r, "endTime");
        if (end.isBefore(begin)) throw new ApiError(ApiError.PARAM, "结束时间不能早于开始时间");
        List<Trip.Point> points = new ArrayList<>();
        for (Trip t : c.trips) {
            for (Trip.Point p : t.points) {
                if (!p.time.isBefore(begin) && !p.time.isAfter(end)) points.add(p);
            }
        }
        points.sort((x, y) -> x.time.compareTo(y.time));
        List<Object> list = new ArrayList<>();
        for (Trip.Point p : points) list.add(p.bean());
        return Reply.list("获取成功", list);
    }

    /** ?carId -> [RailBean] of the car's fences; owner, or lent with location rights. */
    private Reply fenceList(ApiRequest r) throws ApiError {
        Car c = store.usableCar(r.account(), r.required("carId"), ControlEndpoints.LOCATION);
        List<Object> list = new ArrayList<>();
        for (Car.Fence f : c.fences) list.add(f.bean());
        return Reply.list("获取成功", list);
    }

    /**
     * carId, name (1-20 characters), lat, lng, radius (metres, 1-100000), and for an update the
     * fenceId: the owner adds or changes a fence of the car.
     */
    private Reply saveFence(ApiRequest r, boolean update) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        String name = r.required("name");
        if (name.length() > FENCE_NAME_MAX) {
            throw new ApiError(ApiError.PARAM, "围栏名称不能超过" + FENCE_NAME_MAX + "个字");
        }
        double lat = coordinate(r, "lat", 90);
        double lng = coordinate(r, "lng", 180);
        int radius = r.requiredInt("radius");
        if (radius <= 0 || radius > FENCE_RADIUS_MAX) {
            throw new ApiError(ApiError.PARAM, "围栏半径须在1-" + FENCE_RADIUS_MAX + "米之间");
        }
        Car.Fence f;
        if (update) {
            f = fence(c, r.requiredInt("fenceId"));
        } else {
            f = new Car.Fence(store.newRecordId(), c.carId);
            c.fences.add(f);
        }
        f.name = name;
        f.lat = lat;
        f.lng = lng;
        f.radius = radius;
        return Reply.ok(update ? "围栏修改成功" : "围栏添加成功");
    }

    private static double coordinate(ApiRequest r, String name, double limit) throws ApiError {
        double v;
        try {
            v = Double.parseDouble(r.required(name));
        } catch (NumberFormatException e) {
            throw ApiError.invalid(name);
        }
        if (Double.isNaN(v) || Math.abs(v) > limit) throw ApiError.invalid(name);
        return v;
    }

    private static Car.Fence fence(Car c, int fenceId) throws ApiError {
        for (Car.Fence f : c.fences) {
            if (f.fenceId == fenceId) return f;
        }
        throw new ApiError(ApiError.FENCE_UNKNOWN, "围栏不存在");
    }

    /** ?fenceId (query, empty body): the owner deletes a fence of one of the account's cars. */
    private Reply deleteFence(ApiRequest r) throws ApiError {
        int fenceId = r.requiredInt("fenceId");
        for (Car c : store.carsOf(r.account())) {
            if (c.fences.removeIf(f -> f.fenceId == fenceId)) return Reply.ok("删除成功");
        }
        throw new ApiError(ApiError.FENCE_UNKNOWN, "围栏不存在");
    }

    /**
     * ?carId -> [LbsBean]: the cell area the terminal is seen in, a circle near its last fix;
     * centre offset and radius (500-1400 m) follow from the terminal number.
     */
    private Reply lbsData(ApiRequest r) throws ApiError {
        Car c = locatable(r);
        CarStatus s = c.currentStatus();
        int h = c.terminalNo == null ? 0 : c.terminalNo.hashCode();
        double lat = Double.parseDouble(s.lat) + (((h >> 4) & 0x0f) - 8) / 4000.0;
        double lng = Double.parseDouble(s.lng) + (((h >> 12) & 0x0f) - 8) / 4000.0;
        JsonObject o = new JsonObject();
        o.addProperty("carId", c.carId);
        o.addProperty("lat", String.format(Locale.ROOT, "%.6f", lat));
        o.addProperty("lng", String.format(Locale.ROOT, "%.6f", lng));
        o.addProperty("radius", String.valueOf(500 + Math.floorMod(h, 10) * 100));
        o.addProperty("address", Trip.address(lat, lng));
        return Reply.ok("获取成功", o);
    }
}
