package com.dev.lei.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the leading number of a backend value such as "36.5", "36.5km/h" or "270°".
 */
public class SpeedParser {
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    private SpeedParser() {
    }

    /** Speed in km/h; 0 when the text holds no number. */
    public static double parse(String speed) {
        if (speed == null) {
            return 0;
        }
        Matcher m = NUMBER.matcher(speed);
        if (m.find()) {
            try {
                return Double.parseDouble(m.group());
            } catch (NumberFormatException ignored) {
                // falls through to 0
            }
        }
        return 0;
    }

    /** Heading in degrees clockwise from north, kept in [0, 360); 0 without a number. */
    public static float parseDirection(String direct) {
        float degrees = (float) parse(direct) % 360f;
        return degrees < 0 ? degrees + 360f : degrees;
    }
}
