/*
 * Holds one message-group row for a multi-type list. getItemType returns dataType as the
 * MultiItemEntity view type. getCarTitle and getIcon pick a string resource and a drawable from
 * dataType, but only when _deviceType is 2; otherwise both fall back to defaults. showCircle
 * decides whether an unread marker shows, using either the _showNew flag or a comparison of
 * releaseTime with the last time SessionManager stores under the subtitle.
 */
package com.dev.lei.mode.bean.response;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dev.lei.R;
import com.dev.lei.mode.bean.NoticeType;
import com.dev.lei.utils.SessionManager;

import java.io.Serializable;

public class MessageGroupBean implements Serializable,MultiItemEntity, NoticeType {

    /**
     * Defaults to 2, which no case in getCarTitle or getIcon matches, so a bean whose type is
     * never set gets the fallback title and icon.
     */
    private int dataType = 2; // 100 汽车资讯 104 系统消息通知 105 优惠提醒

    private String cityName; // 城市名

    private String comment; // 内容

    private String createTime; // 创建时间

    private String houseNo;

    private String loupan; // 楼盘

    private String mobile; // 手机

    private String releaseTime; // 时间

    private String subtitle;

    private String title; // 标题

    /**
     * Read by showCircle only when dataType is 1; for other types the SessionManager comparison
     * decides.
     */
    private boolean _showNew;

    /**
     * Gate for getCarTitle and getIcon: only the value 2 enables their per-type choices.
     */
    private int _deviceType;



    public String getCityName() {
        return cityName;
    }

    public String getComment() {
        return comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDataType() {
        return dataType;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getLoupan() {
        return loupan;
    }

    public String getMobile() {
        return mobile;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public void setLoupan(String loupan) {
        this.loupan = loupan;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    /**
     * Resolves the title through the application Context. For _deviceType 2, dataType 100, 104,
     * 105 and 102 each map to their own string resource.
     */
    public String getCarTitle(){

            // Utils.getApp() supplies the application Context, so callers need not pass one in.
            Context app = Utils.getApp();
            if(_deviceType == 2) {
                switch (dataType) {
                    case 100:
                        return app.getString(R.string.base_msg_car);
                    case 104:
                        return app.getString(R.string.base_msg_system);
                    case 105:
                        return app.getString(R.string.base_msg_youhui);
                    case 102:
                        return app.getString(R.string.base_msg_operate_log);
                }
            }
        // Reached for any device type other than 2 and for any data type outside the four cases;
        // the literal means "title".
        return "标题";
    }



    @Override
    public int getItemType() {
        return dataType;
    }

    /**
     * Starts from the record icon and overrides it only for _deviceType 2 with dataType 100, 104
     * or 105. Type 102 has a title case in getCarTitle but no icon case here, so it keeps the
     * record icon.
     */
    public int getIcon() {
        int icon = R.drawable.msg_record_icon;
        if(_deviceType == 2) {
            if (dataType == 100) {
                icon = R.drawable.msg_car_icon;
            } else if (dataType == 104) {
                icon = R.drawable.msg_system_icon;
            } else if (dataType == 105) {
                icon = R.drawable.msg_yh_icon;
            }
        }
        return icon;

    }

    public boolean is_showNew() {
        return _showNew;
    }

    public void set_showNew(boolean _showNew) {
        this._showNew = _showNew;
    }


    /**
     * For dataType 1 the stored _showNew flag decides. Otherwise subtitle is the key, and an empty
     * or null subtitle means no circle. The circle shows when releaseTime differs from the last
     * time SessionManager holds for that key. Example: releaseTime "t2" against a stored "t1"
     * returns true, while equal values return false.
     */
    public boolean showCircle(){
      if(dataType == 1) return _showNew;

        String ID = subtitle;
        String time = releaseTime;
        if(StringUtils.isEmpty(ID)) return false;
        String msgLastTime = SessionManager.getInstance().getMsgLastTime(ID);
        // Null on either side is turned into an empty string first, so a null releaseTime matches
        // a missing stored time and returns false instead of throwing.
        return !(time == null?"":time).equals(msgLastTime == null?"":msgLastTime);
    }


    public int get_deviceType() {
        return _deviceType;
    }

    public void set_deviceType(int _deviceType) {
        this._deviceType = _deviceType;
    }
}
