/*
 * Hosts MessageNewFragment as the whole screen. initView hides the activity's title bar and adds
 * the fragment to the fl_content container, and onDestroy removes it again after the base
 * teardown.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.dev.lei.R;
import com.dev.lei.view.fragment.MessageNewFragment;

public class MessageNewActivity extends BaseActivity {


    public static void start() {
        ActivityUtils.startActivity(new Intent(ActivityUtils.getTopActivity(), MessageNewActivity.class));
    }

    private MessageNewFragment messageFragment;

    @Override
    protected int setViewId() {
        return R.layout.activity_fragment_content;
    }

    @Override
    protected void initView() {
        getView(R.id.titleBar).setVisibility(View.GONE);
        messageFragment = new MessageNewFragment();
        FragmentUtils.add(getSupportFragmentManager(), messageFragment, R.id.fl_content);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The fragment is only created in initView, so the check covers a teardown before that
        // ran.
        if(messageFragment != null) {
            FragmentUtils.remove(messageFragment);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();


    }
}
