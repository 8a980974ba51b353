// A terminal bound to a car in the car backend stand-in: a Bluetooth module, BT-NFC module, smart (LCD) key or locator.
package carbackend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

class Terminal {
    enum Kind {
        BLUETOOTH("蓝牙"), BT_NFC("NFC蓝牙"), SKEY("钥匙"), LOCATOR("定位器");

        final String label;

        Kind(String label) {
            this.label = label;
        }
    }

    final Kind kind;
    /** bluetoothId, btNfcId, skeyId or locatorId, by kind */
    final String id;
    final String terminalNo;
    // what SetApn / SetPlateNo last pushed to a smart key
    String apn;
    String plmn;
    String apnUsername;
    String apnPassword;
    String plateNo;
    /** frames a Bluetooth terminal sent while a key was learned (api/KeyMatchStep/Add), in order */
    final List<String> keyMatchSteps = new ArrayList<>();

    Terminal(Kind kind, String id, String terminalNo) {
        this.kind = kind;
        this.id = id;
        this.terminalNo = terminalNo;
    }

    /**
     * BLE address and pairing key of a Bluetooth terminal, derived from its number: SHA-256 of the
     * terminal number (UTF-8); the address is bytes 0-5 (first byte | 0xC0, a static random
     * address), the passkey bytes 6-11 as 12 upper-case hex digits.
     */
    String macAddress() {
        byte[] h = digest();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            if (i > 0) sb.append(':');
            sb.append(String.format("%02X", (i == 0 ? h[0] | 0xC0 : h[i]) & 0xff));
        }
        return sb.toString();
    }

    String passkey() {
        byte[] h = digest();
        StringBuilder sb = new StringBuilder();
        for (int i = 6; i < 12; i++) sb.append(String.format("%02X", h[i] & 0xff));
        return sb.toString();
    }

    private byte[] digest() {
        try {
            return MessageDigest.getInstance("SHA-256").digest(terminalNo.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's BluetoothBean, for the car's bluetooth and btNfc fields. */
    JsonObject bluetoothBean() {
        JsonObject o = new JsonObject();
        o.addProperty("bluetoothId", id);
        o.addProperty("terminalNo", terminalNo);
        o.addProperty("state", 0);
        o.addProperty("isCanStart", true);
        o.addProperty("macAddress", macAddress());
        o.addProperty("passkey", passkey());
        if (kind == Kind.BT_NFC) {
            o.addProperty("btNfcId", id);
            o.addProperty("isNfc", 1);
        }
        return o;
    }

    /** The app's SkeyBean (getSkeyList). */
    JsonObject skeyBean() {
        JsonObject o = new JsonObject();
        o.addProperty("skeyId", id);
        o.addProperty("terminalNo", terminalNo);
        return o;
    }

    /** The app's LocatorBindBean (GetLocatorList). */
    JsonObject locatorBean() {
        JsonObject o = new JsonObject();
        o.addProperty("locatorId", id);
        o.addProperty("terminalNo", terminalNo);
        return o;
    }
}
