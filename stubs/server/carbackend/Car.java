// A car of the car backend stand-in: owner, plate, terminals, settings, service expiry, live status, operation log, alarms, trips, fences, timers, grants and shares.
package carbackend;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Car {
    /** the app appends ":00" and parses "yyyy-MM-dd HH:mm:ss", so the expiry has no seconds */
    private static final DateTimeFormatter EXPIRE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** function codes of a GPS terminal (SessionManager.hasFunction): 14 = vibration type setting */
    static final String GPS_FUNCTIONS = "14";

    final String carId;
    String owner;
    String plateNo;
    String vinNo;
    String engineNo;
    String brandModelId;
    boolean autoDoor;
    /** null while the car has no GPS terminal */
    String gpsId;
    String terminalNo;
    /** the GPS terminal's function codes; other terminal models add e.g. 47 air, 18 windows, 23 central doors */
    String gpsFunctions = GPS_FUNCTIONS;
    /** at most one of each; null while unbound */
    Terminal bluetooth;
    Terminal btNfc;
    final List<Terminal> skeys = new ArrayList<>();
    final List<Terminal> locators = new ArrayList<>();
    LocalDateTime serviceExpireTime;
    /** the GPS terminal's reports; replaced when another GPS terminal is bound */
    CarStatus status;
    // settings (api/Car/GetOptionInfo)
    boolean gpsSwitch = true;
    String phoneControl = "1";
    String authorizeBackend = "0";
    int vibrateType;
    // control box options (HostAWActivity, SafeAlarmAWActivity)
    boolean autoLock;
    boolean muteMode;
    boolean washMode;
    /** sensitivity levels, 0 off, 1-5 */
    int vibrationSensitivity;
    int collisionSensitivity;
    /** engine run time of a remote start, minutes */
    double ignitionValue = 10;
    /** keys matched through api/ToyotaKey/Matching */
    int toyotaKeys;
    /** a remote start stops by itself then */
    LocalDateTime engineStopAt;
    final AirCondition air = new AirCondition();
    /** newest last */
    final List<OperateLog> operateLog = new ArrayList<>();
    /** newest last */
    final List<Alarm> alarms = new ArrayList<>();
    /** alarm types whose push the owner switched off */
    final Set<Integer> pushOff = new HashSet<>();
    /** in order of recording */
    final List<Trip> trips = new ArrayList<>();
    final List<Fence> fences = new ArrayList<>();
    final List<Clock> clocks = new ArrayList<>();
    /** terminal readouts the app reported (api/Car/UploadGpsAbnormal), newest last */
    final List<String> terminalReports = new ArrayList<>();
    final List<Authorize> authorizes = new ArrayList<>();
    final List<Share> shares = new ArrayList<>();
    /** control box parameter blocks by tag, 0x11-0x16 host settings, 0x17 the NFC number; all zero until set */
    final Map<Integer, byte[]> hostParams = new LinkedHashMap<>();

    Car(String carId, String owner, String plateNo, String gpsId, String terminalNo) {
        this.carId = carId;
        this.owner = owner;
        this.plateNo = plateNo;
        this.gpsId = gpsId;
        this.terminalNo = terminalNo;
        this.serviceExpireTime = LocalDateTime.now().plusYears(1);
        this.status = new CarStatus(carId, terminalNo);
        int[][] blocks = {{0x11, 11}, {0x12, 8}, {0x13, 11}, {0x14, 5}, {0x15, 5}, {0x16, 4}, {0x17, 16}};
        for (int[] b : blocks) hostParams.put(b[0], new byte[b[1]]);
    }

    boolean serviceExpired() {
        return LocalDateTime.now().isAfter(serviceExpireTime);
    }

    /** Brings the status up to now: a remote start whose run time is over has stopped. */
    CarStatus currentStatus() {
        if (status.isEngine && engineStopAt != null && !LocalDateTime.now().isBefore(engineStopAt)) {
            status.isEngine = false;
            engineStopAt = null;
        }
        status.airConditionStatus = air.statusHex();
        return status;
    }

    void bindGps(String gpsId, String terminalNo) {
        this.gpsId = gpsId;
        this.terminalNo = terminalNo;
        this.status = new CarStatus(carId, terminalNo);
        this.engineStopAt = null;
        this.gpsFunctions = GPS_FUNCTIONS;
    }

    void unbindGps() {
        gpsId = null;
        terminalNo = null;
    }

    void log(String mobile, String action) {
        operateLog.add(new OperateLog(Store.now(), mobile, action));
    }

    /** The app's CarInfoBean, as in the car list. */
    JsonObject infoBean() {
        JsonObject o = new JsonObject();
        o.addProperty("carId", carId);
        o.addProperty("plateNo", plateNo);
        o.addProperty("isAuthorizeCar", false);
        o.addProperty("carAuthorizeFunIds", "");
        o.addProperty("serviceExpireTime", serviceExpireTime.format(EXPIRE_FORMAT));
        o.addProperty("gpsSwitch", gpsSwitch);
        o.addProperty("ignitionValue", ignitionValue);
        if (gpsId != null) {
            JsonObject gps = new JsonObject();
            gps.addProperty("gpsId", gpsId);
            gps.addProperty("terminalNo", terminalNo);
            gps.addProperty("state", 0);
            gps.addProperty("functionIds", gpsFunctions);
            o.add("gps", gps);
        }
        if (bluetooth != null) o.add("bluetooth", bluetooth.bluetoothBean());
        if (btNfc != null) o.add("btNfc", btNfc.bluetoothBean());
        o.addProperty("isBindSkey", skeys.isEmpty() ? 0 : 1);
        return o;
    }

    /** The app's CarInfoBean2 / CarDetailsBean (api/Car/GetInfo). */
    JsonObject detailBean() {
        JsonObject o = new JsonObject();
        o.addProperty("plateNo", plateNo);
        o.addProperty("vinNo", vinNo);
        o.addProperty("engineNo", engineNo);
        o.addProperty("isAutoDoor", autoDoor);
        return o;
    }

    /** The app's CarSetInfo (api/Car/GetOptionInfo). */
    JsonObject setInfoBean() {
        JsonObject o = new JsonObject();
        o.addProperty("carId", carId);
        o.addProperty("gpsSwitch", gpsSwitch);
        o.addProperty("gpsVibrateType", vibrateType);
        o.addProperty("phoneControl", phoneControl);
        o.addProperty("isAuthorizeBackend", authorizeBackend);
        o.addProperty("ignitionValue", ignitionValue == Math.rint(ignitionValue)
                ? String.valueOf((long) ignitionValue) : String.valueOf(ignitionValue));
        o.addProperty("gpsAutoLock", autoLock ? 1 : 0);
        o.addProperty("muteMode", muteMode ? "1" : "0");
        o.addProperty("washMode", washMode ? "1" : "0");
        o.addProperty("vibrationSensitivity", String.valueOf(vibrationSensitivity));
        o.addProperty("collisionSensitivity", String.valueOf(collisionSensitivity));
        return o;
    }

    /** One remote operation on the car: when, by which account, what. */
    static class OperateLog {
        final String time;
        final String mobile;
        final String action;

        OperateLog(String time, String mobile, String action) {
            this.time = time;
            this.mobile = mobile;
            this.action = action;
        }
    }

    /** The control box parameters as api/Car/GetControlBoxOption reports them: tag, length, data per block, in hex. */
    String hostParamsHex() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, byte[]> e : hostParams.entrySet()) {
            sb.append(String.format("%02X%02X", e.getKey(), e.getValue().length));
            for (byte b : e.getValue()) sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** A circular geo-fence (the app's RailBean); radius in metres. */
    static class Fence {
        final int fenceId;
        final String carId;
        String name;
        double lat;
        double lng;
        int radius;

        Fence(int fenceId, String carId) {
            this.fenceId = fenceId;
            this.carId = carId;
        }

        JsonObject bean() {
            JsonObject o = new JsonObject();
            o.addProperty("fenceId", fenceId);
            o.addProperty("carId", carId);
            o.addProperty("name", name);
            o.addProperty("lat", lat);
            o.addProperty("lng", lng);
            o.addProperty("radius", radius);
            return o;
        }
    }

    /** A timed engine start (the app's ClockItem); weekday is "1".."7" joined by commas, "" for no repeat. */
    static class Clock {
        final String clockId;
        String name;
        int hour;
        int minute;
        String weekday;
        boolean enabled = true;

        Clock(String clockId) {
            this.clockId = clockId;
        }

        JsonObject bean() {
            JsonObject o = new JsonObject();
            o.addProperty("clockId", clockId);
            o.addProperty("name", name);
            o.addProperty("hour", hour);
            o.addProperty("minute", minute);
            o.addProperty("weekday", weekday);
            o.addProperty("isEnable", enabled ? 1 : 0);
            return o;
        }
    }

    /**
     * Another account may use the car from begin to end: functionId lists what it may do, "1"
     * location, "2" control, comma separated.
     */
    static class Authorize {
        final String id;
        Account grantee;
        String grantName;
        LocalDateTime begin;
        LocalDateTime end;
        String functionId;

        Authorize(String id) {
            this.id = id;
        }

        boolean inForce() {
            LocalDateTime now = LocalDateTime.now();
            return !now.isBefore(begin) && now.isBefore(end);
        }

        boolean allows(String fun) {
            for (String f : functionId.split(",")) {
                if (f.equals(fun)) return true;
            }
            return false;
        }

        /** The app's AuthorizeBean. */
        JsonObject bean(Car c) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("carId", c.carId);
            o.addProperty("plateNo", c.plateNo);
            o.addProperty("grantMobile", grantee.mobile);
            o.addProperty("grantName", grantName);
            o.addProperty("beginTime", begin.format(EXPIRE_FORMAT));
            o.addProperty("endTime", end.format(EXPIRE_FORMAT));
            o.addProperty("functionId", functionId);
            return o;
        }
    }

    /** A virtual key lent through WeChat, valid until end. */
    static class Share {
        final String shareId;
        final LocalDateTime begin;
        final LocalDateTime end;

        Share(String shareId, LocalDateTime begin, LocalDateTime end) {
            this.shareId = shareId;
            this.begin = begin;
            this.end = end;
        }

        boolean active() {
            return LocalDateTime.now().isBefore(end);
        }

        /** The app's ShareAddBean. */
        JsonObject bean() {
            JsonObject o = new JsonObject();
            o.addProperty("shareId", shareId);
            o.addProperty("beginTime", Store.format(begin));
            o.addProperty("endTime", Store.format(end));
            return o;
        }
    }
}
