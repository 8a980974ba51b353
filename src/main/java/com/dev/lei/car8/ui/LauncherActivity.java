/*
 * Launch screen whose behaviour lives in BaseLauncherAC; it only supplies the activity_launcher
 * layout.
 */
package com.dev.lei.car8.ui;

import com.dev.lei.car8.R;
import com.dev.lei.view.base.BaseLauncherAC;

public class LauncherActivity extends BaseLauncherAC {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }
}
