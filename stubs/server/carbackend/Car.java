// A car of the car backend stand-in: owner, plate, GPS terminal, service expiry and live status.
package carbackend;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

class Car {
    /** the app appends ":00" and parses "yyyy-MM-dd HH:mm:ss", so the expiry has no seconds */
    private static final DateTimeFormatter EXPIRE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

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
    LocalDateTime serviceExpireTime;
    final CarStatus status;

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

    /** The app's CarInfoBean, as in the car list. */
    JsonObject infoBean() {
        JsonObject o = new JsonObject();
        o.addProperty("carId", carId);
        o.addProperty("plateNo", plateNo);
        o.addProperty("isAuthorizeCar", false);
        o.addProperty("carAuthorizeFunIds", "");
        o.addProperty("serviceExpireTime", serviceExpireTime.format(EXPIRE_FORMAT));
        if (gpsId != null) {
            JsonObject gps = new JsonObject();
            gps.addProperty("gpsId", gpsId);
            gps.addProperty("terminalNo", terminalNo);
            gps.addProperty("state", 0);
            o.add("gps", gps);
        }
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
}
