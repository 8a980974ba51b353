// Remote control endpoints of the car backend stand-in: commands and settings sent to the car's GPS terminal, each logged on the car; the air conditioner's settings and car-model catalogue.
package carbackend;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Every api/Car/Control/* call takes carId and goes to the car's GPS terminal, so it is refused,
 * in this order, for a car the account may not command, a car without GPS, an expired service and
 * an offline car. An accepted one changes the car's status or settings, marks the status as just
 * reported and adds an operation log entry. Commands are open to the owner and to an account the
 * car is lent to with control rights ("2"; location rights "1" for the roll call); settings to the
 * owner only.
 */
class ControlEndpoints {
    static final String SENT = "命令已下发";
    /** StartDuration's run time bounds, minutes */
    static final int DURATION_MIN = 1;
    static final int DURATION_MAX = 60;
    /** the functions a grant may include */
    static final String LOCATION = "1";
    static final String CONTROL = "2";

    private final Store store;

    ControlEndpoints(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.route("POST", "api/Car/Control/Lock", true, this::lock);
        server.route("POST", "api/Car/Control/Unlock", true, this::unlock);
        server.route("POST", "api/Car/Control/Horn", true, this::horn);
        server.route("POST", "api/Car/Control/Tailbox", true, this::tailbox);
        server.route("POST", "api/Car/Control/Start", true, this::start);
        server.route("POST", "api/Car/Control/StartDuration", true, this::startDuration);
        server.route("POST", "api/Car/Control/Stop", true, this::stop);
        server.route("POST", "api/Car/Control/Wakeup", true, this::wakeup);
        server.route("POST", "api/Car/Control/SetPhoneControl", true, this::setPhoneControl);
        server.route("POST", "api/Car/Control/gpsSwitch", true, this::gpsSwitch);
        server.route("POST", "api/Car/Control/vibrateType", true, this::vibrateType);
        server.route("POST", "api/Car/Control/RollCall", true, this::rollCall);
        server.route("POST", "api/Car/Control/IgnitionValue", true, this::ignitionValue);
        server.route("POST", "api/Car/Control/SetAirCondition", true, this::setAirCondition);
        server.route("POST", "api/Car/Control/UpWindow", true, r -> windows(r, false));
        server.route("POST", "api/Car/Control/DownWindow", true, r -> windows(r, true));
        server.route("POST", "api/Car/Control/LeftAutoDoor", true, r -> slidingDoor(r, true));
        server.route("POST", "api/Car/Control/RightAutoDoor", true, r -> slidingDoor(r, false));
        server.route("POST", "api/Car/Control/SetAirConditionCarModel", true, this::setAirCarModel);
        server.route("POST", "api/Car/Control/autoLock", true, r -> boxOption(r, "自动落锁", (c, on) -> c.autoLock = on));
        server.route("POST", "api/Car/Control/SetMuteMode", true, r -> boxOption(r, "静音模式", (c, on) -> c.muteMode = on));
        server.route("POST", "api/Car/Control/SetWashMode", true, r -> boxOption(r, "PKE", (c, on) -> c.washMode = on));
        server.route("POST", "api/Car/Control/RemoteControlLearnCode", true, this::learnCode);
        server.route("POST", "api/Car/Control/SetVibrationSensitivity", true, r -> sensitivity(r, true));
        server.route("POST", "api/Car/Control/SetCollisionSensitivity", true, r -> sensitivity(r, false));
        server.route("POST", "api/Car/Control/Transparent", true, this::transparent);
        server.route("GET", "api/AirCondition/OptionInfo/*", true, this::airOptionInfo);
        server.route("GET", "api/AirCondition/CarModel/*", true, this::airCarModels);
        server.route("GET", "api/ToyotaKey/Info/*", true, this::toyotaKeys);
        server.route("POST", "api/ToyotaKey/Matching", true, this::toyotaKeyMatching);
    }

    /** A command, open to the owner and to an account with control rights. */
    private Car commandable(ApiRequest r) throws ApiError {
        return commandable(r, CONTROL);
    }

    /** A setting, open to the owner only. */
    private Car settable(ApiRequest r) throws ApiError {
        return commandable(r, null);
    }

    private Car commandable(ApiRequest r, String fun) throws ApiError {
        Car c = store.usableCar(r.account(), r.required("carId"), fun);
        if (c.gpsId == null) {
            throw new ApiError(ApiError.NO_GPS, "车辆未绑定GPS设备");
        }
        if (c.serviceExpired()) {
            throw new ApiError(ApiError.SERVICE_EXPIRED, "服务已到期，请续费后使用");
        }
        if (!c.currentStatus().isOnline) {
            throw new ApiError(ApiError.CAR_OFFLINE, "车辆不在线，请稍后再试");
        }
        return c;
    }

