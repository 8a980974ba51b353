package com.dev.lei.mode.event;

import com.dev.lei.mode.bean.CarInfoBean;

/**
 * 当前车辆发生变化，carInfo 为新的当前车辆（可能为 null）
 */
public class ChangeCurrentCarEvent {

    private CarInfoBean carInfo;

    public ChangeCurrentCarEvent(CarInfoBean carInfo) {
        this.carInfo = carInfo;
    }

    public CarInfoBean getCarInfo() {
        return carInfo;
    }
}
