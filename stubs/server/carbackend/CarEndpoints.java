// Car endpoints of the car backend stand-in: the account's cars, car details, adding a car, live status.
package carbackend;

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
    }

    /** -> [CarInfoBean] of the cars the account owns. */
    private Reply carList(ApiRequest r) {
        List<Object> list = new ArrayList<>();
        for (Car c : store.carsOf(r.account())) {
            list.add(c.infoBean());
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
        for (Car c : store.carsOf(owner)) {
            if (c.plateNo.equalsIgnoreCase(plateNo)) {
                throw new ApiError(ApiError.PLATE_EXISTS, "车牌号已存在");
            }
        }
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

    /** ?carId (or the path's last segment) -> [CarNowInfoBean]; owner only, needs GPS and unexpired service. */
    private Reply gpsData(ApiRequest r) throws ApiError {
        String carId = r.pathParam != null ? r.pathParam : r.required("carId");
        Car c = store.ownedCar(r.account(), carId);
        if (c.gpsId == null) {
            throw new ApiError(ApiError.NO_GPS, "车辆未绑定GPS设备");
        }
        if (c.serviceExpired()) {
            throw new ApiError(ApiError.SERVICE_EXPIRED, "服务已到期，请续费后使用");
        }
        return Reply.ok("获取成功", c.status);
    }
}
