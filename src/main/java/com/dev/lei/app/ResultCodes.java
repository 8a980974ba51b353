/*
 * Integer state codes: 1 for valid, -1 for invalid.
 */
package com.dev.lei.app;

public class ResultCodes {

    public static final int STATE_VALID = 1;

    public static final int STATE_INVALID = -1;
}
