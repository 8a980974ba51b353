package com.dev.lei.mode.bean;

import java.io.Serializable;

/**
 * One geo-fence of a car: a circle around (lat, lng) with radius in metres.
 * Passed to the edit screen in an Intent; for a new fence the list screen builds one with add set.
 */
public class RailBean implements Serializable {
    /**
     * -1 until the server has given the fence an id, so saving an added fence creates it.
     */
    private int fenceId = -1;
    private String carId;
    private String name;
    private double lat;
    private double lng;
    private int radius;
    // 客户端标记：新增围栏
    private boolean add;

    public int getFenceId() {
        return fenceId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getRadius() {
        return radius;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
