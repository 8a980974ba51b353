/*
 * Holds one value-added service package and derives its progress and display text from vasType.
 * Types 1 and 2 count items through total and surplus, and type 3 measures storage time up to
 * serviceExpireTime. getTitle maps 2 and 3 to their names and labels every other type as the SMS
 * alert service.
 */
package com.dev.lei.mode.bean;

import com.dev.lei.util.TimeUtils;

import java.util.Date;

/**
 * 余额相关信息，名称和余额
 */
public class BalanceBean extends BaseModel {

    private int total;//套餐总数
    private int vasType;//增值服务类型
    private int surplus;//套餐剩余次数
    private String serviceExpireTime;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getVasType() {
        return vasType;
    }

    public void setVasType(int vasType) {
        this.vasType = vasType;
    }

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public String getServiceExpireTime() {
        return serviceExpireTime;
    }

    public void setServiceExpireTime(String serviceExpireTime) {
        this.serviceExpireTime = serviceExpireTime;
    }

    public float getProgress() {
        float progress = 0;
        if (vasType == 1 || vasType == 2) {
            if (total != 0) {
                // This is the used share of the package, e.g. total 10 with 3 left gives 0.7; a
                // total of 0 leaves 0.
                progress = ((total - surplus) * 1f) / total;
            }
        } else if (vasType == 3) {
            // The end of the expiry day is used; an unparsable date leaves progress at 0.
            Date date = TimeUtils.getParseDateTime(serviceExpireTime + " 23:59:59");
            if (null != date) {
                long time = date.getTime() - System.currentTimeMillis();
                // 总时长为 surplus 个月（每月按30天计）
                progress = (float) (1 - ((double) time / (surplus * 30.0 * 24 * 60 * 60 * 1000)));
            }
        }

        // Progress is clamped to 0..1, so an already expired service shows 1.
        if (progress >= 1) progress = 1;

        if (progress <= 0) progress = 0;

        return progress;
    }

    public String getSurplusTitle() {
        // Types other than 1, 2 and 3 get empty strings here and in getTotalTitle.
        String surplusTitle = "";
        if (vasType == 1 || vasType == 2) {
            surplusTitle = "剩余" + surplus + "条/";
        } else if (vasType == 3) {
            // For type 3 a surplus of 0 is shown as 15-day storage, and getTotalTitle pairs it
            // with an expiry that never ends.
            if (surplus == 0) {
                surplusTitle = "存储时长15天/";
            } else {
                surplusTitle = "存储时长" + surplus + "个月/";
            }
        }
        return surplusTitle;
    }

    public String getTotalTitle() {
        String totalTitle = "";
        if (vasType == 1 || vasType == 2) {
            totalTitle = "共" + total + "条";
        } else if (vasType == 3) {
            if (surplus == 0) {
                totalTitle = "到期时间:一直有效";
            } else {
                totalTitle = "到期时间" + serviceExpireTime;
            }
        }
        return totalTitle;
    }

    public String getTitle() {
        if (vasType == 2) {
            return "电话告警服务";
        } else if (vasType == 3) {
            return "轨迹存储服务";
        } else {
            return "短信告警服务";
        }
    }
}
