/*
 * Contract for an app-update SDK: init with the Application, and checkUpdate flagged manual or
 * not.
 */
package com.dev.lei.app;

import android.app.Application;

import org.jetbrains.annotations.NotNull;

/** 应用更新 SDK */
public interface UpdateSdk {
    void init(@NotNull Application app);
    void checkUpdate(boolean manual);
}
