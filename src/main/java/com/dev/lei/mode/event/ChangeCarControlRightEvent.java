package com.dev.lei.mode.event;

/**
 * 控制按钮左右位置设置已修改
 */
public class ChangeCarControlRightEvent {
}
