// Stand-in for the BLE terminal's settings store: its network parameters (server address and port, APN with user
// and password), terminal number and passkey, read and written with the frames of the app's parameter screens.
package carterminal;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

class TerminalParams {
    String ip = "47.0.0.1";
    int port = 8000;
    String apn = "cmnet";
    String apnUser = "";
    String apnPassword = "";
    String terminalNo;
    byte[] passkey;

    TerminalParams(String terminalNo, byte[] passkey) {
        this.terminalNo = terminalNo;
        this.passkey = passkey;
    }

    /** The reply to a frame of this store ("" for none), or null when the frame is not one of them. */
    String onFrame(String hex, byte[] frame) {
        if (hex.length() == terminalNo.length() + 14 && hex.startsWith(terminalNo) && hex.endsWith("24")) {
            // the passkey write: the terminal number's digits, 6 key bytes, 24
            passkey = BleTerminal.hex(hex.substring(terminalNo.length(), terminalNo.length() + 12));
            return "";
        }
        if (frame.length >= 2 && frame[0] >= 0x01 && frame[0] <= 0x05) {
            writeTyped(frame);
            return "";
        }
        int cmd = frame.length >= 4 && frame[0] == 0x24 ? frame[1] & 0xFF : -1;
        switch (cmd) {
            case 0x09:
                return typed(0x01, ip);
            case 0x0A:
                return String.format(Locale.ROOT, "0202%04X", port);
            case 0x0B:
                return typed(0x03, apn);
            case 0x0C:
                return typed(0x04, apnUser);
            case 0x0D:
                return typed(0x05, apnPassword);
            case 0x45:
            case 0x5E:
            case 0x5F:
            case 0x60:
                // 24 cmd len text 24: length 0 reads, else writes; both answer the value kept
                String value = ascii(frame, 3, Math.min(frame[2] & 0xFF, frame.length - 4));
                if (!value.isEmpty()) writeText(cmd, value);
                String now = cmd == 0x45 ? terminalNo : cmd == 0x5E ? ip + ":" + port : cmd == 0x5F ? apn : apnUser + "," + apnPassword;
                byte[] b = now.getBytes(StandardCharsets.UTF_8);
                return String.format(Locale.ROOT, "24%02X%02X%s24", cmd, b.length, BleTerminal.hex(b));
            default:
                return null;
        }
    }

    /** [type][len][value]: 1 server IP, 2 port (2 bytes), 3 APN, 4 APN user, 5 APN password. */
    private void writeTyped(byte[] frame) {
        int len = Math.min(frame[1] & 0xFF, frame.length - 2);
        String value = ascii(frame, 2, len);
        switch (frame[0]) {
            case 0x01 -> ip = value;
            case 0x02 -> port = len == 2 ? (frame[2] & 0xFF) << 8 | frame[3] & 0xFF : port;
            case 0x03 -> apn = value;
            case 0x04 -> apnUser = value;
            default -> apnPassword = value;
        }
    }

    /** 0x45 terminal number, 0x5E "host:port", 0x5F APN, 0x60 "user,password". */
    private void writeText(int cmd, String value) {
        int split = cmd == 0x5E ? value.lastIndexOf(':') : value.indexOf(',');
        switch (cmd) {
            case 0x45 -> terminalNo = value;
            case 0x5E -> {
                if (split < 0) return;
                ip = value.substring(0, split);
                port = Integer.parseInt(value.substring(split + 1));
            }
            case 0x5F -> apn = value;
            default -> {
                apnUser = split < 0 ? value : value.substring(0, split);
                apnPassword = split < 0 ? "" : value.substring(split + 1);
            }
        }
    }

    private static String ascii(byte[] b, int from, int len) {
        return len <= 0 ? "" : new String(b, from, len, StandardCharsets.UTF_8).replace("\0", "");
    }

    private static String typed(int type, String value) {
        byte[] b = value.getBytes(StandardCharsets.UTF_8);
        return String.format(Locale.ROOT, "%02X%02X%s", type, b.length, BleTerminal.hex(b));
    }
}
