// Service endpoints of the car backend stand-in: value-added balances and renewals, car service renewal, orders (created unpaid, never paid here).
package carbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class ServiceEndpoints {
    static final int ORDERS_PAGE_SIZE = 20;

    private final Store store;

    ServiceEndpoints(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.route("GET", "api/Vas/Balance/Info", true, this::vasBalance);
        server.route("GET", "api/Vas/RenewalPackages", true, this::vasPackages);
        server.route("POST", "api/Vas/RenewalOrder/Add", true, this::addVasOrder);
        server.route("GET", "api/Vas/RenewalOrder/Query", true, this::queryOrder);
        server.route("GET", "api/Vas/RenewalOrders", true, this::vasOrders);
        server.route("GET", "api/Device/GetServicePackageList", true, this::servicePackages);
        server.route("POST", "api/Device/ServiceOrder/Add", true, this::addServiceOrder);
        server.route("GET", "api/Order/CarService/Query", true, this::queryOrder);
    }

    /** ?carId (the owner's, with a GPS terminal) -> [VasBalanceBean]: SMS and phone alarms left, track storage. */
    private Reply vasBalance(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        if (c.gpsId == null) {
            throw new ApiError(ApiError.NO_GPS, "车辆未绑定GPS设备");
        }
        return Reply.ok("获取成功", store.vasOf(c.gpsId).balanceBean());
    }

    private static int vasType(ApiRequest r) throws ApiError {
        int type = r.requiredInt("vasType");
        if (type != Vas.SMS && type != Vas.PHONE && type != Vas.STORAGE) throw ApiError.invalid("vasType");
        return type;
    }

    private static int paymentId(ApiRequest r) throws ApiError {
        int id = r.requiredInt("paymentId");
        if (id != Order.ALIPAY && id != Order.WECHAT) {
            throw new ApiError(ApiError.PAYMENT_UNSUPPORTED, "不支持该支付方式");
        }
        return id;
    }

    /** ?gpsId (of the owner's car)&vasType (1 SMS, 2 phone, 3 storage) -> [VasRenewPackage]: its packages and the payments. */
    private Reply vasPackages(ApiRequest r) throws ApiError {
        store.ownedCarByGps(r.account(), r.required("gpsId"));
        int type = vasType(r);
        JsonArray packages = new JsonArray();
        for (Vas.Package p : Vas.PACKAGES) {
            if (p.vasType == type) packages.add(p.bean());
        }
        JsonArray payments = new JsonArray();
        for (JsonObject p : Order.paymentBeans()) payments.add(p);
        JsonObject o = new JsonObject();
        o.add("packages", packages);
        o.add("payments", payments);
        return Reply.ok("获取成功", o);
    }

    /** gpsId, packageId, paymentId (1 Alipay, 2 WeChat) -> [OrderStringBean] of a new unpaid order. */
    private Reply addVasOrder(ApiRequest r) throws ApiError {
        Car c = store.ownedCarByGps(r.account(), r.required("gpsId"));
        Vas.Package p = Vas.findPackage(r.required("packageId"));
        if (p == null) throw new ApiError(ApiError.PACKAGE_UNKNOWN, "套餐不存在");
        int paymentId = paymentId(r);
        Order o = newOrder(r.account(), c, paymentId, null, p);
        return Reply.ok("下单成功", o.payBean());
    }

    private Order newOrder(Account a, Car c, int paymentId, Order.CarPackage carPackage, Vas.Package vasPackage) {
        int id = store.newRecordId();
        Order o = new Order(store.newOrderNo(id), String.valueOf(id), a, c.carId, c.gpsId, paymentId, carPackage, vasPackage);
        store.orders.put(o.orderNo, o);
        return o;
    }

    /** ?orderNo (one of the account's orders) -> [OrderResultBean]: tradeSuccess once paid. */
    private Reply queryOrder(ApiRequest r) throws ApiError {
        Order o = store.order(r.account(), r.required("orderNo"));
        return Reply.ok(o.paid ? "支付成功" : "订单未支付", o.resultBean());
    }

    /**
     * ?gpsId&serviceState (1 running, 2 ended)&pageIndex&pageSize -> [ZZOrderBean] of the paid
     * value-added orders of that terminal, newest first; a term runs until payServiceExpireTime.
     */
    private Reply vasOrders(ApiRequest r) throws ApiError {
        Car c = store.ownedCarByGps(r.account(), r.required("gpsId"));
        int state = r.intValue("serviceState", 1);
        if (state != 1 && state != 2) throw ApiError.invalid("serviceState");
        int pageIndex = r.intValue("pageIndex", 1);
        int pageSize = r.intValue("pageSize", ORDERS_PAGE_SIZE);
        LocalDate today = LocalDate.now();
        List<Object> list = new ArrayList<>();
        for (Order o : store.orders.values()) {
            if (o.owner != r.account() || o.vasPackage == null || !o.paid || !c.gpsId.equals(o.gpsId)) continue;
            boolean running = !o.serviceExpireAfter.isBefore(today);
            if (running == (state == 1)) list.add(0, o.vasOrderBean(c));
        }
        return Reply.page("获取成功", list, pageIndex, pageSize);
    }

    /** The car a service page names: deviceId is its gpsId (the app passes the GPS id), or its carId. */
    private Car deviceCar(ApiRequest r) throws ApiError {
        String deviceId = r.required("deviceId");
        for (Car c : store.carsOf(r.account())) {
            if (deviceId.equals(c.gpsId)) return c;
        }
        return store.ownedCar(r.account(), deviceId);
    }

    /** ?deviceId -> [PayItemBean]: plate, current expiry, the service packages and payments; works on an expired car. */
    private Reply servicePackages(ApiRequest r) throws ApiError {
        Car c = deviceCar(r);
        JsonObject o = new JsonObject();
        o.addProperty("plateNo", c.plateNo);
        o.addProperty("serviceExpireTime", c.infoBean().get("serviceExpireTime").getAsString());
        o.addProperty("renewalTip", c.serviceExpired()
                ? "服务已到期，续费后自付款之日起计算"
                : "续费后服务期限在当前到期时间上顺延");
        o.addProperty("wlkState", 0);
        o.addProperty("wlkStateTip", "");
        JsonArray packages = new JsonArray();
        for (Order.CarPackage p : Order.CAR_PACKAGES) packages.add(p.bean());
        JsonArray payments = new JsonArray();
        for (JsonObject p : Order.paymentBeans()) payments.add(p);
        o.add("servicePackages", packages);
        o.add("payments", payments);
        return Reply.ok("获取成功", o);
    }

    /** deviceId, packageId, paymentId (1 Alipay, 2 WeChat) -> [OrderStringBean] of a new unpaid order. */
    private Reply addServiceOrder(ApiRequest r) throws ApiError {
        Car c = deviceCar(r);
        Order.CarPackage p = Order.findCarPackage(r.required("packageId"));
        if (p == null) throw new ApiError(ApiError.PACKAGE_UNKNOWN, "套餐不存在");
        int paymentId = paymentId(r);
        Order o = newOrder(r.account(), c, paymentId, p, null);
        return Reply.ok("下单成功", o.payBean());
    }
}
