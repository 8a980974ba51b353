/*
 * Three auth type constants, plus a Kotlin entries list.
 */
package com.rennefen.zllib.ble;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum BleAuthType {
    NORMAL,
    DSMART,
    DSMART_OLD;

    /**
     * Built once from values(); getEntries returns this same list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<BleAuthType> getEntries() {
        return $ENTRIES;
    }
}
