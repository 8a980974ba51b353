/*
 * Callback receiving the non-null token produced by SdkInitializer.initWithAgreement.
 */
package com.dev.lei.app;

import org.jetbrains.annotations.NotNull;

public interface TokenCallback {
    void onToken(@NotNull String token);
}
