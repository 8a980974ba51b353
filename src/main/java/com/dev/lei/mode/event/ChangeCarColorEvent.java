package com.dev.lei.mode.event;

/**
 * 车辆颜色设置已修改
 */
public class ChangeCarColorEvent {
}
