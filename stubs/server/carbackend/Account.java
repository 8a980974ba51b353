// An account of the car backend stand-in: phone, password (kept as given), profile, WeChat binding and the login devices it knows.
package carbackend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class Account {
    /** how long a VerifyPassword / VerifyMobile lets the following change through */
    static final long VERIFY_TTL_MILLIS = 10 * 60 * 1000L;

    /** changes with api/User/ChangeMobile */
    String mobile;
    final String email;
    String password;
    /** serialNo -> device; a login from a device not in here needs VerifyLoginDevice first */
    final Map<String, Device> devices = new LinkedHashMap<>();
    // profile (api/User/GetInfo)
    String nickname;
    String avatar = "";
    /** 0 unset, 1 male, 2 female */
    int gender;
    String birthday;
    String address;
    String language = "zh";
    String pushId;
    String pushType;
    /** null while no WeChat is bound */
    String weixinOpenId;
    /** when VerifyPassword / VerifyMobile last passed, 0 once used by the change it allows */
    long passwordVerifiedAt;
    long mobileVerifiedAt;
    /** notice id -> the operateType the account last answered it with */
    final Map<String, Integer> noticeOperations = new HashMap<>();
    /** ids of the system and promotion messages the account deleted from its message centre */
    final Set<String> deletedMessages = new HashSet<>();

    Account(String mobile, String email, String password) {
        this.mobile = mobile;
        this.email = email;
        this.password = password;
    }

    boolean knowsDevice(String serialNo) {
        return serialNo != null && devices.containsKey(serialNo);
    }

    /** Records the device the request names (serialNo, modelNo, osType, osVersion, appId, version). */
    void rememberDevice(ApiRequest r) {
        rememberDevice(r.get("serialNo"), r.get("modelNo"), r.get("osType"), r.get("osVersion"), r.get("appId"), r.get("version"));
    }

    void rememberDevice(String serialNo, String modelNo, String osType, String osVersion, String appId, String version) {
        if (serialNo == null || serialNo.isEmpty()) return;
        Device d = devices.computeIfAbsent(serialNo, Device::new);
        d.modelNo = modelNo;
        d.osType = osType;
        d.osVersion = osVersion;
        d.appId = appId;
        d.version = version;
        d.lastSeen = Store.now();
    }

    static boolean fresh(long verifiedAt) {
        return verifiedAt != 0 && System.currentTimeMillis() - verifiedAt <= VERIFY_TTL_MILLIS;
    }

    /** The app's UserInfoBean; with no nickname set, the phone with its middle digits hidden. */
    JsonObject infoBean() {
        JsonObject o = new JsonObject();
        String name = nickname;
        if (name == null || name.isEmpty()) {
            name = mobile.length() >= 11 ? mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4) : mobile;
        }
        o.addProperty("nickname", name);
        o.addProperty("avatar", avatar);
        o.addProperty("mobile", mobile);
        o.addProperty("gender", gender);
        o.addProperty("birthday", birthday);
        o.addProperty("isBindWeixin", weixinOpenId != null ? 1 : 0);
        return o;
    }

    static class Device {
        final String serialNo;
        String modelNo;
        String osType;
        String osVersion;
        String appId;
        String version;
        String lastSeen;

        Device(String serialNo) {
            this.serialNo = serialNo;
        }

        /** The app's LoginDevice; the id is the device's serial number. */
        JsonObject bean() {
            JsonObject o = new JsonObject();
            o.addProperty("id", serialNo);
            o.addProperty("modelNo", modelNo);
            o.addProperty("loginTime", lastSeen);
            o.addProperty("version", version);
            return o;
        }
    }
}
