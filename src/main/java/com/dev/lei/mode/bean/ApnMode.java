package com.dev.lei.mode.bean;

/**
 * APN 分类或 APN 条目。分类带 children 数量；_type 为 0 表示可直接选用的 APN 条目。
 */
public class ApnMode {
    private String id;
    private String name;
    private int children;
    private String apn;
    private String apnName;
    private String apnPassword;

    /**
     * Non-zero until loadApns marks an item with 0, so a tap on a category drills down instead of
     * selecting it.
     */
    private int _type = 1;
    private String _parent; // 加载本条目时的上级 id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChildren() {
        return children;
    }

    public void setChildren(int children) {
        this.children = children;
    }

    public String getApn() {
        return apn;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public String getApnName() {
        return apnName;
    }

    public void setApnName(String apnName) {
        this.apnName = apnName;
    }

    public String getApnPassword() {
        return apnPassword;
    }

    public void setApnPassword(String apnPassword) {
        this.apnPassword = apnPassword;
    }

    public int get_type() {
        return _type;
    }

    public void set_type(int _type) {
        this._type = _type;
    }

    public String get_parent() {
        return _parent;
    }

    public void set_parent(String _parent) {
        this._parent = _parent;
    }
}
