package com.dev.lei.mode.bean;

/**
 * 修改车辆信息页读取的车辆资料
 */
public class CarInfoBean2 {
    private String plateNo;
    private String vinNo;
    private String engineNo;
    /**
     * Text flag; only exactly "true" means the car has an automatic door.
     */
    private String isAutoDoor;

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getVinNo() {
        return vinNo;
    }

    public void setVinNo(String vinNo) {
        this.vinNo = vinNo;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getIsAutoDoor() {
        return isAutoDoor;
    }

    public void setIsAutoDoor(String isAutoDoor) {
        this.isAutoDoor = isAutoDoor;
    }
}
