package com.dev.lei.mode.bean;

/**
 * 需要定位权限的操作：打开定位页、蓝牙控车
 */
public enum Action51 {
    GPS,
    BLECmd,
}
