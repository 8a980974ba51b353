// A car of the car backend stand-in: owner, plate, terminals, settings, service expiry, live status and operation log.
package carbackend;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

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
    /** engine run time of a remote start, minutes */
    double ignitionValue = 10;
    /** a remote start stops by itself then */
    LocalDateTime engineStopAt;
    /** newest last */
    final List<OperateLog> operateLog = new ArrayList<>();

    Car(String carId, String owner, String plateNo, String gpsId, String terminalNo) {
        this.carId = carId;
        this.owner = owner;
        this.plateNo = plateNo;
        this.gpsId = gpsId;
        this.terminalNo = terminalNo;
        this.serviceExpireTime = LocalDateTime.now().plusYears(1);
        this.status = new CarStatus(carId, terminalNo);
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
        return status;
    }

    void bindGps(String gpsId, String terminalNo) {
        this.gpsId = gpsId;
        this.terminalNo = terminalNo;
        this.status = new CarStatus(carId, terminalNo);
        this.engineStopAt = null;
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
            gps.addProperty("functionIds", GPS_FUNCTIONS);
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
}
