package com.dev.lei.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * Whether the user accepted the privacy policy. Until then the launcher shows the policy dialog
 * and the application skips its SDK setup.
 */
public class PrivacyHelper {
    private static final String KEY_AGREED = "key_privacy_agreed";

    private PrivacyHelper() {
    }

    public static boolean isAgreed() {
        return SPUtils.getInstance().getBoolean(KEY_AGREED, false);
    }

    public static void setAgreed(boolean agreed) {
        SPUtils.getInstance().put(KEY_AGREED, agreed);
    }
}
