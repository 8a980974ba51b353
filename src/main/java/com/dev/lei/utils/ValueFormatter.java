package com.dev.lei.utils;

import java.util.Locale;

/**
 * Turns option values into the hex bytes of car commands, and backend number strings into
 * numbers.
 */
public class ValueFormatter {

    private ValueFormatter() {
    }

    /** One byte as two upper-case hex digits, e.g. 1 gives "01" and 200 gives "C8". */
    public static String format(int value) {
        return String.format(Locale.US, "%02X", value & 0xFF);
    }

    public static String toHex(int value) {
        return format(value);
    }

    /** The length byte put in front of a frame, e.g. 16 bytes gives "10". */
    public static String formatByteCount(int count) {
        return format(count);
    }

    /** 0 when the text is empty or not a number. */
    public static float toFloat(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * A latitude or longitude in degrees. Anything but digits, '.' and '-' is dropped first, so
     * "N22.5" gives 22.5; text with no number gives 0.
     */
    public static double parseCoordinate(String s) {
        if (s == null) {
            return 0;
        }
        String cleaned = s.trim().replaceAll("[^0-9.\\-]", "");
        try {
            return Double.parseDouble(cleaned);
        } catch (Exception e) {
            return 0;
        }
    }
}