    private static Reply done(ApiRequest r, Car c, String action) {
        c.status.touch();
        c.log(r.account().mobile, action);
        return Reply.ok(SENT);
    }

    /** The keys matched to the car (ToyotaKeyBean), one per accepted matching. */
    private Reply toyotaKeys(ApiRequest r) throws ApiError {
        Car c = store.usableCar(r.account(), r.pathParam, CONTROL);
        List<JsonObject> keys = new ArrayList<>();
        for (int i = 1; i <= c.toyotaKeys; i++) {
            JsonObject k = new JsonObject();
            k.addProperty("keyNo", i);
            keys.add(k);
        }
        return Reply.list("", keys);
    }

    /** carId: the GPS terminal matches the key in the car as one more key. */
    private Reply toyotaKeyMatching(ApiRequest r) throws ApiError {
        Car c = commandable(r);
        c.toyotaKeys++;
        return done(r, c, "钥匙匹配");
    }

    private Reply lock(ApiRequest r) throws ApiError {
        Car c = commandable(r);
        c.status.isLock = true;
        return done(r, c, "远程锁车");
    }

    private Reply unlock(ApiRequest r) throws ApiError {
        Car c = commandable(r);
        c.status.isLock = false;
        return done(r, c, "远程解锁");
    }

    /** Find the car: it sounds its horn; nothing in the status changes. */
    private Reply horn(ApiRequest r) throws ApiError {
        Car c = commandable(r);
        return done(r, c, "远程寻车");
    }

    /** The trunk pops open (it is closed by hand). */
    private Reply tailbox(ApiRequest r) throws ApiError {
        Car c = commandable(r);
        c.status.isTailbox = true;
        return done(r, c, "开启尾箱");
    }

    /** The engine runs for the car's ignition value (minutes), then stops by itself. */
    private Reply start(ApiRequest r) throws ApiError {
        Car c = commandable(r);
        startEngine(c, c.ignitionValue);
        return done(r, c, "远程启动");
    }

    /** carId, value: minutes (1-60) the engine runs. */
    private Reply startDuration(ApiRequest r) throws ApiError {
        Car c = commandable(r);
        int minutes;
        try {
            minutes = Integer.parseInt(r.required("value"));
        } catch (NumberFormatException e) {
            throw ApiError.invalid("启动时长");
        }
        if (minutes < DURATION_MIN || minutes > DURATION_MAX) throw ApiError.invalid("启动时长");
        startEngine(c, minutes);
        return done(r, c, "远程启动" + minutes + "分钟");
    }

    private static void startEngine(Car c, double minutes) {
        c.status.isEngine = true;
        c.engineStopAt = LocalDateTime.now().plusSeconds(Math.round(minutes * 60));
    }

    private Reply stop(ApiRequest r) throws ApiError {
        Car c = commandable(r);
        c.status.isEngine = false;
        c.engineStopAt = null;
        return done(r, c, "远程熄火");
    }

    /** The terminal reports at once. */
    private Reply wakeup(ApiRequest r) throws ApiError {
        Car c = commandable(r);
        return done(r, c, "唤醒设备");
    }

    /** carId, value ("1"/"0"): whether the phone app may control the car (CarSetInfo.phoneControl). */
    private Reply setPhoneControl(ApiRequest r) throws ApiError {
        Car c = settable(r);
        boolean on = CarEndpoints.onOff(r, "value");
        c.phoneControl = on ? "1" : "0";
        return done(r, c, on ? "开启手机控车" : "关闭手机控车");
    }

    /** carId, value ("1"/"0"): the GPS terminal's location switch, as api/Car/ChangeGpsSwitch. */
    private Reply gpsSwitch(ApiRequest r) throws ApiError {
        Car c = settable(r);
        boolean on = CarEndpoints.onOff(r, "value");
        c.gpsSwitch = on;
        return done(r, c, on ? "开启GPS" : "关闭GPS");
    }

    /** carId, value: the vibration alarm type, an index (0 and up) of the app's type list. */
    private Reply vibrateType(ApiRequest r) throws ApiError {
        Car c = settable(r);
        int type;
        try {
            type = Integer.parseInt(r.required("value"));
        } catch (NumberFormatException e) {
            throw ApiError.invalid("震动类型");
        }
        if (type < 0) throw ApiError.invalid("震动类型");
        c.vibrateType = type;
        return done(r, c, "设置震动类型" + type);
    }

    /** Locate now: the terminal reports its position at once; open to accounts with location rights. */
    private Reply rollCall(ApiRequest r) throws ApiError {
        Car c = commandable(r, LOCATION);
        return done(r, c, "点名定位");
    }

