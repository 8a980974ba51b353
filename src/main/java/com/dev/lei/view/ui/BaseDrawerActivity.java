/*
 * Puts every subclass layout inside a shared drawer screen. It installs activity_drawer as the
 * root, keeps references to the drawer, the main area and both side pages, then inflates the
 * subclass's own layout into the main area.
 */
package com.dev.lei.view.ui;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.dev.lei.R;

public abstract class BaseDrawerActivity extends BaseActivity {
    protected DrawerLayout drawerLayout;
    protected FrameLayout mainContent;
    protected LinearLayout leftPage;
    protected LinearLayout rightPage;
    @Override
    protected void setRootLayout(int layoutResID) {
        super.setRootLayout(R.layout.activity_drawer);
        mainContent = getView(R.id.fl_main);
        leftPage = getView(R.id.page_left);
        rightPage = getView(R.id.page_right);
        drawerLayout = getView(R.id.drawerRootLayout);
        // A layout id of 0 or less leaves the main area empty.
        if(layoutResID > 0) {
            LayoutInflater.from(this).inflate(layoutResID, mainContent);
        }
    }
}
