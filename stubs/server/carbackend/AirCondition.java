// The air conditioner of a car in the car backend stand-in: what the app's air panel codes change, the status hex the terminal reports, and the AC car-model catalogue.
package carbackend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class AirCondition {
    /** temperatures in half degrees, as the status frame carries them: 30 = 15.0℃ .. 64 = 32.0℃ */
    static final int TEMP_MIN = 30;
    static final int TEMP_MAX = 64;
    static final int FAN_MAX = 7;

    boolean on;
    boolean ac;
    boolean auto;
    boolean ctrl;
    boolean defrost;
    int fanStep = 3;
    int leftTemp = 48;
    int rightTemp = 48;
    /** the AC model picked for the car (api/Car/Control/SetAirConditionCarModel), null until then */
    String carModelId;

    /**
     * One code of api/Car/Control/SetAirCondition, as the app's panel sends them: 1 power on/off,
     * 2/3 left temperature down/up, 4/5 right temperature down/up, 9/10 fan down/up, 19 front
     * defrost on/off, 21 auto on/off, 23 AC on/off, 24/32 the control bit on/off. Returns the
     * operation log text, or null for a code the box does not know.
     */
    String apply(int code) {
        switch (code) {
            case 1:
                on = !on;
                return on ? "开启空调" : "关闭空调";
            case 2:
            case 3:
                leftTemp = clamp(leftTemp + (code == 3 ? 1 : -1), TEMP_MIN, TEMP_MAX);
                return "左侧温度" + leftTemp / 2.0f + "℃";
            case 4:
            case 5:
                rightTemp = clamp(rightTemp + (code == 5 ? 1 : -1), TEMP_MIN, TEMP_MAX);
                return "右侧温度" + rightTemp / 2.0f + "℃";
            case 9:
            case 10:
                fanStep = clamp(fanStep + (code == 10 ? 1 : -1), 0, FAN_MAX);
                return "风量" + fanStep + "档";
            case 19:
                defrost = !defrost;
                return defrost ? "开启除雾" : "关闭除雾";
            case 21:
                auto = !auto;
                return auto ? "开启自动空调" : "关闭自动空调";
            case 23:
                ac = !ac;
                return ac ? "开启AC" : "关闭AC";
            case 24:
            case 32:
                ctrl = code == 24;
                return ctrl ? "开启空调控制" : "关闭空调控制";
            default:
                return null;
        }
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    /**
     * CarNowInfoBean.airConditionStatus: DATA0 flags (0x80 on, 0x40 AC, 0x08 auto, 0x04 front,
     * 0x01 control), DATA1 fan step, DATA2/DATA3 left and right temperature, DATA4/DATA5 seats (none).
     */
    String statusHex() {
        int flags = (on ? 0x80 : 0) | (ac ? 0x40 : 0) | (auto ? 0x08 : 0) | (defrost ? 0x04 : 0) | (ctrl ? 0x01 : 0);
        return String.format(Locale.ROOT, "%02X%02X%02X%02X0000", flags, fanStep, leftTemp, rightTemp);
    }

    /** The app's AirSetBean (api/AirCondition/OptionInfo). */
    JsonObject optionBean(String carId) {
        JsonObject o = new JsonObject();
        o.addProperty("carId", carId);
        o.addProperty("carModelId", carModelId);
        Model m = model(carModelId);
        o.addProperty("carModelName", m == null ? null : m.name);
        return o;
    }

    /** One entry of the AC control box's catalogue: brands under "0", their series, then model years. */
    static class Model {
        final String id;
        final String pId;
        final String name;

        Model(String id, String pId, String name) {
            this.id = id;
            this.pId = pId;
            this.name = name;
        }

        /** The app's AirCarMode. */
        JsonObject bean() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", name);
            return o;
        }

        /** Only the last level (a model year) can be set on a car. */
        boolean settable() {
            Model parent = model(pId);
            return parent != null && model(parent.pId) != null;
        }
    }

    static final List<Model> MODELS = List.of(
            new Model("1", "0", "丰田"),
            new Model("11", "1", "凯美瑞"),
            new Model("111", "11", "凯美瑞 2018-2023款"),
            new Model("112", "11", "凯美瑞 2012-2017款"),
            new Model("12", "1", "卡罗拉"),
            new Model("121", "12", "卡罗拉 2019-2023款"),
            new Model("2", "0", "本田"),
            new Model("21", "2", "雅阁"),
            new Model("211", "21", "雅阁 2018-2022款"),
            new Model("22", "2", "思域"),
            new Model("221", "22", "思域 2016-2021款"));

    static Model model(String id) {
        for (Model m : MODELS) {
            if (m.id.equals(id)) return m;
        }
        return null;
    }

    static List<Object> children(String pId) {
        List<Object> list = new ArrayList<>();
        for (Model m : MODELS) {
            if (m.pId.equals(pId)) list.add(m.bean());
        }
        return list;
    }
}
