package com.rennefen.zllib.pay.wx;

public final class R {

    private R() {
    }
}
