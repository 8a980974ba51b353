// An account of the car backend stand-in: phone, password (kept as given) and the login devices it knows.
package carbackend;

import java.util.LinkedHashMap;
import java.util.Map;

class Account {
    final String mobile;
    final String email;
    String password;
    /** serialNo -> device; a login from a device not in here needs VerifyLoginDevice first */
    final Map<String, Device> devices = new LinkedHashMap<>();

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
        String serialNo = r.get("serialNo");
        if (serialNo == null || serialNo.isEmpty()) return;
        Device d = devices.computeIfAbsent(serialNo, Device::new);
        d.modelNo = r.get("modelNo");
        d.osType = r.get("osType");
        d.osVersion = r.get("osVersion");
        d.appId = r.get("appId");
        d.version = r.get("version");
        d.lastSeen = Store.now();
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
    }
}
