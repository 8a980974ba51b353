/*
 * Lists the states a payment result can report, from confirmed success through cancellation,
 * failure, pending confirmation and unknown.
 */
package com.rennefen.zllib.pay.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PayStatus {
    /** 支付成功 */
    SUCCESS,
    /** 已取消 */
    CANCELLED,
    /** 支付失败 */
    FAILED,
    /** 支付确认中 */
    PROCESSING,
    /** 状态未知 */
    UNKNOWN;

    /**
     * Filled once from values() in declaration order, so getEntries always hands back this single
     * shared list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PayStatus> getEntries() {
        return $ENTRIES;
    }
}
