package com.dev.lei.mode.event;

/**
 * 钥匙绑定或解绑完成，钥匙列表需重新加载
 */
public class BindOrUnBindSkeyEvent {
}
