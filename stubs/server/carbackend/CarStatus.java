// Live status of one car in the car backend stand-in; the field names are those of the app's CarNowInfoBean.
package carbackend;

import java.util.Locale;

class CarStatus {
    String carId;
    String gpsTime;
    String lng;
    String lat;
    String direct = "0";
    String mileage = "0";
    String totalMileage = "0";
    String voltage = "12.6";
    String ambientT = "25";
    String signal = "28";
    String speed = "0";
    String oilNum = "-";
    boolean isAlarm;
    boolean isOnline = true;
    boolean isLocate = true;
    boolean isTailbox;
    boolean isLock = true;
    boolean isFrontLamp;
    boolean isEngine;
    boolean isLeftFrontDoor;
    boolean isRightFrontDoor;
    boolean isLeftRearDoor;
    boolean isRightRearDoor;
    boolean isOilOpen;
    boolean isEngineHood;
    int keyin;
    int isLbsLocate;
    int isOilCircuit;
    int isskyWindow;
    int isLeftFrontWindow;
    int isRightFrontWindow;
    int isLeftRearWindow;
    int isRightRearWindow;
    /** the air conditioner's status frame (Car.air) */
    String airConditionStatus;

    /** A parked, locked car; its terminal's first fix lies near Shenzhen, spread by the terminal number. */
    CarStatus(String carId, String terminalNo) {
        this.carId = carId;
        int h = terminalNo == null ? 0 : terminalNo.hashCode();
        double lat = 22.5431 + ((h & 0xff) - 128) / 2560.0;
        double lng = 114.0579 + (((h >> 8) & 0xff) - 128) / 2560.0;
        this.lat = String.format(Locale.ROOT, "%.6f", lat);
        this.lng = String.format(Locale.ROOT, "%.6f", lng);
        touch();
    }

    /** Marks the status as just reported by the terminal. */
    void touch() {
        gpsTime = Store.now();
    }
}
