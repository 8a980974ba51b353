/*
 * Three failure policy constants with a cached Kotlin entries list.
 */
package com.rennefen.zllib.ble;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum BleFailurePolicy {
    SOFT,
    CONNECT_SETUP,
    CACHE_REFRESH;

    /**
     * Filled once from values(); getEntries returns this same list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<BleFailurePolicy> getEntries() {
        return $ENTRIES;
    }
}
