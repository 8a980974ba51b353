// A payment order in the car backend stand-in (car service renewal or value-added package); created unpaid, paid only by a test.
package carbackend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

class Order {
    /** payment ids the CN build can pay with: 1 Alipay, 2 WeChat */
    static final int ALIPAY = 1;
    static final int WECHAT = 2;

    /** A renewal of the car's GPS service by whole years. */
    static class CarPackage {
        final String packageId;
        final String name;
        final int years;
        final double price;
        final boolean recommend;

        CarPackage(String packageId, String name, int years, double price, boolean recommend) {
            this.packageId = packageId;
            this.name = name;
            this.years = years;
            this.price = price;
            this.recommend = recommend;
        }

        /** The app's PayItemBean.ServicePackagesBean. */
        JsonObject bean() {
            JsonObject o = new JsonObject();
            o.addProperty("packageId", packageId);
            o.addProperty("name", name);
            o.addProperty("price", price);
            o.addProperty("currencyCode", "CNY");
            o.addProperty("recommend", recommend);
            return o;
        }
    }

    static final List<CarPackage> CAR_PACKAGES = Arrays.asList(
            new CarPackage("svc-1y", "GPS服务1年", 1, 120, true),
            new CarPackage("svc-2y", "GPS服务2年", 2, 220, false),
            new CarPackage("svc-3y", "GPS服务3年", 3, 300, false));

    static CarPackage findCarPackage(String packageId) {
        for (CarPackage p : CAR_PACKAGES) {
            if (p.packageId.equals(packageId)) return p;
        }
        return null;
    }

    /** The app's PaymentsBean list. */
    static List<JsonObject> paymentBeans() {
        return Arrays.asList(payment(ALIPAY, "支付宝"), payment(WECHAT, "微信支付"));
    }

    private static JsonObject payment(int id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("paymentId", id);
        o.addProperty("name", name);
        return o;
    }

    final String orderNo;
    final String orderId;
    final Account owner;
    final String carId;
    final String gpsId;
    final int paymentId;
    final LocalDateTime createdAt;
    /** one of the two is set */
    final CarPackage carPackage;
    final Vas.Package vasPackage;
    boolean paid;
    /** the service's (or the value-added term's) end after the payment; set when paid */
    LocalDate serviceExpireAfter;

    Order(String orderNo, String orderId, Account owner, String carId, String gpsId, int paymentId,
          CarPackage carPackage, Vas.Package vasPackage) {
        this.orderNo = orderNo;
        this.orderId = orderId;
        this.owner = owner;
        this.carId = carId;
        this.gpsId = gpsId;
        this.paymentId = paymentId;
        this.carPackage = carPackage;
        this.vasPackage = vasPackage;
        this.createdAt = LocalDateTime.now();
    }

    String name() {
        return carPackage != null ? carPackage.name : vasPackage.name;
    }

    String amount() {
        if (carPackage != null) return String.format(Locale.ROOT, "%.2f", carPackage.price);
        return String.format(Locale.ROOT, "%.2f", Double.parseDouble(vasPackage.price));
    }

    /**
     * The app's OrderStringBean: for Alipay an app-pay order string, for WeChat the app payment
     * parameters as JSON (prepayid and sign derived from the order number). No payment page.
     */
    JsonObject payBean() {
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", orderNo);
        o.addProperty("orderId", orderId);
        o.addProperty("paymentUrl", "");
        if (paymentId == ALIPAY) {
            o.addProperty("orderString", "method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + orderNo
                    + "&total_amount=" + amount() + "&subject=" + name());
        } else {
            long timestamp = createdAt.atZone(ZoneId.systemDefault()).toEpochSecond();
            String nonce = sha256(orderNo + "nonce").substring(0, 32);
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "");
            wx.addProperty("partnerid", "");
            wx.addProperty("prepayid", "wx" + orderNo);
            wx.addProperty("noncestr", nonce);
            wx.addProperty("timestamp", String.valueOf(timestamp));
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("sign", sha256("wx" + orderNo + "&" + nonce + "&" + timestamp).toUpperCase(Locale.ROOT));
            o.addProperty("orderString", wx.toString());
        }
        o.addProperty("currencyCode", "CNY");
        o.addProperty("amount", Double.parseDouble(amount()));
        o.addProperty("description", name());
        return o;
    }

    /** The app's OrderResultBean. */
    JsonObject resultBean() {
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", orderNo);
        o.addProperty("tradeSuccess", paid);
        return o;
    }

    /** The app's ZZOrderBean (a paid value-added order). */
    JsonObject vasOrderBean(Car car) {
        JsonObject o = new JsonObject();
        o.addProperty("id", orderId);
        o.addProperty("orderNo", orderNo);
        o.addProperty("quantity", String.valueOf(vasPackage.quantity));
        o.addProperty("packageName", vasPackage.name);
        o.addProperty("payServiceExpireTime", serviceExpireAfter == null ? "" : serviceExpireAfter.toString());
        o.addProperty("terminalNo", car == null ? "" : car.terminalNo);
        o.addProperty("plateNo", car == null ? "" : car.plateNo);
        o.addProperty("totalAmount", amount());
        o.addProperty("vasType", vasPackage.vasType);
        return o;
    }

    static String sha256(String s) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : h) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
