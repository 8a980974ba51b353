package com.dev.lei.mode.event;

/**
 * NFC 绑定或解绑完成
 */
public class BindNfcEvent {
}
