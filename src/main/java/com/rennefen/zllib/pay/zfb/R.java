package com.rennefen.zllib.pay.zfb;

public final class R {

    private R() {
    }
}
