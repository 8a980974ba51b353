// In-memory state of the car backend stand-in: accounts, tokens, captchas, cars, uploads, app versions, service contacts, notices, promotions, orders, value-added services and the WeChat users of auth codes.
package carbackend;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Store {
    static final long CAPTCHA_TTL_MILLIS = 5 * 60 * 1000L;
    /** the app's appId (string app_id_51) */
    static final String APP_ID = "51";
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final SecureRandom random = new SecureRandom();
    final Map<String, Account> accounts = new HashMap<>();      // by mobile
    final Map<String, Account> tokens = new HashMap<>();        // by access_token
    final Map<String, Captcha> captchas = new HashMap<>();      // latest code by mobile
    final Map<String, Car> cars = new LinkedHashMap<>();        // by carId, in order of adding
    final Map<String, Upload> uploads = new HashMap<>();        // by file name
    final List<Upgrade> upgrades = new ArrayList<>();
    final List<ServiceCall> serviceCalls = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();             // newest last
    final List<Feedback> feedbacks = new ArrayList<>();
    final List<Promotion> promotions = new ArrayList<>();    // newest last
    final Map<String, Order> orders = new LinkedHashMap<>();  // by orderNo, in order of creation
    final Map<String, Vas> vas = new HashMap<>();             // by gpsId
    final Map<String, WeixinUser> weixinUsers = new HashMap<>(); // by WeChat auth code
    private int nextCarId = 1001;
    private int nextGpsId = 5001;
    private int nextTerminalId = 7001;
    private int nextNoticeId = 1;
    /** alarms, trips, fences, timers, grants, shares, orders and promotions draw their ids from here */
    private int nextRecordId = 1;

    Store() {
        // the installed app is the newest version: its manifest declares no versionCode, so it reports 0
        upgrades.add(new Upgrade(APP_ID, 1, "1.0", 0, "", false));
        serviceCalls.add(new ServiceCall(0, "400-800-5151", "客服热线", "09:00-18:00", "工作日及节假日"));
        serviceCalls.add(new ServiceCall(1, "https://work.weixin.qq.com/kfid/kfc51", "微信客服", "09:00-21:00", "在线咨询"));
    }

    static String now() {
        return LocalDateTime.now().format(TIME_FORMAT);
    }

    static String format(LocalDateTime time) {
        return time.format(TIME_FORMAT);
    }

    /** "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" (midnight); null when it is none of them. */
    static LocalDateTime parseTime(String text) {
        if (text == null) return null;
        String t = text.trim();
        try {
            if (t.length() == 10) return LocalDate.parse(t).atStartOfDay();
            if (t.length() == 16) t = t + ":00";
            return LocalDateTime.parse(t, TIME_FORMAT);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    int newRecordId() {
        return nextRecordId++;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- captchas ----

    Captcha newCaptcha(String mobile) {
        Captcha c = new Captcha(String.format("%06d", random.nextInt(1_000_000)), randomHex(8), System.currentTimeMillis());
        captchas.put(mobile, c);
        return c;
    }

    /**
     * The code must be the phone's latest one, with the smsId that came with it when the request
     * names one. A code that passes is used up.
     */
    void useCaptcha(String mobile, String smsId, String code) throws ApiError {
        Captcha c = captchas.get(mobile);
        if (c == null || c.used || !c.code.equals(code) || (smsId != null && !smsId.equals(c.smsId))) {
            throw new ApiError(ApiError.CAPTCHA_WRONG, "验证码错误");
        }
        if (System.currentTimeMillis() - c.sentAt > CAPTCHA_TTL_MILLIS) {
            throw new ApiError(ApiError.CAPTCHA_EXPIRED, "验证码已过期，请重新获取");
        }
        c.used = true;
    }

    // ---- accounts ----

    Account account(String mobile) throws ApiError {
        Account a = accounts.get(mobile);
        if (a == null) throw new ApiError(ApiError.ACCOUNT_UNKNOWN, "账号不存在");
        return a;
    }

    String newToken(Account a) {
        String token = randomHex(24);
        tokens.put(token, a);
        return token;
    }

    /** Removes the account, its sessions and its cars. */
    void deleteAccount(Account a) {
        accounts.remove(a.mobile);
        tokens.values().removeIf(x -> x == a);
        cars.values().removeIf(c -> c.owner.equals(a.mobile));
        for (Car c : cars.values()) {
            c.authorizes.removeIf(g -> g.grantee == a);
        }
    }

    /** A new phone number for the account; its cars follow it. */
    void changeMobile(Account a, String mobile) {
        for (Car c : carsOf(a)) {
            c.owner = mobile;
        }
        accounts.remove(a.mobile);
        a.mobile = mobile;
        accounts.put(mobile, a);
    }

    Account accountByWeixin(String openId) {
        for (Account a : accounts.values()) {
            if (openId.equals(a.weixinOpenId)) return a;
        }
        return null;
    }

    // ---- cars ----

    List<Car> carsOf(Account a) {
        List<Car> list = new ArrayList<>();
        for (Car c : cars.values()) {
            if (c.owner.equals(a.mobile)) list.add(c);
        }
        return list;
    }

    /** The car with that id when the account owns it. */
    Car ownedCar(Account a, String carId) throws ApiError {
        Car c = cars.get(carId);
        if (c == null || !c.owner.equals(a.mobile)) {
            throw new ApiError(ApiError.CAR_UNKNOWN, "车辆不存在或无权操作");
        }
        return c;
    }

    /**
     * The car with that id when the account owns it, or when it holds a grant in force for the car
     * that includes fun ("1" location, "2" control); null fun means the owner only.
     */
    Car usableCar(Account a, String carId, String fun) throws ApiError {
        Car c = cars.get(carId);
        if (c != null && !c.owner.equals(a.mobile) && fun != null) {
            Car.Authorize g = grantOf(a, c);
            if (g != null) {
                if (!g.allows(fun)) throw new ApiError(ApiError.NO_PERMISSION, "未获得该功能的授权");
                return c;
            }
        }
        return ownedCar(a, carId);
    }

    /** The account's grant in force for the car, or null. */
    static Car.Authorize grantOf(Account a, Car c) {
        for (Car.Authorize g : c.authorizes) {
            if (g.grantee == a && g.inForce()) return g;
        }
        return null;
    }

    /** The account's own car whose GPS terminal has that gpsId. */
    Car ownedCarByGps(Account a, String gpsId) throws ApiError {
        for (Car c : carsOf(a)) {
            if (gpsId.equals(c.gpsId)) return c;
        }
        throw new ApiError(ApiError.TERMINAL_UNKNOWN, "设备不存在或无权操作");
    }

    /** The value-added services of a GPS terminal; a new terminal starts with none bought. */
    Vas vasOf(String gpsId) {
        return vas.computeIfAbsent(gpsId, k -> new Vas());
    }

    Car carByTerminal(String terminalNo) {
        for (Car c : cars.values()) {
            if (terminalNo.equals(c.terminalNo)) return c;
        }
        return null;
    }

    /** The car holding a terminal of that kind with that number, or null. */
    Car carByTerminal(Terminal.Kind kind, String terminalNo) {
        for (Car c : cars.values()) {
            for (Terminal t : terminalsOf(c, kind)) {
                if (t.terminalNo.equals(terminalNo)) return c;
            }
        }
        return null;
    }

    static List<Terminal> terminalsOf(Car c, Terminal.Kind kind) {
        List<Terminal> list = new ArrayList<>();
        switch (kind) {
            case BLUETOOTH:
                if (c.bluetooth != null) list.add(c.bluetooth);
                break;
            case BT_NFC:
                if (c.btNfc != null) list.add(c.btNfc);
                break;
            case SKEY:
                list.addAll(c.skeys);
                break;
            case LOCATOR:
                list.addAll(c.locators);
                break;
        }
        return list;
    }

    String newGpsId() {
        return String.valueOf(nextGpsId++);
    }

    Terminal newTerminal(Terminal.Kind kind, String terminalNo) {
        return new Terminal(kind, String.valueOf(nextTerminalId++), terminalNo);
    }

    Car addCar(Account owner, String plateNo, String terminalNo) {
        String carId = String.valueOf(nextCarId++);
        String gpsId = terminalNo == null ? null : newGpsId();
        Car c = new Car(carId, owner.mobile, plateNo, gpsId, terminalNo);
        cars.put(carId, c);
        return c;
    }

    // ---- app data ----

    /** The versions of one app, newest (highest revision) first. */
    List<Upgrade> upgradesOf(String appId, int clientType) {
        List<Upgrade> list = new ArrayList<>();
        for (Upgrade u : upgrades) {
            if (u.appId.equals(appId) && u.clientType == clientType) list.add(u);
        }
        list.sort((x, y) -> Integer.compare(y.revision, x.revision));
        return list;
    }

    void addUpgrade(Upgrade u) {
        upgrades.add(u);
    }

    Notice addNotice(String content) {
        Notice n = new Notice(String.valueOf(nextNoticeId++), content, now());
        notices.add(n);
        return n;
    }

    Promotion addPromotion(String title, String content, String coverImage, String redirectUrl) {
        Promotion p = new Promotion(String.valueOf(newRecordId()), title, content, coverImage, redirectUrl, now());
        promotions.add(p);
        return p;
    }

    /** A new alarm on the car from its GPS terminal; the value-added rules of the terminal use up their balance. */
    Alarm addAlarm(Car c, Alarm.Type type) {
        Alarm a = new Alarm(String.valueOf(newRecordId()), c.carId, c.gpsId, type, LocalDateTime.now().withNano(0));
        c.alarms.add(a);
        vasOf(c.gpsId).notifyAlarm(type.id);
        return a;
    }

    /** A finished trip; the car's terminal reports from its end point and its total mileage grows by the trip. */
    Trip addTrip(Car c, LocalDateTime begin, LocalDateTime end, List<double[]> latLngs) {
        Trip t = new Trip(String.valueOf(newRecordId()), begin, end, latLngs);
        c.trips.add(t);
        Trip.Point last = t.last();
        c.status.lat = String.format(Locale.ROOT, "%.6f", last.lat);
        c.status.lng = String.format(Locale.ROOT, "%.6f", last.lng);
        c.status.direct = String.valueOf(last.direct);
        c.status.gpsTime = format(last.time);
        double total = parseDouble(c.status.totalMileage) + t.mileageKm();
        c.status.totalMileage = String.format(Locale.ROOT, "%.1f", total);
        return t;
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Order numbers: creation time and the record id, e.g. 202405011230450042. */
    String newOrderNo(int id) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", id % 10000);
    }

    /**
     * A paid order takes effect: a car service package extends the car's expiry by its years
     * (from now when it had run out); a value-added package adds to the terminal's balance.
     */
    void payOrder(Order o) {
        if (o.paid) return;
        LocalDateTime now = LocalDateTime.now();
        o.paid = true;
        if (o.carPackage != null) {
            Car c = cars.get(o.carId);
            if (c != null) {
                LocalDateTime from = c.serviceExpired() ? now : c.serviceExpireTime;
                c.serviceExpireTime = from.plusYears(o.carPackage.years).withSecond(0).withNano(0);
                o.serviceExpireAfter = c.serviceExpireTime.toLocalDate();
            }
        } else {
            o.serviceExpireAfter = vasOf(o.gpsId).apply(o.vasPackage, now);
        }
    }

    Order order(Account a, String orderNo) throws ApiError {
        Order o = orders.get(orderNo);
        if (o == null || o.owner != a) throw new ApiError(ApiError.ORDER_UNKNOWN, "订单不存在");
        return o;
    }

    Notice notice(String id) {
        for (Notice n : notices) {
            if (n.id.equals(id)) return n;
        }
        return null;
    }

    static class Upload {
        final String owner;
        final String contentType;
        final byte[] data;

        Upload(String owner, String contentType, byte[] data) {
            this.owner = owner;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** One published app version (the app's UpgradeVersion). */
    static class Upgrade {
        final String appId;
        final int clientType;
        final String version;
        final int revision;
        final String url;
        final boolean force;

        Upgrade(String appId, int clientType, String version, int revision, String url, boolean force) {
            this.appId = appId;
            this.clientType = clientType;
            this.version = version;
            this.revision = revision;
            this.url = url;
            this.force = force;
        }
    }

    /** A customer service contact (the app's HelpPhoneBean): callType 0 phone, 1 WeChat service chat. */
    static class ServiceCall {
        final int callType;
        final String callValue;
        final String name;
        final String workTime;
        final String remark;

        ServiceCall(int callType, String callValue, String name, String workTime, String remark) {
            this.callType = callType;
            this.callValue = callValue;
            this.name = name;
            this.workTime = workTime;
            this.remark = remark;
        }
    }

    static class Notice {
        final String id;
        final String content;
        final String time;

        Notice(String id, String content, String time) {
            this.id = id;
            this.content = content;
            this.time = time;
        }
    }

    /** A promotion message (message group 3): the app shows its cover and opens its link. */
    static class Promotion {
        final String id;
        final String title;
        final String content;
        final String coverImage;
        final String redirectUrl;
        final String time;

        Promotion(String id, String title, String content, String coverImage, String redirectUrl, String time) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.coverImage = coverImage;
            this.redirectUrl = redirectUrl;
            this.time = time;
        }
    }

    static class Feedback {
        final String mobile;
        final String content;
        final String time;

        Feedback(String mobile, String content, String time) {
            this.mobile = mobile;
            this.content = content;
            this.time = time;
        }
    }

    /** The WeChat identity an auth code stands for, as the app's WXCodeBean reads it. */
    static class WeixinUser {
        final String openId;
        final String unionId;

        WeixinUser(String openId, String unionId) {
            this.openId = openId;
            this.unionId = unionId;
        }
    }

    static class Captcha {
        final String code;
        final String smsId;
        final long sentAt;
        boolean used;

        Captcha(String code, String smsId, long sentAt) {
            this.code = code;
            this.smsId = smsId;
            this.sentAt = sentAt;
        }
    }
}
