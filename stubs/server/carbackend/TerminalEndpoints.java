// Terminal endpoints of the car backend stand-in: binding and unbinding a car's GPS, Bluetooth, BT-NFC, smart keys and locators; key settings.
package carbackend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class TerminalEndpoints {
    /** FastBindActivity lets only activation numbers longer than 6 characters through */
    static final int ACTIVATION_MIN = 7;

    private final Store store;

    TerminalEndpoints(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.route("POST", "api/Car/bindGps", true, this::bindGps);
        server.route("POST", "api/Car/UnbindGps", true, this::unbindGps);
        server.route("POST", "api/Car/BindBluetooth", true, r -> bind(r, Terminal.Kind.BLUETOOTH));
        server.route("POST", "api/Car/UnbindBluetooth", true, r -> unbind(r, Terminal.Kind.BLUETOOTH, "bluetoothId"));
        server.route("POST", "api/Car/BindBtNfc", true, r -> bind(r, Terminal.Kind.BT_NFC));
        server.route("POST", "api/Car/UnbindBtNfc", true, r -> unbind(r, Terminal.Kind.BT_NFC, "btNfcId"));
        server.route("POST", "api/Car/BindSkey", true, r -> bind(r, Terminal.Kind.SKEY));
        server.route("POST", "api/Car/UnbindSkey", true, r -> unbind(r, Terminal.Kind.SKEY, "skeyId"));
        server.route("POST", "api/Car/BindLocator", true, r -> bind(r, Terminal.Kind.LOCATOR));
        server.route("POST", "api/Car/UnbindLocator", true, r -> unbind(r, Terminal.Kind.LOCATOR, "locatorId"));
        server.route("POST", "api/Car/FastBind", true, this::fastBind);
        server.route("GET", "api/Car/getSkeyList", true, this::skeyList);
        server.route("GET", "api/Car/GetLocatorList", true, this::locatorList);
        server.route("POST", "api/Skey/SetApn", true, this::setSkeyApn);
        server.route("POST", "api/Skey/SetPlateNo", true, this::setSkeyPlateNo);
        server.route("POST", "api/Bluetooth/Evade/ScanQrCode", true, this::bluetoothInfo);
        server.route("POST", "api/Car/UploadGpsAbnormal", true, this::reportTerminal);
        server.route("POST", "api/KeyMatchStep/Add", true, this::addKeyMatchStep);
    }

    /** carId, reason: a terminal's parameter readout, kept with the car. */
    private Reply reportTerminal(ApiRequest r) throws ApiError {
        Car c = store.usableCar(r.account(), r.required("carId"), "2");
        c.terminalReports.add(r.required("reason"));
        return Reply.ok("上传成功");
    }

    /** terminalNo, content: a frame the car's Bluetooth terminal sent while a key was learned (key activation C). */
    private Reply addKeyMatchStep(ApiRequest r) throws ApiError {
        Car c = store.carByTerminal(Terminal.Kind.BLUETOOTH, r.required("terminalNo"));
        if (c == null) throw new ApiError(ApiError.TERMINAL_UNKNOWN, "设备不存在或无权操作");
        store.usableCar(r.account(), c.carId, ControlEndpoints.CONTROL).bluetooth.keyMatchSteps.add(r.required("content"));
        return Reply.ok("添加成功");
    }

    /** carId, terminalNo: the car gets that GPS terminal (a new gpsId; its reports start afresh). */
    private Reply bindGps(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        String terminalNo = r.required("terminalNo");
        bindGps(c, terminalNo);
        return Reply.ok("绑定成功");
    }

    private void bindGps(Car c, String terminalNo) throws ApiError {
        if (c.gpsId != null) {
            throw new ApiError(ApiError.TERMINAL_PRESENT, "车辆已绑定GPS设备，请先解绑");
        }
        if (store.carByTerminal(terminalNo) != null) {
            throw new ApiError(ApiError.TERMINAL_BOUND, "该终端已被其他车辆绑定");
        }
        c.bindGps(store.newGpsId(), terminalNo);
    }

    /** carId, gpsId (the car's): the GPS terminal is removed; the service expiry stays with the car. */
    private Reply unbindGps(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        String gpsId = r.required("gpsId");
        if (!gpsId.equals(c.gpsId)) {
            throw new ApiError(ApiError.TERMINAL_UNKNOWN, "车辆未绑定该GPS设备");
        }
        c.unbindGps();
        return Reply.ok("解绑成功");
    }

    /**
     * carId, terminalNo. A car has at most one Bluetooth and one BT-NFC terminal, and any number
     * of smart keys and locators; a terminal number is bound to one car per kind.
     */
    private Reply bind(ApiRequest r, Terminal.Kind kind) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        bind(c, kind, r.required("terminalNo"));
        return Reply.ok("绑定成功");
    }

    private void bind(Car c, Terminal.Kind kind, String terminalNo) throws ApiError {
        if ((kind == Terminal.Kind.BLUETOOTH || kind == Terminal.Kind.BT_NFC) && !Store.terminalsOf(c, kind).isEmpty()) {
            throw new ApiError(ApiError.TERMINAL_PRESENT, "车辆已绑定" + kind.label + "，请先解绑");
        }
        if (store.carByTerminal(kind, terminalNo) != null) {
            throw new ApiError(ApiError.TERMINAL_BOUND, "该" + kind.label + "已被绑定");
        }
        Terminal t = store.newTerminal(kind, terminalNo);
        switch (kind) {
            case BLUETOOTH:
                c.bluetooth = t;
                break;
            case BT_NFC:
                c.btNfc = t;
                break;
            case SKEY:
                c.skeys.add(t);
                break;
            case LOCATOR:
                c.locators.add(t);
                break;
        }
    }

    /** carId and the terminal's id under idName (bluetoothId, btNfcId, skeyId, locatorId). */
    private Reply unbind(ApiRequest r, Terminal.Kind kind, String idName) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        Terminal t = terminal(c, kind, r.required(idName));
        switch (kind) {
            case BLUETOOTH:
                c.bluetooth = null;
                break;
            case BT_NFC:
                c.btNfc = null;
                break;
            case SKEY:
                c.skeys.remove(t);
                break;
            case LOCATOR:
                c.locators.remove(t);
                break;
        }
        return Reply.ok("解绑成功");
    }

    private static Terminal terminal(Car c, Terminal.Kind kind, String id) throws ApiError {
        for (Terminal t : Store.terminalsOf(c, kind)) {
            if (t.id.equals(id)) return t;
        }
        throw new ApiError(ApiError.TERMINAL_UNKNOWN, "车辆未绑定该" + kind.label);
    }

    /**
     * carId, terminalNo (an activation number, at least 7 characters): it becomes the car's GPS
     * terminal, or its Bluetooth terminal when it has GPS already.
     */
    private Reply fastBind(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        String terminalNo = r.required("terminalNo");
        if (terminalNo.length() < ACTIVATION_MIN) throw ApiError.invalid("激活码");
        if (c.gpsId == null) {
            bindGps(c, terminalNo);
        } else if (c.bluetooth == null) {
            bind(c, Terminal.Kind.BLUETOOTH, terminalNo);
        } else {
            throw new ApiError(ApiError.TERMINAL_PRESENT, "车辆已绑定GPS和蓝牙设备");
        }
        return Reply.ok("绑定成功");
    }

    /** terminalNo -> [ZJInfoBean] of a bound Bluetooth terminal: its address and pairing key (the debug dialog). */
    private Reply bluetoothInfo(ApiRequest r) throws ApiError {
        String terminalNo = r.required("terminalNo");
        Car c = store.carByTerminal(Terminal.Kind.BLUETOOTH, terminalNo);
        if (c == null) throw new ApiError(ApiError.TERMINAL_UNKNOWN, "终端不存在");
        Terminal t = Store.terminalsOf(c, Terminal.Kind.BLUETOOTH).get(0);
        JsonObject o = new JsonObject();
        o.addProperty("bluetoothId", t.id);
        o.addProperty("macAddress", t.macAddress());
        o.addProperty("passkey", t.passkey());
        o.addProperty("ter", t.terminalNo);
        return Reply.list("获取成功", List.of(o));
    }

    /** ?carId -> [SkeyBean] of the car's smart keys. */
    private Reply skeyList(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        List<Object> list = new ArrayList<>();
        for (Terminal t : c.skeys) list.add(t.skeyBean());
        return Reply.list("获取成功", list);
    }

    /** ?carId -> [LocatorBindBean] of the car's locators. */
    private Reply locatorList(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        List<Object> list = new ArrayList<>();
        for (Terminal t : c.locators) list.add(t.locatorBean());
        return Reply.list("获取成功", list);
    }

    /** carId, skeyId, apn, plmn, username, password (SkeyApnBean): kept on the key. */
    private Reply setSkeyApn(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        Terminal t = terminal(c, Terminal.Kind.SKEY, r.required("skeyId"));
        t.apn = r.required("apn");
        t.plmn = r.get("plmn");
        t.apnUsername = r.get("username");
        t.apnPassword = r.get("password");
        return Reply.ok("APN设置成功");
    }

    /** carId, skeyId, plateNo: the plate the key shows. */
    private Reply setSkeyPlateNo(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        Terminal t = terminal(c, Terminal.Kind.SKEY, r.required("skeyId"));
        t.plateNo = r.required("plateNo");
        return Reply.ok("车牌设置成功");
    }
}
