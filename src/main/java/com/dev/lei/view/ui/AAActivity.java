/*
 * A minimal screen that only sets its title and layout. Its static start launches it from
 * whichever activity is currently on top, so a caller needs no context of its own.
 */
package com.dev.lei.view.ui;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.R;

public class AAActivity extends BaseActivity {
    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        setTitle("测试");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_aa;
    }

    public static void start() {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), AAActivity.class);
        ActivityUtils.startActivity(intent);
    }
}
