package com.dev.lei.mode.bean;

import java.io.Serializable;

/**
 * 打开授权页面时传入的数据。type 为 2 时 data 是 CarInfoBean（车辆授权）。
 */
public class AuthorData<T extends Serializable> implements Serializable {
    private int type;
    private T data;

    public AuthorData(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
