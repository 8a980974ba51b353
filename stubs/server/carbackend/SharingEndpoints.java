// Sharing endpoints of the car backend stand-in: granting other accounts the use of a car for a time, and lending it through WeChat shares.
package carbackend;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * A grant gives a registered account the car from beginTime to endTime with the functions in
 * functionId ("1" location, "2" control). While it is in force the car is in that account's car
 * list, marked isAuthorizeCar, and its live status and commands are open to it as granted.
 */
class SharingEndpoints {
    static final int GRANT_NAME_MAX = 20;

    private final Store store;

    SharingEndpoints(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.route("GET", "api/User/GetCarAuthorizeList", true, this::authorizeList);
        server.route("GET", "api/Car/GetAuthorizeList", true, this::carAuthorizeList);
        server.route("POST", "api/Car/AddAuthorize", true, this::addAuthorize);
        server.route("POST", "api/Car/UpdateAuthorize", true, this::updateAuthorize);
        server.route("POST", "api/Car/DeleteAuthorize", true, this::deleteAuthorize);
        server.route("POST", "api/car/share/Add", true, this::addShare);
        server.route("GET", "api/Car/share", true, this::shareList);
        server.route("POST", "api/Car/share/Delete", true, this::deleteShare);
    }

    /** -> [AuthorizeBean] of every grant on the account's cars, by car, oldest first. */
    private Reply authorizeList(ApiRequest r) {
        List<Object> list = new ArrayList<>();
        for (Car c : store.carsOf(r.account())) {
            for (Car.Authorize g : c.authorizes) list.add(g.bean(c));
        }
        return Reply.list("获取成功", list);
    }

    /** carId -> [AuthorizeBean] of every grant on that car of the account's, oldest first. */
    private Reply carAuthorizeList(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        List<Object> list = new ArrayList<>();
        for (Car.Authorize g : c.authorizes) list.add(g.bean(c));
        return Reply.list("获取成功", list);
    }

    /** carId, beginTime, endTime (yyyy-MM-dd HH:mm[:ss]), grantMobile, grantName, functionId: a new grant on the owner's car. */
    private Reply addAuthorize(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        Car.Authorize g = new Car.Authorize(String.valueOf(store.newRecordId()));
        fill(r, c, g);
        c.authorizes.add(g);
        return Reply.ok("授权成功");
    }

    /** id, and the fields of AddAuthorize: the owner changes a grant. */
    private Reply updateAuthorize(ApiRequest r) throws ApiError {
        String id = r.required("id");
        for (Car c : store.carsOf(r.account())) {
            for (Car.Authorize g : c.authorizes) {
                if (g.id.equals(id)) {
                    String carId = r.get("carId");
                    if (carId != null && !carId.isEmpty() && !carId.equals(c.carId)) throw ApiError.invalid("carId");
                    fill(r, c, g);
                    return Reply.ok("修改成功");
                }
            }
        }
        throw new ApiError(ApiError.AUTHORIZE_UNKNOWN, "授权记录不存在");
    }

    /** Checks every field before any is stored. */
    private void fill(ApiRequest r, Car c, Car.Authorize g) throws ApiError {
        LocalDateTime begin = Store.parseTime(r.required("beginTime"));
        if (begin == null) throw ApiError.invalid("beginTime");
        LocalDateTime end = Store.parseTime(r.required("endTime"));
        if (end == null) throw ApiError.invalid("endTime");
        if (!end.isAfter(begin)) throw new ApiError(ApiError.PARAM, "结束时间须晚于开始时间");
        if (!end.isAfter(LocalDateTime.now())) throw new ApiError(ApiError.PARAM, "结束时间须晚于当前时间");
        String mobile = r.required("grantMobile").replace(" ", "").replace("-", "");
        Account grantee = store.accounts.get(mobile);
        if (grantee == null) throw new ApiError(ApiError.ACCOUNT_UNKNOWN, "被授权账号不存在");
        if (grantee == r.account()) throw new ApiError(ApiError.AUTHORIZE_SELF, "不能授权给自己");
        for (Car.Authorize other : c.authorizes) {
            if (other != g && other.grantee == grantee) {
                throw new ApiError(ApiError.AUTHORIZE_EXISTS, "该账号已获得此车的授权");
            }
        }
        String name = r.get("grantName");
        if (name == null) name = "";
        if (name.trim().length() > GRANT_NAME_MAX) {
            throw new ApiError(ApiError.PARAM, "名称不能超过" + GRANT_NAME_MAX + "个字");
        }
        String functionId = r.get("functionId");
        if (functionId == null) functionId = "";
        for (String f : functionId.split(",")) {
            if (!f.isEmpty() && !f.equals("1") && !f.equals("2")) throw ApiError.invalid("functionId");
        }
        g.grantee = grantee;
        g.grantName = name.trim();
        g.begin = begin.withNano(0);
        g.end = end.withNano(0);
        g.functionId = functionId;
    }

    /** ?id (query, empty body): the car's owner revokes a grant, or its grantee gives the car back. */
    private Reply deleteAuthorize(ApiRequest r) throws ApiError {
        String id = r.required("id");
        for (Car c : store.cars.values()) {
            for (Car.Authorize g : c.authorizes) {
                if (g.id.equals(id) && (c.owner.equals(r.account().mobile) || g.grantee == r.account())) {
                    c.authorizes.remove(g);
                    return Reply.ok("已取消授权");
                }
            }
        }
        throw new ApiError(ApiError.AUTHORIZE_UNKNOWN, "授权记录不存在");
    }

    /**
     * carId, beginTime, endTime (yyyy-MM-dd HH:mm:ss, in the future) -> [ShareAddBean] of a new
     * share of the owner's car; one share at a time.
     */
    private Reply addShare(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        LocalDateTime begin = Store.parseTime(r.required("beginTime"));
        if (begin == null) throw ApiError.invalid("beginTime");
        LocalDateTime end = Store.parseTime(r.required("endTime"));
        if (end == null) throw ApiError.invalid("endTime");
        if (!end.isAfter(LocalDateTime.now()) || !end.isAfter(begin)) {
            throw new ApiError(ApiError.PARAM, "请选择有效截止时间");
        }
        c.shares.removeIf(s -> !s.active());
        if (!c.shares.isEmpty()) {
            throw new ApiError(ApiError.SHARE_EXISTS, "车辆正在借出中，请先取消借车");
        }
        Car.Share s = new Car.Share(String.valueOf(store.newRecordId()), begin.withNano(0), end.withNano(0));
        c.shares.add(s);
        return Reply.ok("分享已创建", s.bean());
    }

    /** ?carId -> [ShareAddBean] of the owner's car's shares that have not ended. */
    private Reply shareList(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        List<Object> list = new ArrayList<>();
        for (Car.Share s : c.shares) {
            if (s.active()) list.add(s.bean());
        }
        return Reply.list("获取成功", list);
    }

    /** shareId: the owner cancels a share; its virtual keys stop working. */
    private Reply deleteShare(ApiRequest r) throws ApiError {
        String shareId = r.required("shareId");
        for (Car c : store.carsOf(r.account())) {
            if (c.shares.removeIf(s -> s.shareId.equals(shareId))) return Reply.ok("已取消借车");
        }
        throw new ApiError(ApiError.SHARE_UNKNOWN, "分享不存在");
    }
}
