package com.dev.lei.mode.bean.listener;

/**
 * 接收蓝牙返回的数据
 */
public interface IBleData {

    void onBleData(String data);
}
