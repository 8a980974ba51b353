/*
 * Produces fake live readings for a simulated car by cycling through a fixed track. Each
 * nextMockInfo call takes the next row, wraps to the first row after the last, and fills a
 * CarNowInfoBean with that row's time, longitude, latitude, speed, mileage and direction plus
 * fixed status values. reset makes the next call start from the first row again.
 */
package com.dev.lei.operate;

import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarNowInfoBean;

class MockCarMoveSource {

    /**
     * Column order is GPS time, longitude, latitude, speed, mileage, direction; all are strings
     * handed to the bean as they are, with no parsing.
     */
    private final static String[][] mockTrack = new String[][]{
            {"2026-03-25 09:51:07", "113.866302", "22.727705", "54", "763.1", "98"},
            {"2026-03-25 09:51:27", "113.869235", "22.726599", "67", "763.5", "131"},
            {"2026-03-25 09:51:47", "113.872329", "22.72405", "85", "763.9", "129"},
            {"2026-03-25 09:52:07", "113.875252", "22.722524", "33", "764.2", "110"},
            {"2026-03-25 09:52:27", "113.877185", "22.72217", "36", "764.4", "94"},
            {"2026-03-25 09:52:47", "113.87918", "22.722221", "30", "764.6", "79"},
            {"2026-03-25 09:53:07", "113.881364", "22.722362", "50", "764.9", "86"},
            {"2026-03-25 09:53:27", "113.883548", "22.722547", "26", "765.1", "87"},
            {"2026-03-25 09:53:37", "113.884929", "22.722695", "42", "765.2", "55"},
            {"2026-03-25 09:53:39", "113.885095", "22.722857", "42", "765.3", "28"},
            {"2026-03-25 09:53:47", "113.885391", "22.723715", "53", "765.4", "17"},
            {"2026-03-25 09:54:07", "113.886214", "22.725967", "53", "765.6", "18"},
            {"2026-03-25 09:54:27", "113.887002", "22.72818", "26", "765.9", "17"},
            {"2026-03-25 09:54:47", "113.887313", "22.729061", "43", "766.0", "15"},
            {"2026-03-25 09:55:07", "113.88741", "22.73155", "57", "766.3", "349"},
            {"2026-03-25 09:55:27", "113.886421", "22.734223", "59", "766.6", "339"},
            {"2026-03-25 09:55:47", "113.885268", "22.737204", "61", "766.9", "339"},
            {"2026-03-25 09:55:57", "113.884934", "22.738314", "33", "767.1", "9"},
            {"2026-03-25 09:55:59", "113.884995", "22.73844", "28", "767.1", "51"},
            {"2026-03-25 09:56:00", "113.885058", "22.738478", "29", "767.1", "66"},
            {"2026-03-25 09:56:07", "113.885695", "22.738525", "47", "767.1", "90"},
            {"2026-03-25 09:56:26", "113.88851", "22.738488", "52", "767.4", "89"},
            {"2026-03-25 09:56:46", "113.891639", "22.738717", "63", "767.8", "83"},
            {"2026-03-25 09:57:06", "113.894098", "22.739118", "22", "768.0", "80"},
    };
    /**
     * Per-instance cursor into mockTrack, starting at 0; each call advances it by one.
     */
    private int index;

    CarNowInfoBean nextMockInfo(CarInfoBean car) {
        // Example: with 24 rows the 24th call leaves index at 24, so the 25th call wraps to 0 and
        // returns the first row again.
        if (index >= mockTrack.length) index = 0;
        String[] row = mockTrack[index++];

        CarNowInfoBean info = new CarNowInfoBean();
        // A null car still yields a reading, under a fixed mock id and a fixed plate label.
        info.setCarId(car == null ? "mock_car_move" : car.getCarId());
        info.set_plateNo(car == null ? "模拟车辆" : car.getPlateNo());
        info.setGpsTime(row[0]);
        info.setLng(row[1]);
        info.setLat(row[2]);
        info.setSpeed(row[3]);
        info.setMileage(row[4]);
        info.setDirect(row[5]);
        // Fixed status: online, located, not LBS-located, engine on, unlocked, with constant
        // voltage, temperature and signal.
        info.setIsOnline(true);
        info.setIsLocate(true);
        info.setIsLbsLocate(0);
        info.setIsEngine(true);
        info.setIsLock(false);
        info.setVoltage("12.6");
        info.setAmbientT("26");
        info.setSignal("100");
        return info;
    }

    void reset() {
        index = 0;
    }
}
