package com.dev.lei.utils;

/**
 * 字节转换
 */
public class ByteConverter {

    /**
     * Upper-case hex, two chars per byte and no separators. A null array gives "".
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
