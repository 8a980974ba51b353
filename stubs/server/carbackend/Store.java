// In-memory state of the car backend stand-in: accounts, tokens, captchas and cars.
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
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final SecureRandom random = new SecureRandom();
    final Map<String, Account> accounts = new HashMap<>();      // by mobile
    final Map<String, Account> tokens = new HashMap<>();        // by access_token
    final Map<String, Captcha> captchas = new HashMap<>();      // latest code by mobile
    final Map<String, Car> cars = new LinkedHashMap<>();        // by carId, in order of adding
    private int nextCarId = 1001;
    private int nextGpsId = 5001;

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

    Car addCar(Account owner, String plateNo, String terminalNo) {
        String carId = String.valueOf(nextCarId++);
        String gpsId = terminalNo == null ? null : String.valueOf(nextGpsId++);
        Car c = new Car(carId, owner.mobile, plateNo, gpsId, terminalNo);
        cars.put(carId, c);
        return c;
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
