// Message endpoints of the car backend stand-in: the message centre, car alarms, operation logs, alarm push switches and value-added alarm rules.
package carbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The message centre has four groups, numbered by dataType: 1 car alarms (the latest alarm of
 * each of the account's cars), 2 system messages (the system notices), 3 promotions, 4 operation
 * logs (the latest entry of each car). System and promotion messages are deleted per account.
 */
class MessageEndpoints {
    static final int ALARMS = 1;
    static final int SYSTEM = 2;
    static final int PROMOTIONS = 3;
    static final int OPERATIONS = 4;
    /** the app's list screens ask for 20 a page */
    static final int PAGE_SIZE = 20;
    /** message ids: the kind's prefix and the notice's or promotion's id */
    static final String SYSTEM_PREFIX = "N";
    static final String PROMOTION_PREFIX = "P";

    private final Store store;

    MessageEndpoints(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.route("GET", "api/Message/GetGroupList", true, this::groupList);
        server.route("GET", "api/Message/GetList", true, this::messageList);
        server.route("POST", "api/Message/Delete", true, this::deleteMessage);
        server.route("POST", "api/Car/GetLatestOperateLogGroupList", true, r -> Reply.list("获取成功", latestOperations(r.account())));
        server.route("GET", "api/Car/GetGroupAlarmList", true, r -> Reply.list("获取成功", latestAlarms(r.account())));
        server.route("GET", "api/Car/GetAlarmList", true, this::alarmList);
        server.route("POST", "api/Car/DeleteAlarm", true, this::deleteAlarm);
        server.route("POST", "api/Car/ClearAlarm", true, this::clearAlarms);
        server.route("POST", "api/Car/GetOperateLogList", true, this::operateLogList);
        server.route("GET", "api/Car/GetAlarmPushSwitchList", true, this::pushSwitchList);
        server.route("POST", "api/Car/ChangeAlarmPushSwitch", true, this::changePushSwitch);
        server.route("POST", "api/Car/BatchEnableAlarmPushSwitch", true, r -> batchPushSwitch(r, true));
        server.route("POST", "api/Car/BatchDisableAlarmPushSwitch", true, r -> batchPushSwitch(r, false));
        server.route("GET", "api/Vas/AlarmItems", true, this::vasRules);
        server.route("POST", "api/Vas/AlarmItem/ChangeSwitch", true, this::changeVasRules);
    }

    /** -> [MessageGroupBean] for dataType 1-4: the group's newest message as subtitle and its time as releaseTime ("" when empty). */
    private Reply groupList(ApiRequest r) {
        Account a = r.account();
        List<Object> list = new ArrayList<>();
        list.add(group(ALARMS, "车辆报警", latestAlarms(a), "alarmName", "rcvTime"));
        list.add(group(SYSTEM, "系统消息", systemMessages(a), "content", "releaseTime"));
        list.add(group(PROMOTIONS, "优惠提醒", promotions(a), "title", "releaseTime"));
        list.add(group(OPERATIONS, "操作记录", latestOperations(a), "comment", "createTime"));
        return Reply.list("获取成功", list);
    }

    /** The newest of the messages (each list is newest first). */
    private static JsonObject group(int dataType, String title, List<JsonObject> messages, String textField, String timeField) {
        String subtitle = "";
        String time = "";
        if (!messages.isEmpty()) {
            JsonObject m = messages.get(0);
            subtitle = m.get(textField).getAsString();
            if (m.has("plateNo")) subtitle = m.get("plateNo").getAsString() + " " + subtitle;
            time = m.get(timeField).getAsString();
        }
        JsonObject o = new JsonObject();
        o.addProperty("dataType", dataType);
        o.addProperty("title", title);
        o.addProperty("subtitle", subtitle);
        o.addProperty("releaseTime", time);
        o.addProperty("comment", subtitle);
        o.addProperty("createTime", time);
        return o;
    }

    /**
     * ?dataType: 1-4 as in the group list (the app's own codes 100, 104, 105, 102 are taken too)
     * -> [MessageListBean] of that group, newest first.
     */
    private Reply messageList(ApiRequest r) throws ApiError {
        int dataType = r.requiredInt("dataType");
        Account a = r.account();
        switch (dataType) {
            case ALARMS:
            case 100:
                return Reply.list("获取成功", latestAlarms(a));
            case SYSTEM:
            case 104:
                return Reply.list("获取成功", systemMessages(a));
            case PROMOTIONS:
            case 105:
                return Reply.list("获取成功", promotions(a));
            case OPERATIONS:
            case 102:
                return Reply.list("获取成功", latestOperations(a));
            default:
                throw ApiError.invalid("dataType");
        }
    }

    /** One message a car of the account's: the latest alarm of each car that has any, newest first. */
    private List<JsonObject> latestAlarms(Account a) {
        List<Alarm> latest = new ArrayList<>();
        for (Car c : store.carsOf(a)) {
            if (!c.alarms.isEmpty()) latest.add(c.alarms.get(c.alarms.size() - 1));
        }
        latest.sort((x, y) -> y.time.compareTo(x.time));
        List<JsonObject> list = new ArrayList<>();
        for (Alarm alarm : latest) {
            JsonObject o = alarm.bean();
            o.addProperty("plateNo", store.cars.get(alarm.carId).plateNo);
            o.addProperty("dataType", ALARMS);
            list.add(o);
        }
        return list;
    }

    /** The system notices the account has not deleted, newest first. */
    private List<JsonObject> systemMessages(Account a) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = store.notices.size() - 1; i >= 0; i--) {
            Store.Notice n = store.notices.get(i);
            String id = SYSTEM_PREFIX + n.id;
            if (a.deletedMessages.contains(id)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("dataType", SYSTEM);
            o.addProperty("title", "系统通知");
            o.addProperty("content", n.content);
            o.addProperty("releaseTime", n.time);
            o.addProperty("redirectUrl", "");
            list.add(o);
        }
        return list;
    }

    private List<JsonObject> promotions(Account a) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = store.promotions.size() - 1; i >= 0; i--) {
            Store.Promotion p = store.promotions.get(i);
            String id = PROMOTION_PREFIX + p.id;
            if (a.deletedMessages.contains(id)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("dataType", PROMOTIONS);
            o.addProperty("title", p.title);
            o.addProperty("content", p.content);
            o.addProperty("coverImage", p.coverImage);
            o.addProperty("redirectUrl", p.redirectUrl);
            o.addProperty("releaseTime", p.time);
            list.add(o);
        }
        return list;
    }

    /** -> [MessageListBean]: the latest operation log entry of each of the account's cars, newest first. */
    private List<JsonObject> latestOperations(Account a) {
        List<JsonObject> list = new ArrayList<>();
        for (Car c : store.carsOf(a)) {
            if (c.operateLog.isEmpty()) continue;
            Car.OperateLog log = c.operateLog.get(c.operateLog.size() - 1);
            JsonObject o = new JsonObject();
            o.addProperty("id", c.carId + "-" + c.operateLog.size());
            o.addProperty("dataType", OPERATIONS);
            o.addProperty("carId", c.carId);
            o.addProperty("plateNo", c.plateNo);
            o.addProperty("mobile", log.mobile);
            o.addProperty("comment", log.action);
            o.addProperty("createTime", log.time);
            list.add(o);
        }
        list.sort((x, y) -> y.get("createTime").getAsString().compareTo(x.get("createTime").getAsString()));
        return list;
    }

    /** id: a system or promotion message; it leaves this account's message centre. */
    private Reply deleteMessage(ApiRequest r) throws ApiError {
        String id = r.required("id");
        boolean known = false;
        if (id.startsWith(SYSTEM_PREFIX)) {
            known = store.notice(id.substring(SYSTEM_PREFIX.length())) != null;
        } else if (id.startsWith(PROMOTION_PREFIX)) {
            for (Store.Promotion p : store.promotions) {
                if (id.equals(PROMOTION_PREFIX + p.id)) known = true;
            }
        }
        if (!known || !r.account().deletedMessages.add(id)) {
            throw new ApiError(ApiError.MESSAGE_UNKNOWN, "消息不存在");
        }
        return Reply.ok("删除成功");
    }

    /**
     * ?carId&pageIndex (from 1)&beginTime&endTime ("yyyy-MM-dd HH:mm:ss", optional) -> [AlarmListBean]
     * of the owner's car within the range, newest first, 20 a page.
     */
    private Reply alarmList(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        int pageIndex = r.intValue("pageIndex", 1);
        LocalDateTime begin = optionalTime(r, "beginTime");
        LocalDateTime end = optionalTime(r, "endTime");
        List<Object> list = new ArrayList<>();
        for (int i = c.alarms.size() - 1; i >= 0; i--) {
            Alarm a = c.alarms.get(i);
            if (begin != null && a.time.isBefore(begin)) continue;
            if (end != null && a.time.isAfter(end)) continue;
            list.add(a.bean());
        }
        return Reply.page("获取成功", list, pageIndex, PAGE_SIZE);
    }

    static LocalDateTime optionalTime(ApiRequest r, String name) throws ApiError {
        String v = r.get(name);
        if (v == null || v.trim().isEmpty()) return null;
        LocalDateTime t = Store.parseTime(v);
        if (t == null) throw ApiError.invalid(name);
        return t;
    }

    /** id, carId (rcvTime, objectId as the record has them): one alarm of the owner's car is deleted. */
    private Reply deleteAlarm(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        String id = r.required("id");
        if (!c.alarms.removeIf(a -> a.id.equals(id))) {
            throw new ApiError(ApiError.ALARM_UNKNOWN, "报警记录不存在");
        }
        return Reply.ok("删除成功");
    }

    /** carId: every alarm of the owner's car is deleted. */
    private Reply clearAlarms(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        c.alarms.clear();
        return Reply.ok("已清空");
    }

    /** carId, pageIndex (from 1) -> [LogBean] of the owner's car, newest first, 20 a page: "time mobile action". */
    private Reply operateLogList(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        int pageIndex = r.intValue("pageIndex", 1);
        List<Object> list = new ArrayList<>();
        for (int i = c.operateLog.size() - 1; i >= 0; i--) {
            Car.OperateLog log = c.operateLog.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("comment", log.time + " " + log.mobile + " " + log.action);
            list.add(o);
        }
        return Reply.page("获取成功", list, pageIndex, PAGE_SIZE);
    }

    /** ?carId -> [MsgFragmentBean]: one page per alarm category, each alarm type with its push switch; owner only. */
    private Reply pushSwitchList(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, String> cate : Alarm.CATEGORIES.entrySet()) {
            JsonArray items = new JsonArray();
            for (Alarm.Type t : Alarm.TYPES) {
                if (t.cateId != cate.getKey()) continue;
                JsonObject item = new JsonObject();
                item.addProperty("alarmId", t.id);
                item.addProperty("name", t.name);
                item.addProperty("isOpen", !c.pushOff.contains(t.id));
                item.addProperty("carId", c.carId);
                items.add(item);
            }
            JsonObject o = new JsonObject();
            o.addProperty("cateId", cate.getKey());
            o.addProperty("cateName", cate.getValue());
            o.add("items", items);
            list.add(o);
        }
        return Reply.list("获取成功", list);
    }

    /** carId, alarmId, isOpen ("true"/"false"): one alarm type's push. */
    private Reply changePushSwitch(ApiRequest r) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        Alarm.Type t = Alarm.type(r.requiredInt("alarmId"));
        if (t == null) throw ApiError.invalid("alarmId");
        boolean open = CarEndpoints.onOff(r, "isOpen");
        if (open) c.pushOff.remove(t.id);
        else c.pushOff.add(t.id);
        return Reply.ok(open ? "已开启推送" : "已关闭推送");
    }

    /** carId, cateId: every alarm type of the category on or off. */
    private Reply batchPushSwitch(ApiRequest r, boolean open) throws ApiError {
        Car c = store.ownedCar(r.account(), r.required("carId"));
        int cateId = r.requiredInt("cateId");
        if (!Alarm.CATEGORIES.containsKey(cateId)) throw ApiError.invalid("cateId");
        for (Alarm.Type t : Alarm.TYPES) {
            if (t.cateId != cateId) continue;
            if (open) c.pushOff.remove(t.id);
            else c.pushOff.add(t.id);
        }
        return Reply.ok(open ? "已全部开启" : "已全部关闭");
    }

    /** ?gpsId (of the owner's car) -> [ZZMessageRuleBean] of every alarm type. */
    private Reply vasRules(ApiRequest r) throws ApiError {
        Car c = store.ownedCarByGps(r.account(), r.required("gpsId"));
        return Reply.list("获取成功", store.vasOf(c.gpsId).ruleBeans().asList());
    }

    /**
     * gpsId, switches: "alarmId|sms|phone[|threshold]" joined by commas, sms and phone 0 or 1, the
     * threshold within the type's range. All are checked before any is stored.
     */
    private Reply changeVasRules(ApiRequest r) throws ApiError {
        Car c = store.ownedCarByGps(r.account(), r.required("gpsId"));
        String switches = r.required("switches");
        List<Object[]> parsed = new ArrayList<>();
        for (String entry : switches.split(",")) {
            String[] f = entry.trim().split("\\|");
            if (f.length < 3 || f.length > 4) throw ApiError.invalid("switches");
            Alarm.Type t;
            try {
                t = Alarm.type(Integer.parseInt(f[0]));
            } catch (NumberFormatException e) {
                t = null;
            }
            if (t == null || !(f[1].equals("0") || f[1].equals("1")) || !(f[2].equals("0") || f[2].equals("1"))) {
                throw ApiError.invalid("switches");
            }
            String threshold = null;
            if (f.length == 4) {
                if (t.thresholdRange.isEmpty()) throw ApiError.invalid("switches");
                double v;
                try {
                    v = Double.parseDouble(f[3]);
                } catch (NumberFormatException e) {
                    throw new ApiError(ApiError.PARAM, t.name + "的阈值不正确");
                }
                if (v < t.min() || v > t.max()) {
                    String[] range = t.thresholdRange.split("\\|");
                    throw new ApiError(ApiError.PARAM, t.name + "的阈值须在" + range[0] + " - " + range[1] + " " + range[2] + "之间");
                }
                threshold = f[3];
            }
            parsed.add(new Object[]{t, Integer.parseInt(f[1]), Integer.parseInt(f[2]), threshold});
        }
        Vas v = store.vasOf(c.gpsId);
        for (Object[] p : parsed) {
            Vas.Rule rule = v.rules.get(((Alarm.Type) p[0]).id);
            rule.sms = (Integer) p[1];
            rule.phone = (Integer) p[2];
            if (p[3] != null) rule.threshold = (String) p[3];
        }
        return Reply.ok("保存成功");
    }
}
