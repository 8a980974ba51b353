package com.dev.lei.mode.bean;

/**
 * One renewal package of a value-added service.
 */
public class VasRenewPackageBean {
    private String packageId;
    private String name;
    private String price;
    private String content;
    private String remark;
    private int isSelection; // 1 选中

    public String getPackageId() {
        return packageId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getContent() {
        return content;
    }

    public String getRemark() {
        return remark;
    }

    public int getIsSelection() {
        return isSelection;
    }

    public void setIsSelection(int isSelection) {
        this.isSelection = isSelection;
    }
}
