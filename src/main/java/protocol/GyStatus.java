package protocol;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * The "242C" status frame of the BLE module: induction (GY) and hall (HS) settings.
 * Frame bytes: [0]=0x24 [1]=0x2C, then
 * [2] GY mode (0 = off, as set by 243A), [3] break lock (243B), [4] ACC induction, 0 = on
 * (2463 01 writes 00 for on), [5] GB mode (243D), [6] reserved, [7] hall switch (24CD 02 01),
 * [8] lock state, [9] hall set value (24CD 02 02), [10] current hall value, ..., last byte 0x24.
 * Missing bytes read as 0.
 */
public class GyStatus {
    public int gyMode;
    public boolean breakLock;
    public boolean accGy;
    public boolean gbMode;
    public boolean hsOn;
    public boolean locked;
    public int hsData;
    public int nowValue;

    public static GyStatus parse(String hex) {
        GyStatus status = new GyStatus();
        byte[] raw = ConvertUtils.hexString2Bytes(hex);
        status.gyMode = at(raw, 2);
        status.breakLock = at(raw, 3) != 0;
        status.accGy = at(raw, 4) == 0;
        status.gbMode = at(raw, 5) != 0;
        status.hsOn = at(raw, 7) != 0;
        status.locked = at(raw, 8) != 0;
        status.hsData = at(raw, 9);
        status.nowValue = at(raw, 10);
        return status;
    }

    private static int at(byte[] raw, int index) {
        return raw != null && index < raw.length ? raw[index] & 0xff : 0;
    }
}
