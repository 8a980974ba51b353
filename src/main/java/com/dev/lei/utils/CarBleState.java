package com.dev.lei.utils;

import com.dev.lei.ble.ZLEvent;

/**
 * Car state decoded from the BLE terminal's frames.
 * <p>
 * Every parser reads one status byte, at a fixed place per frame type, with the same bit map
 * (1 = set): bit0 isLock (locked), bit1 isEngine (running), bit2 isTailbox (open),
 * bit3 isLeftFrontDoor, bit4 isLeftRearDoor, bit5 isRightFrontDoor, bit6 isRightRearDoor
 * (door open), bit7 isFrontLamp (on). Other bytes are ignored, checksums are not checked.
 * A frame too short to hold its status byte gives a copy of the last known state (parseASD).
 */
public class CarBleState {

    public boolean isLock;

    public boolean isEngine;

    public boolean isTailbox;

    public boolean isLeftFrontDoor;

    public boolean isLeftRearDoor;

    public boolean isRightFrontDoor;

    public boolean isRightRearDoor;

    public boolean isFrontLamp;

    /**
     * Base for states derived locally from a sent command: a copy of the last state published
     * through ZLEvent, or all flags false when there is none yet.
     */
    public static CarBleState parseASD() {
        CarBleState state = new CarBleState();
        CarBleState last = ZLEvent.Companion.get().getValue();
        if (last != null) {
            state.isLock = last.isLock;
            state.isEngine = last.isEngine;
            state.isTailbox = last.isTailbox;
            state.isLeftFrontDoor = last.isLeftFrontDoor;
            state.isLeftRearDoor = last.isLeftRearDoor;
            state.isRightFrontDoor = last.isRightFrontDoor;
            state.isRightRearDoor = last.isRightRearDoor;
            state.isFrontLamp = last.isFrontLamp;
        }
        return state;
    }

    // FF 55 len cmd S ...: status at byte 4 (e.g. reply to heartbeat FF55070900000000001000).
    public static CarBleState parseKCState(String cmd, byte[] allBytes) {
        return fromFrame(allBytes, 4);
    }

    // 0C 0E 0E B8 len S ... cs 0D (>= 10 bytes): status at byte 5, the first data byte.
    public static CarBleState parseKMSEn(byte[] allBytes) {
        return fromFrame(allBytes, 5);
    }

    // Box 5 two-byte frame S ~S: b1 is the status byte.
    public static CarBleState parseFT(byte b1) {
        return fromStatus(b1);
    }

    // 24 A0 08 S d1..d7 24 (12 bytes): status at byte 3, the first of the 8 data bytes.
    public static CarBleState parse51(byte[] allBytes) {
        return fromFrame(allBytes, 3);
    }

    // 21 08 S ... (>= 8 bytes): status at byte 2.
    public static CarBleState parseAW(byte[] allBytes) {
        return fromFrame(allBytes, 2);
    }

    // Box 29, same layout as parse51: 24 A0 08 S d1..d7 24, status at byte 3.
    public static CarBleState parse51QB(byte[] allBytes) {
        return fromFrame(allBytes, 3);
    }

    // Box 29, same layout as parseAW: 21 08 S ..., status at byte 2.
    public static CarBleState parseQB(byte[] allBytes) {
        return fromFrame(allBytes, 2);
    }

    // Box 32: 28 len C1 S ...: status at byte 3, right after the C1 type byte.
    public static CarBleState parseKDT(byte[] allBytes) {
        return fromFrame(allBytes, 3);
    }

    // Box 6: the 5 bytes after "4C4314" + 1 byte; status is the first of them (frame byte 4).
    public static CarBleState parseVRD(byte[] data) {
        return fromFrame(data, 0);
    }

    // Box 28, same framing as parseVRD: status is the first of the 5 bytes (frame byte 4).
    public static CarBleState parseXBMW(byte[] data) {
        return fromFrame(data, 0);
    }

    // Box 20: DB len A1 S d1..d5 cs (10 bytes): status at byte 3.
    public static CarBleState parseTLDA1(byte[] data) {
        return fromFrame(data, 3);
    }

    // Box 20: DB len A2 S d1 cs (6 bytes): status at byte 3.
    public static CarBleState parseTLDA2(byte[] data) {
        return fromFrame(data, 3);
    }

    // Box 24: 26 00 07 00|0A S x x seqHi seqLo cs FF (11 bytes): status at byte 4.
    public static CarBleState parseCYDZ(byte[] data) {
        return fromFrame(data, 4);
    }

    // Boxes 13/22: AA 55 06 28 S ... (>= 7 bytes): status at byte 4.
    public static CarBleState parseQDW(byte[] data) {
        return fromFrame(data, 4);
    }

    private static CarBleState fromFrame(byte[] data, int index) {
        if (data == null || data.length <= index) {
            return parseASD();
        }
        return fromStatus(data[index]);
    }

    private static CarBleState fromStatus(byte status) {
        CarBleState state = new CarBleState();
        state.isLock = (status & 0x01) != 0;
        state.isEngine = (status & 0x02) != 0;
        state.isTailbox = (status & 0x04) != 0;
        state.isLeftFrontDoor = (status & 0x08) != 0;
        state.isLeftRearDoor = (status & 0x10) != 0;
        state.isRightFrontDoor = (status & 0x20) != 0;
        state.isRightRearDoor = (status & 0x40) != 0;
        state.isFrontLamp = (status & 0x80) != 0;
        return state;
    }
}
