/*
 * Holds one message-list entry on top of BaseModel, with text fields for content, links, alarm
 * details, several timestamps and ids of cars, doors and locks. getItemType returns dataType, so a
 * multi-type list chooses the row type from it. toString prints only the time fields and the two
 * underscore flags.
 */
package com.dev.lei.mode.bean.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dev.lei.mode.bean.BaseModel;

/**
 * 消息列表
 */
public class MessageListBean extends BaseModel implements MultiItemEntity,Comparable<MessageListBean> {

    private String id;

    private String title; // 标题

    private String content;// 内容

    private String redirectUrl; // 跳转正文

    private String coverImage; // 封面图

    private String createTime; // 创建时间

    private String loupan; // 楼盘

    private String mobile; // 手机

    /**
     * releaseTime, gpsTime and rcvTime are raw strings; nothing here parses or orders them.
     */
    private String releaseTime;

    private String gpsTime;

    private String rcvTime;

    private String subtitle;

    /**
     * Starts at 2, so an entry whose type is never set reports view type 2.
     */
    private int dataType = 2;

    private String plateNo;

    /**
     * Paired with alarmName; this class attaches no meaning to particular values.
     */
    private int alarmType; // 告警类型

    private String alarmName; // 告警名

    private String doorId; // 门店ID

    private String houseNo;

    private String carId;

    private String lockId; // 门锁ID

    private String cityName; // 城市名

    private String comment; // 内容

    /**
     * Only stored and exposed through is_showNew and set_showNew; apart from those, only toString
     * reads it.
     */
    private boolean _showNew;

    /**
     * Carried through its getter and setter and printed by toString; no logic here depends on it.
     */
    private int _deviceType;

    public String getAlarmName() {
        return alarmName;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public String getCarId() {
        return carId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getComment() {
        return comment;
    }

    public String getContent() {
        return content;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDataType() {
        return dataType;
    }

    public String getDoorId() {
        return doorId;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getId() {
        return id;
    }

    public String getLockId() {
        return lockId;
    }

    public String getLoupan() {
        return loupan;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getRcvTime() {
        return rcvTime;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean is_showNew() {
        return _showNew;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDoorId(String doorId) {
        this.doorId = doorId;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public void setLoupan(String loupan) {
        this.loupan = loupan;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public void setRcvTime(String rcvTime) {
        this.rcvTime = rcvTime;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void set_showNew(boolean _showNew) {
        this._showNew = _showNew;
    }

    /**
     * Returns dataType unchanged, so any value set through setDataType becomes the item's view
     * type.
     */
    @Override
    public int getItemType() {
        return dataType;
    }

    public int get_deviceType() {
        return _deviceType;
    }

    public void set_deviceType(int _deviceType) {
        this._deviceType = _deviceType;
    }

    /**
     * Every pair compares equal, so Collections.sort, which is stable, leaves a list of these in
     * its existing order, and a sorted set would treat any two entries as duplicates.
     */
    @Override
    public int compareTo(MessageListBean bean) {

        return 0;
    }

    /**
     * Lists only releaseTime, gpsTime, rcvTime and the two underscore fields; id, title and the
     * rest are left out, so two messages with the same times print identically.
     */
    @Override
    public String toString() {
        return "MessageListBean{" +
                "releaseTime='" + releaseTime + '\'' +
                ", gpsTime='" + gpsTime + '\'' +
                ", rcvTime='" + rcvTime + '\'' +
                ", _showNew=" + _showNew +
                ", _deviceType=" + _deviceType +
                '}';
    }
}
