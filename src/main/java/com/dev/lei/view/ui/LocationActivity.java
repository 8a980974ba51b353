package com.dev.lei.view.ui;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.dev.lei.R;
import com.dev.lei.view.fragment.LocatorFragment;

/**
 * Full-screen map of the current car, for dashboards that have no map tab of their own: a
 * LocatorFragment in fl_content.
 */
public class LocationActivity extends BaseActivity {
    private LocatorFragment locatorFragment;

    public static void start() {
        ActivityUtils.startActivity(new Intent(ActivityUtils.getTopActivity(), LocationActivity.class));
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_fragment_content;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.base_title_wz), true);
        locatorFragment = new LocatorFragment();
        FragmentUtils.add(getSupportFragmentManager(), locatorFragment, R.id.fl_content);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locatorFragment != null) {
            FragmentUtils.remove(locatorFragment);
        }
    }
}
