package com.rennefen.zllib.pay.api;

public final class R {

    private R() {
    }
}
