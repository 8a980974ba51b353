/*
 * Lists the payment channels a provider can identify itself by, with a Kotlin-style entries list
 * alongside values().
 */
package com.rennefen.zllib.pay.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PayChannel {
    WECHAT,
    ALIPAY,
    FIUU,
    PAYPAL;

    /**
     * Built once from values() at class load, so getEntries returns this same cached list on every
     * call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PayChannel> getEntries() {
        return $ENTRIES;
    }
}
