package com.rennefen.zllib.wx.api;

public final class R {

    private R() {
    }
}
