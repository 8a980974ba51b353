package com.dev.lei.cn;

public final class R {
    
    private R() {
    }
}
