package com.dev.lei.mode.bean;

/**
 * One node of the car model / host version tree. A node with children opens the next level; a
 * node of type 0 is a final version with a download url.
 */
public class ZJCarModel {
    private String id;
    private String name;
    private String url;
    private int children; // 子节点数
    /**
     * Set on the client: 0 marks a final version. Starts non-zero so that loaded models are
     * treated as tree nodes until marked.
     */
    private int _type = 1;
    private String _parent; // id the node was loaded under

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getChildren() {
        return children;
    }

    public int get_type() {
        return _type;
    }

    public void set_type(int _type) {
        this._type = _type;
    }

    public void set_parent(String _parent) {
        this._parent = _parent;
    }
}
