package com.dev.lei.mode.event;

/**
 * WiFi 门锁已解绑
 */
public class UnBindWifiLockEvent {
}