    /**
     * carId, value: the run time (minutes) of a remote start, one of api/Car/GetIgnitionValueList2's
     * values (text, the option's text, may come along).
     */
    private Reply ignitionValue(ApiRequest r) throws ApiError {
        Car c = settable(r);
        int minutes;
        try {
            minutes = Integer.parseInt(r.required("value"));
        } catch (NumberFormatException e) {
            throw ApiError.invalid("启动时长");
        }
        if (!DeviceSettingsEndpoints.IGNITION_MINUTES.contains(minutes)) throw ApiError.invalid("启动时长");
        c.ignitionValue = minutes;
        return done(r, c, "设置启动时长" + minutes + "分钟");
    }

    /** carId, value: one code of the air panel (AirCondition.apply). */
    private Reply setAirCondition(ApiRequest r) throws ApiError {
        Car c = commandable(r);
        String action;
        try {
            action = c.air.apply(Integer.parseInt(r.required("value")));
        } catch (NumberFormatException e) {
            action = null;
        }
        if (action == null) throw ApiError.invalid("空调指令");
        return done(r, c, action);
    }

    /** carId: all windows and the sunroof close (UpWindow) or open (DownWindow). */
    private Reply windows(ApiRequest r, boolean open) throws ApiError {
        Car c = commandable(r);
        int v = open ? 1 : 0;
        c.status.isskyWindow = v;
        c.status.isLeftFrontWindow = v;
        c.status.isRightFrontWindow = v;
        c.status.isLeftRearWindow = v;
        c.status.isRightRearWindow = v;
        return done(r, c, open ? "打开车窗" : "关闭车窗");
    }

    /** carId, value ("1" open, "0" close): the left or right sliding (rear) door. */
    private Reply slidingDoor(ApiRequest r, boolean left) throws ApiError {
        Car c = commandable(r);
        boolean open = CarEndpoints.onOff(r, "value");
        if (left) {
            c.status.isLeftRearDoor = open;
        } else {
            c.status.isRightRearDoor = open;
        }
        return done(r, c, (left ? "左" : "右") + (open ? "侧滑门打开" : "侧滑门关闭"));
    }

    /** carId, value: a model id of the last catalogue level (api/AirCondition/CarModel). */
    private Reply setAirCarModel(ApiRequest r) throws ApiError {
        Car c = settable(r);
        AirCondition.Model m = AirCondition.model(r.required("value"));
        if (m == null || !m.settable()) throw ApiError.invalid("空调车型");
        c.air.carModelId = m.id;
        return done(r, c, "设置空调车型 " + m.name);
    }

    /** /{carId} -> [AirSetBean]: the car's AC settings (its AC model). */
    private Reply airOptionInfo(ApiRequest r) throws ApiError {
        Car c = store.usableCar(r.account(), r.pathParam, CONTROL);
        return Reply.ok("获取成功", c.air.optionBean(c.carId));
    }

    /** /{pId} -> [AirCarMode]: the catalogue entries under pId ("0": the brands). */
    private Reply airCarModels(ApiRequest r) {
        return Reply.list("获取成功", AirCondition.children(r.pathParam));
    }

    /** carId, value ("1"/"0"): a control box switch (CarSetInfo gpsAutoLock, muteMode, washMode). */
    private Reply boxOption(ApiRequest r, String name, BiConsumer<Car, Boolean> set) throws ApiError {
        Car c = settable(r);
        boolean on = CarEndpoints.onOff(r, "value");
        set.accept(c, on);
        return done(r, c, (on ? "开启" : "关闭") + name);
    }

    /** carId: the control box learns the remote key now. */
    private Reply learnCode(ApiRequest r) throws ApiError {
        return done(r, settable(r), "配置钥匙");
    }

    /** carId, value (0 off, 1-5): the vibration or collision alarm's sensitivity. */
    private Reply sensitivity(ApiRequest r, boolean vibration) throws ApiError {
        Car c = settable(r);
        String name = vibration ? "震动灵敏度" : "碰撞灵敏度";
        String v = r.required("value");
        if (!v.matches("[0-5]")) throw ApiError.invalid(name);
        if (vibration) {
            c.vibrationSensitivity = Integer.parseInt(v);
        } else {
            c.collisionSensitivity = Integer.parseInt(v);
        }
        return done(r, c, "设置" + name + v);
    }

    /**
     * carId, value: a hex frame for the control box (empty: report your parameters), logged. The
     * stand-in knows no frame layout, so the box's parameters change only through setHostParam.
     */
    private Reply transparent(ApiRequest r) throws ApiError {
        Car c = settable(r);
        String frame = r.get("value");
        if (frame == null || !frame.matches("([0-9A-Fa-f]{2})*")) throw ApiError.invalid("指令");
        return done(r, c, "透传指令 " + frame.toUpperCase());
    }
}
