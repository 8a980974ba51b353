package com.dev.lei.utils;

/**
 * 十六进制格式化
 */
public class HexFormatter {

    /**
     * Upper-case hex of value, left-padded with zeros to byteCount bytes (2 chars each).
     * Example: (11, 1) gives "0B". Longer values are not cut.
     */
    public static String toHexPadded(int value, int byteCount) {
        StringBuilder hex = new StringBuilder(Integer.toHexString(value).toUpperCase());
        while (hex.length() < byteCount * 2) {
            hex.insert(0, '0');
        }
        return hex.toString();
    }

    /**
     * Same as toHexPadded.
     */
    public static String toHex(int value, int byteCount) {
        return toHexPadded(value, byteCount);
    }
}
