package com.dev.lei.mode.bean;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;

/**
 * Host (AW control box) parameters, parsed from a hex string made of blocks:
 * tag (1 byte), length (1 byte), data (length bytes). Tags 11 to 16 fill D11 to D16 (the
 * same "1604" + 4 bytes form as the BLE reply read by SetBMAWActivity), tag 17 the NFC number.
 * A missing or short block reads as zeros, so the pages can index it safely.
 */
public class HostAWBean {
    private byte[] d11; // 锁车参数
    private byte[] d12; // 尾箱参数
    private byte[] d13; // 启动参数
    private byte[] d14; // 车窗参数
    private byte[] d15; // 灯光参数
    private byte[] d16; // 状态/拨码
    private String NFC; // 16 bytes as 32 hex digits

    public HostAWBean(String hex) {
        byte[] d17 = null;
        byte[] bytes = StringUtils.isEmpty(hex) ? new byte[0] : ConvertUtils.hexString2Bytes(hex.replace(" ", ""));
        int i = 0;
        while (i + 1 < bytes.length) {
            int tag = bytes[i] & 0xFF;
            int len = Math.min(bytes[i + 1] & 0xFF, bytes.length - i - 2);
            byte[] data = new byte[len];
            System.arraycopy(bytes, i + 2, data, 0, len);
            switch (tag) {
                case 0x11:
                    d11 = data;
                    break;
                case 0x12:
                    d12 = data;
                    break;
                case 0x13:
                    d13 = data;
                    break;
                case 0x14:
                    d14 = data;
                    break;
                case 0x15:
                    d15 = data;
                    break;
                case 0x16:
                    d16 = data;
                    break;
                case 0x17:
                    d17 = data;
                    break;
            }
            i += 2 + len;
        }
        // minimum sizes are the highest index each settings page reads, plus one
        d11 = atLeast(d11, 11);
        d12 = atLeast(d12, 8);
        d13 = atLeast(d13, 11);
        d14 = atLeast(d14, 5);
        d15 = atLeast(d15, 5);
        d16 = atLeast(d16, 4);
        NFC = ConvertUtils.bytes2HexString(atLeast(d17, 16));
    }

    private static byte[] atLeast(byte[] data, int size) {
        if (data != null && data.length >= size) {
            return data;
        }
        byte[] out = new byte[size];
        if (data != null) {
            System.arraycopy(data, 0, out, 0, data.length);
        }
        return out;
    }

    public byte[] getD11() {
        return d11;
    }

    public byte[] getD12() {
        return d12;
    }

    public byte[] getD13() {
        return d13;
    }

    public byte[] getD14() {
        return d14;
    }

    public byte[] getD15() {
        return d15;
    }

    public byte[] getD16() {
        return d16;
    }

    public String getNFC() {
        return NFC;
    }
}
