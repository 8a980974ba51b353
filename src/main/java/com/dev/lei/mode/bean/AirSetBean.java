package com.dev.lei.mode.bean;

/**
 * A car's air conditioner settings: the AC car model picked for it.
 */
public class AirSetBean {
    private String carId;
    private String carModelId;
    private String carModelName;

    /** The air panels show the model's name; empty until one is picked. */
    @Override
    public String toString() {
        return carModelName == null ? "" : carModelName;
    }
}
