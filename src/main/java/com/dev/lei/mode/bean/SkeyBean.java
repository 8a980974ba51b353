package com.dev.lei.mode.bean;

import java.io.Serializable;

/**
 * One NFC key (terminal) of a car. Passed between screens as an Intent extra.
 */
public class SkeyBean implements Serializable {
    private String skeyId;
    private String terminalNo;
    /**
     * Not sent by the server: the car's id is stamped on each key after the list loads.
     */
    private String _carId;

    public String getSkeyId() {
        return skeyId;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public String get_carId() {
        return _carId;
    }

    public void set_carId(String _carId) {
        this._carId = _carId;
    }
}
