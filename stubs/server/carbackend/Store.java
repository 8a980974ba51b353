// In-memory state of the car backend stand-in: accounts, tokens, captchas, cars, uploads, app versions, service contacts and notices.
package carbackend;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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
    private int nextCarId = 1001;
    private int nextGpsId = 5001;
    private int nextTerminalId = 7001;
    private int nextNoticeId = 1;

    Store() {
        // the installed app is the newest version: its manifest declares no versionCode, so it reports 0
        upgrades.add(new Upgrade(APP_ID, 1, "1.0", 0, "", false));
        serviceCalls.add(new ServiceCall(0, "400-800-5151", "客服热线", "09:00-18:00", "工作日及节假日"));
        serviceCalls.add(new ServiceCall(1, "https://work.weixin.qq.com/kfid/kfc51", "微信客服", "09:00-21:00", "在线咨询"));
    }

    static String now() {
        return LocalDateTime.now().format(TIME_FORMAT);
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
