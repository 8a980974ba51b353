// Terminal settings endpoints of the car backend stand-in: APN presets, control box parameters, engine run times, timed starts, firmware versions and files.
package carbackend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class DeviceSettingsEndpoints {
    /** engine run times (minutes) a remote start may be set to */
    static final List<Integer> IGNITION_MINUTES = Arrays.asList(3, 5, 10, 15, 20, 25, 30);
    static final int CLOCK_NAME_MAX = 20;
    static final String FIRMWARE_PATH = "firmware/";
    /** firmware versions offered for every device category, oldest first */
    static final List<String> FIRMWARE_VERSIONS = Arrays.asList("V1.0.0", "V1.1.0", "V1.2.0");
    static final int FIRMWARE_BYTES = 16 * 1024;

    /** An APN category (children: sub-categories) or, under a leaf category, an APN preset. */
    static class Apn {
        final String id;
        final String parentId;
        final String name;
        final String apn;
        final String user;
        final String password;

        Apn(String id, String parentId, String name, String apn, String user, String password) {
            this.id = id;
            this.parentId = parentId;
            this.name = name;
            this.apn = apn;
            this.user = user;
            this.password = password;
        }
    }

    /** categories have no apn; pId "0" is the root */
    static final List<Apn> APNS = Arrays.asList(
            new Apn("1", "0", "中国大陆", null, null, null),
            new Apn("11", "1", "中国移动", null, null, null),
            new Apn("12", "1", "中国联通", null, null, null),
            new Apn("13", "1", "中国电信", null, null, null),
            new Apn("2", "0", "中国香港", null, null, null),
            new Apn("21", "2", "CSL", null, null, null),
            new Apn("111", "11", "移动公网 CMNET", "cmnet", "", ""),
            new Apn("112", "11", "移动物联网卡 CMIOT", "cmiot", "", ""),
            new Apn("121", "12", "联通公网 3GNET", "3gnet", "", ""),
            new Apn("122", "12", "联通物联网卡", "scuiot", "", ""),
            new Apn("131", "13", "电信公网 CTNET", "ctnet", "ctnet@mycdma.cn", "vnet.mobi"),
            new Apn("132", "13", "电信物联网卡", "ctm2m", "", ""),
            new Apn("211", "21", "CSL 1O1O", "mobile", "", ""));

    private final Store store;

    DeviceSettingsEndpoints(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.route("GET", "api/Apn/Categories", true, this::apnCategories);
        server.route("GET", "api/Apn/Category/Items", true, this::apnItems);
        server.route("GET", "api/Car/GetControlBoxOption/*", true, this::controlBoxOption);
        server.route("GET", "api/Car/GetIgnitionValueList2", true, this::ignitionValues);
        server.route("GET", "api/Car/GetClockList", true, this::clockList);
        server.route("POST", "api/Car/AddClock", true, this::addClock);
        server.route("POST", "api/Car/UpdateClock", true, this::updateClock);
        server.route("POST", "api/Car/DeleteClock", true, this::deleteClock);
        server.route("POST", "api/Car/EnableClock", true, r -> enableClock(r, true));
        server.route("POST", "api/Car/DisableClock", true, r -> enableClock(r, false));
        server.route("GET", "api/Device/Versions", true, this::deviceVersions);
        server.route("GET", FIRMWARE_PATH + "*", false, this::firmwareFile);
    }

    private static Apn apn(String id) {
        for (Apn a : APNS) {
            if (a.id.equals(id)) return a;
        }
        return null;
    }

    private static List<Apn> childrenOf(String id) {
        List<Apn> list = new ArrayList<>();
        for (Apn a : APNS) {
            if (a.parentId.equals(id) && a.apn == null) list.add(a);
        }
        return list;
    }

    /** ?pId ("0" the root) -> [ApnMode] of the sub-categories, each with its number of sub-categories. */
    private Reply apnCategories(ApiRequest r) throws ApiError {
        String pId = r.get("pId");
        if (pId == null || pId.isEmpty()) pId = "0";
        if (!pId.equals("0") && (apn(pId) == null || apn(pId).apn != null)) {
            throw new ApiError(ApiError.APN_UNKNOWN, "APN分类不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Apn a : childrenOf(pId)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", a.id);
            o.addProperty("name", a.name);
            o.addProperty("children", childrenOf(a.id).size());
            list.add(o);
        }
        return Reply.list("获取成功", list);
    }

    /** ?cateId -> [ApnMode] of the presets in that category: apn, apnName (user), apnPassword. */
    private Reply apnItems(ApiRequest r) throws ApiError {
        String cateId = r.required("cateId");
        Apn cate = apn(cateId);
        if (cate == null || cate.apn != null) throw new ApiError(ApiError.APN_UNKNOWN, "APN分类不存在");
        List<Object> list = new ArrayList<>();
        for (Apn a : APNS) {
            if (!a.parentId.equals(cateId) || a.apn == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", a.id);
            o.addProperty("name", a.name);
            o.addProperty("children", 0);
            o.addProperty("apn", a.apn);
            o.addProperty("apnName", a.user);
            o.addProperty("apnPassword", a.password);
            list.add(o);
        }
        return Reply.list("获取成功", list);
    }

    /** GET .../{carId} -> [ZJBean]: boxVersion4, the car's control box parameter blocks in hex; owner only, needs GPS. */
    private Reply controlBoxOption(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.pathParam);
        if (c.gpsId == null) {
            throw new ApiError(ApiError.NO_GPS, "车辆未绑定GPS设备");
        }
        JsonObject o = new JsonObject();
        o.addProperty("carId", c.carId);
        o.addProperty("boxVersion4", c.hostParamsHex());
        return Reply.ok("获取成功", o);
    }

    /** ?carId -> [StartTimeBean] of the run times a remote start may be set to: text (minutes, as CarSetInfo.ignitionValue shows them) and value. */
    private Reply ignitionValues(ApiRequest r) throws ApiError {
        store.ownedCar(r.account(), r.required("carId"));
        List<Object> list = new ArrayList<>();
        for (int m : IGNITION_MINUTES) {
            JsonObject o = new JsonObject();
            o.addProperty("text", String.valueOf(m));
            o.addProperty("value", m);
            list.add(o);
        }
        return Reply.list("获取成功", list);
    }

    /** ?carId -> [ClockItem] of the owner's car's timed starts, by time of day. */
    private Reply clockList(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        List<Car.Clock> clocks = new ArrayList<>(c.clocks);
        clocks.sort((x, y) -> Integer.compare(x.hour * 60 + x.minute, y.hour * 60 + y.minute));
        List<Object> list = new ArrayList<>();
        for (Car.Clock k : clocks) list.add(k.bean());
        return Reply.list("获取成功", list);
    }

    /** carId, hour (0-23), minute (0-59), weekday ("1".."7" joined by commas, "" once): a new timed start, enabled; needs GPS. */
    private Reply addClock(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        if (c.gpsId == null) {
            throw new ApiError(ApiError.NO_GPS, "车辆未绑定GPS设备");
        }
        Car.Clock k = new Car.Clock(String.valueOf(store.newRecordId()));
        fill(r, k);
        c.clocks.add(k);
        return Reply.ok("添加成功");
    }

    /** clockId, name, hour, minute, weekday, isEnable (1 on): the owner changes a timed start. */
    private Reply updateClock(ApiRequest r) throws ApiError {
        Car.Clock k = clock(r);
        String isEnable = r.get("isEnable");
        if (isEnable != null && !isEnable.equals("0") && !isEnable.equals("1")) throw ApiError.invalid("isEnable");
        fill(r, k);
        if (isEnable != null) k.enabled = isEnable.equals("1");
        return Reply.ok("修改成功");
    }

    /** Checks every field before any is stored; a missing name is made from the weekdays. */
    private static void fill(ApiRequest r, Car.Clock k) throws ApiError {
        int hour = r.requiredInt("hour");
        int minute = r.requiredInt("minute");
        if (hour < 0 || hour > 23) throw ApiError.invalid("hour");
        if (minute < 0 || minute > 59) throw ApiError.invalid("minute");
        String weekday = r.get("weekday");
        if (weekday == null) weekday = "";
        boolean[] days = new boolean[8];
        for (String d : weekday.split(",")) {
            if (d.trim().isEmpty()) continue;
            if (!d.trim().matches("[1-7]")) throw ApiError.invalid("weekday");
            days[Integer.parseInt(d.trim())] = true;
        }
        StringBuilder normal = new StringBuilder();
        for (int i = 1; i <= 7; i++) {
            if (!days[i]) continue;
            if (normal.length() > 0) normal.append(',');
            normal.append(i);
        }
        String name = r.get("name");
        if (name != null && name.trim().length() > CLOCK_NAME_MAX) {
            throw new ApiError(ApiError.PARAM, "名称不能超过" + CLOCK_NAME_MAX + "个字");
        }
        k.hour = hour;
        k.minute = minute;
        k.weekday = normal.toString();
        k.name = name == null || name.trim().isEmpty() ? (k.weekday.isEmpty() ? "仅一次" : "每周重复") : name.trim();
    }

    /** clockId of a timed start on one of the account's cars. */
    private Car.Clock clock(ApiRequest r) throws ApiError {
        String clockId = r.required("clockId");
        for (Car c : store.carsOf(r.account())) {
            for (Car.Clock k : c.clocks) {
                if (k.clockId.equals(clockId)) return k;
            }
        }
        throw new ApiError(ApiError.CLOCK_UNKNOWN, "定时启动不存在");
    }

    private Reply deleteClock(ApiRequest r) throws ApiError {
        Car.Clock k = clock(r);
        for (Car c : store.carsOf(r.account())) c.clocks.remove(k);
        return Reply.ok("删除成功");
    }

    private Reply enableClock(ApiRequest r, boolean enabled) throws ApiError {
        Car.Clock k = clock(r);
        k.enabled = enabled;
        return Reply.ok(enabled ? "已开启" : "已关闭");
    }

    /**
     * ?deviceCateId (a number)&carId (the owner's car) -> [VersionBean]
     * of the firmware offered for that device category, newest first, each with its download url.
     */
    private Reply deviceVersions(ApiRequest r) throws ApiError {
        int cate = r.requiredInt("deviceCateId");
        if (cate < 0) throw ApiError.invalid("deviceCateId");
        store.ownedCar(r.account(), r.required("carId"));
        List<Object> list = new ArrayList<>();
        for (int i = FIRMWARE_VERSIONS.size() - 1; i >= 0; i--) {
            String version = FIRMWARE_VERSIONS.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("version", version);
            o.addProperty("url", r.baseUrl + FIRMWARE_PATH + firmwareName(cate, version));
            list.add(o);
        }
        return Reply.list("获取成功", list);
    }

    private static String firmwareName(int cate, String version) {
        return "FW" + cate + "_" + version + ".bin";
    }

    /** GET firmware/{name}: the image of a version offered, bytes derived from its name; no token (downloaders send none). */
    private Reply firmwareFile(ApiRequest r) throws ApiError {
        String name = r.pathParam;
        boolean offered = false;
        if (name.matches("FW\\d{1,9}_V[0-9.]+\\.bin")) {
            int cate = Integer.parseInt(name.substring(2, name.indexOf('_')));
            for (String v : FIRMWARE_VERSIONS) {
                if (name.equals(firmwareName(cate, v))) offered = true;
            }
        }
        if (!offered) throw new ApiError(ApiError.VERSION_UNKNOWN, "固件不存在", 404);
        return Reply.file("application/octet-stream", image(name));
    }

    /** FIRMWARE_BYTES of a SHA-256 chain seeded with the name. */
    private static byte[] image(String name) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] block = md.digest(name.getBytes(StandardCharsets.UTF_8));
            while (out.size() < FIRMWARE_BYTES) {
                out.write(block, 0, block.length);
                block = md.digest(block);
            }
            return Arrays.copyOf(out.toByteArray(), FIRMWARE_BYTES);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
