package com.dev.lei.mode.event;

/**
 * 车辆列表已刷新
 */
public class EventCarList {
}
