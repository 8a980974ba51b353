/*
 * Application entry that, after the base application's setup, initializes account login with an
 * AppInitTask.
 */
package com.dev.lei.car8;

import com.dev.lei.app.BaseMainApplication;

import account.AccountLoginHelper;

import startup.AppInitTask;

public class App51 extends BaseMainApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        AccountLoginHelper.init(new AppInitTask());
    }
}
