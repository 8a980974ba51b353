// An alarm a car's GPS terminal reported to the car backend stand-in, and the catalogue of alarm types by category.
package carbackend;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Alarm {
    /** cateId -> name, the pages of the push switch screen */
    static final Map<Integer, String> CATEGORIES = new LinkedHashMap<>();

    static {
        CATEGORIES.put(1, "防盗报警");
        CATEGORIES.put(2, "车况报警");
        CATEGORIES.put(3, "围栏报警");
    }

    /**
     * One kind of alarm: alarmId (the app's alarmType), its category and name. A kind whose
     * value-added notification rule takes a threshold has a range "min|max|unit" and a default.
     */
    static class Type {
        final int id;
        final int cateId;
        final String name;
        final String thresholdRange;
        final String defaultThreshold;

        Type(int id, int cateId, String name, String thresholdRange, String defaultThreshold) {
            this.id = id;
            this.cateId = cateId;
            this.name = name;
            this.thresholdRange = thresholdRange;
            this.defaultThreshold = defaultThreshold;
        }

        double min() {
            return Double.parseDouble(thresholdRange.split("\\|")[0]);
        }

        double max() {
            return Double.parseDouble(thresholdRange.split("\\|")[1]);
        }
    }

    static final List<Type> TYPES = Arrays.asList(
            new Type(1, 1, "震动报警", "", ""),
            new Type(2, 1, "非法开门报警", "", ""),
            new Type(3, 1, "非法点火报警", "", ""),
            new Type(4, 1, "拖车报警", "", ""),
            new Type(5, 2, "低电压报警", "9|13|V", "11"),
            new Type(6, 2, "断电报警", "", ""),
            new Type(7, 2, "超速报警", "60|200|km/h", "120"),
            new Type(8, 3, "进围栏报警", "", ""),
            new Type(9, 3, "出围栏报警", "", ""));

    static Type type(int id) {
        for (Type t : TYPES) {
            if (t.id == id) return t;
        }
        return null;
    }

    final String id;
    final String carId;
    /** the gpsId of the terminal that reported it */
    final String objectId;
    final Type type;
    final LocalDateTime time;

    Alarm(String id, String carId, String objectId, Type type, LocalDateTime time) {
        this.id = id;
        this.carId = carId;
        this.objectId = objectId;
        this.type = type;
        this.time = time;
    }

    /** The app's AlarmListBean; the terminal's time and the receive time are the same here. */
    JsonObject bean() {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("carId", carId);
        o.addProperty("objectId", objectId);
        o.addProperty("alarmType", type.id);
        o.addProperty("alarmName", type.name);
        o.addProperty("gpsTime", Store.format(time));
        o.addProperty("rcvTime", Store.format(time));
        return o;
    }
}
