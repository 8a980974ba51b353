// App endpoints of the car backend stand-in: the upgrade list, customer service contacts and system notices (answered per account).
package carbackend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class AppEndpoints {
    private final Store store;

    AppEndpoints(Store store) {
        this.store = store;
    }

    void register(BackendServer server) {
        server.route("GET", "api/App/GetUpgradeVersion", false, this::upgradeVersions);
        server.route("GET", "api/App/ServiceCalls", false, this::serviceCalls);
        server.route("GET", "api/Message/SystemNotify/Latest", true, this::latestNotice);
        server.route("POST", "api/Message/Operate", true, this::operateNotice);
    }

    /** ?appId&clientType -> [UpgradeVersion] of that app, newest first (the app offers the first). */
    private Reply upgradeVersions(ApiRequest r) throws ApiError {
        String appId = r.required("appId");
        int clientType;
        try {
            clientType = Integer.parseInt(r.required("clientType"));
        } catch (NumberFormatException e) {
            throw ApiError.invalid("clientType");
        }
        List<Object> list = new ArrayList<>();
        for (Store.Upgrade u : store.upgradesOf(appId, clientType)) {
            JsonObject o = new JsonObject();
            o.addProperty("version", u.version);
            o.addProperty("revision", u.revision);
            o.addProperty("remark", "版本 " + u.version);
            o.addProperty("url", u.url);
            o.addProperty("size", 0);
            o.addProperty("md5sum", "");
            o.addProperty("force", u.force);
            list.add(o);
        }
        return Reply.list("获取成功", list);
    }

    /** -> [HelpPhoneBean]: callType 0 a phone number, 1 a WeChat customer service link. */
    private Reply serviceCalls(ApiRequest r) {
        return Reply.list("获取成功", store.serviceCalls);
    }

    /**
     * -> [SysNoticeBean] of the newest notice, with the operateType this account last answered it
     * with ("0" if never; the app does not show one answered "2"), or [] with no notices.
     */
    private Reply latestNotice(ApiRequest r) {
        if (store.notices.isEmpty()) return Reply.list("获取成功", new ArrayList<>());
        Store.Notice n = store.notices.get(store.notices.size() - 1);
        Integer answered = r.account().noticeOperations.get(n.id);
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.addProperty("content", n.content);
        o.addProperty("operateType", String.valueOf(answered == null ? 0 : answered));
        return Reply.ok("获取成功", o);
    }

    /** id, operateType (1 remind me next time, 2 do not remind again, 3 help): recorded for this account. */
    private Reply operateNotice(ApiRequest r) throws ApiError {
        String id = r.required("id");
        String operateType = r.required("operateType");
        if (!operateType.equals("1") && !operateType.equals("2") && !operateType.equals("3")) {
            throw ApiError.invalid("operateType");
        }
        if (store.notice(id) == null) {
            throw new ApiError(ApiError.NOTICE_UNKNOWN, "消息不存在");
        }
        r.account().noticeOperations.put(id, Integer.parseInt(operateType));
        return Reply.ok("操作成功");
    }
}
