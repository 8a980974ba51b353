// Car endpoints of the car backend stand-in: the account's cars, car details, adding, editing, transferring and deleting a car, its settings, live status.
package carbackend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class CarEndpoints {
    private final Store store;

    CarEndpoints(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.route("GET", "api/User/getCarList", true, this::carList);
        server.route("GET", "api/Car/GetInfo", true, this::carInfo);
        server.route("POST", "api/Car/Add", true, this::addCar);
        server.route("POST", "api/Car/FastAdd", true, this::addCar);
        server.route("GET", "api/Car/GetGpsData", true, this::gpsData);
        server.route("GET", "api/Car/GetGpsData/*", true, this::gpsData);
        server.route("POST", "api/Car/update", true, this::updateCar);
        server.route("POST", "api/Car/ChangeUser", true, this::changeUser);
        server.route("POST", "api/Car/Delete", true, this::deleteCar);
        server.route("GET", "api/Car/GetOptionInfo", true, this::optionInfo);
        server.route("POST", "api/Car/ChangeGpsSwitch", true, this::changeGpsSwitch);
        server.route("POST", "api/Car/AuthorizeBackend", true, this::authorizeBackend);
    }

    /**
     * -> [CarInfoBean] of the cars the account owns, then the cars lent to it by a grant in force,
     * marked isAuthorizeCar with the grant's id and functions.
     */
    private Reply carList(ApiRequest r) {
        List<Object> list = new ArrayList<>();
        for (Car c : store.carsOf(r.account())) {
            list.add(c.infoBean());
        }
        for (Car c : store.cars.values()) {
            Car.Authorize g = Store.grantOf(r.account(), c);
            if (g == null || c.owner.equals(r.account().mobile)) continue;
            JsonObject o = c.infoBean();
            o.addProperty("isAuthorizeCar", true);
            o.addProperty("carAuthorizeId", g.id);
            o.addProperty("carAuthorizeFunIds", g.functionId);
            list.add(o);
        }
        return Reply.list("获取成功", list);
    }

    /** ?carId -> [CarInfoBean2 / CarDetailsBean]; owner only. */
    private Reply carInfo(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        return Reply.ok("获取成功", c.detailBean());
    }

    /**
     * Add and FastAdd (the add-car screen: plate and the scanned terminal number).
     * plateNo, optional terminalNo (the GPS terminal's number), brandModelId, vinNo, engineNo,
     * isAutoDoor ("true"/"false") -> [CarInfoBean] of the new car, with one year of service.
     */
    private Reply addCar(ApiRequest r) throws ApiError {
        Account owner = r.account();
        String plateNo = r.required("plateNo");
        String terminalNo = r.get("terminalNo");
        if (terminalNo != null && terminalNo.trim().isEmpty()) terminalNo = null;
        checkPlateFree(owner, plateNo, null);
        if (terminalNo != null && store.carByTerminal(terminalNo.trim()) != null) {
            throw new ApiError(ApiError.TERMINAL_BOUND, "该终端已被其他车辆绑定");
        }
        Car c = store.addCar(owner, plateNo, terminalNo == null ? null : terminalNo.trim());
        c.brandModelId = r.get("brandModelId");
        c.vinNo = r.get("vinNo");
        c.engineNo = r.get("engineNo");
        c.autoDoor = r.flag("isAutoDoor");
        return Reply.ok("添加成功", c.infoBean());
    }

    /**
     * ?carId (or the path's last segment) -> [CarNowInfoBean]; the owner or an account lent the car
     * with location rights; needs GPS and unexpired service.
     */
    private Reply gpsData(ApiRequest r) throws ApiError {
        String carId = r.pathParam != null ? r.pathParam : r.required("carId");
        Car c = store.usableCar(r.account(), carId, ControlEndpoints.LOCATION);
        if (c.gpsId == null) {
            throw new ApiError(ApiError.NO_GPS, "车辆未绑定GPS设备");
        }
        if (c.serviceExpired()) {
            throw new ApiError(ApiError.SERVICE_EXPIRED, "服务已到期，请续费后使用");
        }
        return Reply.ok("获取成功", c.currentStatus());
    }

    /** carId, plateNo, brandModelId, vinNo, engineNo, isAutoDoor ("true"/"false"): the owner edits the car. */
    private Reply updateCar(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        String plateNo = r.required("plateNo");
        checkPlateFree(r.account(), plateNo, c);
        c.plateNo = plateNo;
        c.brandModelId = r.get("brandModelId");
        c.vinNo = r.get("vinNo");
        c.engineNo = r.get("engineNo");
        c.autoDoor = r.flag("isAutoDoor");
        return Reply.ok("修改成功");
    }

    /** carId, mobile: the car, with its terminals and service, moves to that registered account; its grants and shares end. */
    private Reply changeUser(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        String mobile = r.required("mobile");
        if (mobile.equals(r.account().mobile)) {
            throw new ApiError(ApiError.OWNER_SAME, "不能转让给自己");
        }
        Account target = store.accounts.get(mobile);
        if (target == null) {
            throw new ApiError(ApiError.ACCOUNT_UNKNOWN, "新车主账号不存在");
        }
        checkPlateFree(target, c.plateNo, null);
        c.owner = target.mobile;
        c.authorizes.clear();
        c.shares.clear();
        c.log(r.account().mobile, "转让车辆给 " + target.mobile);
        return Reply.ok("转让成功");
    }

    /** ?carId (query, empty body): the owner deletes the car; its terminals are free again. */
    private Reply deleteCar(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        store.cars.remove(c.carId);
        return Reply.ok("删除成功");
    }

    /** ?carId -> [CarSetInfo]; owner only. */
    private Reply optionInfo(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        return Reply.ok("获取成功", c.setInfoBean());
    }

    /** carId, switch ("true"/"false"): the GPS terminal's location switch; needs a GPS terminal. */
    private Reply changeGpsSwitch(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        boolean on = onOff(r, "switch");
        if (c.gpsId == null) {
            throw new ApiError(ApiError.NO_GPS, "车辆未绑定GPS设备");
        }
        c.gpsSwitch = on;
        return Reply.ok(on ? "GPS已开启" : "GPS已关闭");
    }

    /** carId, switch ("1"/"0"): whether the service backend may see the car. */
    private Reply authorizeBackend(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        boolean on = onOff(r, "switch");
        c.authorizeBackend = on ? "1" : "0";
        return Reply.ok(on ? "已授权后台" : "已取消授权后台");
    }

    /** Plates are unique among one account's cars (except the car being edited). */
    private void checkPlateFree(Account owner, String plateNo, Car except) throws ApiError {
        for (Car c : store.carsOf(owner)) {
            if (c != except && c.plateNo.equalsIgnoreCase(plateNo)) {
                throw new ApiError(ApiError.PLATE_EXISTS, "车牌号已存在");
            }
        }
    }

    /** A switch sent as "1"/"0" or "true"/"false". */
    static boolean onOff(ApiRequest r, String name) throws ApiError {
        String v = r.required(name);
        if (v.equals("1") || v.equalsIgnoreCase("true")) return true;
        if (v.equals("0") || v.equalsIgnoreCase("false")) return false;
        throw ApiError.invalid(name);
    }
}
