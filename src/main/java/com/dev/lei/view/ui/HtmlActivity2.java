/*
 * Hosts HtmlFragment2 in the content container, built from the URL and title passed to start. The
 * fragment gets the back key first, before the activity handles it.
 */
package com.dev.lei.view.ui;

import android.content.Intent;
import android.view.KeyEvent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.dev.lei.R;
import com.dev.lei.view.fragment.HtmlFragment2;

public class HtmlActivity2 extends BaseActivity {

  private HtmlFragment2 htmlFragment;

  @Override
  protected void initData() {
  }

  @Override
  protected void initEvent() {

  }

  @Override
  protected void initView() {
    // The URL and title come from the "key_intent" and "key_intent_2" extras set by start; both
    // are null if the screen is launched another way.
    htmlFragment = HtmlFragment2.newInstance(getIntent().getStringExtra("key_intent"), getIntent().getStringExtra("key_intent_2"), true);
    FragmentUtils.add(getSupportFragmentManager(), htmlFragment, R.id.content, false, false);
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 返回键先交给页面处理
    if (keyCode == KeyEvent.KEYCODE_BACK){
      // If the fragment consumes back, the event stops here; otherwise default handling runs.
      if (htmlFragment.handleBackPressed()) {
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected int setViewId() {
    return R.layout.activity_fragment;
  }

  public static void start(String url, String title) {
    Intent intent = new Intent(ActivityUtils.getTopActivity(), HtmlActivity2.class);
    intent.putExtra("key_intent", url);
    intent.putExtra("key_intent_2", title);
    ActivityUtils.startActivity(intent);
  }
}
