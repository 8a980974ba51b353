package com.dev.lei.mode.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 一条授权记录。列表里还用它表示"添加授权"那一行（getAddItem）。
 */
public class AuthorizeBean implements Serializable, MultiItemEntity {
    private String id;
    private String carId;
    private String plateNo;
    private String grantMobile;
    private String grantName;
    private String beginTime;
    private String endTime;
    /**
     * Comma-separated granted functions, as sent by addAuthorize: "1" location, "2" control.
     */
    private String functionId;

    private int _type;          // 授权类型，2 为车辆授权
    private int _itemType = 10; // 10 授权记录 11 新增按钮

    public static AuthorizeBean getAddItem() {
        AuthorizeBean tmp = new AuthorizeBean();
        tmp._itemType = 11;
        return tmp;
    }

    private boolean hasPermission(String funId) {
        if (functionId == null) {
            return false;
        }
        for (String s : functionId.split(",")) {
            if (funId.equals(s.trim())) {
                return true;
            }
        }
        return false;
    }

    public boolean hasPermissionLocation() {
        //1：车辆定位
        return hasPermission("1");
    }

    public boolean hasPermissionCtrl() {
        //2：车辆控制
        return hasPermission("2");
    }

    @Override
    public int getItemType() {
        return _itemType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getGrantMobile() {
        return grantMobile;
    }

    public void setGrantMobile(String grantMobile) {
        this.grantMobile = grantMobile;
    }

    public String getGrantName() {
        return grantName;
    }

    public void setGrantName(String grantName) {
        this.grantName = grantName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int get_type() {
        return _type;
    }

    public void set_type(int _type) {
        this._type = _type;
    }
}
