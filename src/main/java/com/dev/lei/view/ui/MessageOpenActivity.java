/*
 * Shows the message categories for one message key as swipeable pages with a tab strip above them.
 * launch packs the key and an open type into the intent, and initData reads them back and, for
 * open type 2 only, asks ApiClient for the category list. showFragments then builds one
 * MsgOpenFragment per category and installs the pager adapter. Only after that does it call
 * initIndicator, whose tab adapter reads the fragments array and msgBeans that showFragments has
 * just set.
 */
package com.dev.lei.view.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.MsgFragmentBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.view.adapter.MsgOpenFragmentPager;
import com.dev.lei.view.fragment.MsgOpenFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MessageOpenActivity extends BaseActivity {
    private MagicIndicator magicIndicator;

    private ViewPager viewPager;

    private Fragment[] fragments;

    /**
     * Backs the tab titles and is replaced wholesale by showFragments, so entry i here always
     * matches page i of the pager.
     */
    private List<MsgFragmentBean> msgBeans = new ArrayList<>();

    private MsgOpenFragmentPager fragmentPager;

    private String msgKey;

    //消息内容的打开类型
    private int openType;

    @Override
    protected int setViewId() {
        return R.layout.activity_msg_open;
    }

    /**
     * Must run only after showFragments has filled fragments and msgBeans, because getCount reads
     * fragments.length and each title reads msgBeans at the same index; calling it earlier would
     * meet a null array.
     */
    private void initIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the underline to the title text rather than to the whole
                // tab cell.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getColor(R.color.app_color_nor));
                colorTransitionPagerTitleView.setSelectedColor(getColor(R.color.buy_text_color));
                colorTransitionPagerTitleView.setText(msgBeans.get(index).getCateName());
                // Tapping a title jumps the pager to that page, since the tab index and the
                // fragment index are the same.
                colorTransitionPagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the strip in step with swipes, so the underline and title colours follow
        // the current page.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    /**
     * Starts from whichever activity is on top, so callers need no Context; the extras use the
     * same keys that initData reads back.
     */
    public static void launch(String msgKey, int openType) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), MessageOpenActivity.class);
        intent.putExtra("key_intent", msgKey);
        intent.putExtra("key_intent_2", openType);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void initView() {
        magicIndicator = getView(R.id.mg_index);
        viewPager = getView(R.id.viewPager);
    }

    @Override
    protected void initData() {
        msgKey = getIntent().getStringExtra("key_intent");
        // A missing extra falls back to 2, which is also the only value that triggers the load
        // below; any other open type leaves the pager without an adapter.
        openType = getIntent().getIntExtra("key_intent_2", 2);
        setTitle(getString(R.string.base_msg_switch));
        if (openType == 2) {
            ApiClient.getInstance().getMsgFragments(msgKey, new ResultCallback<List<MsgFragmentBean>>() {
                @Override
                public void onSuccess(List<MsgFragmentBean> result, String md5) {
                    // The md5 argument is not used; the whole list goes straight to showFragments.
                    showFragments(result);
                }

                @Override
                public void onError(int code, String errMsg, Throwable throwable) {
                    onLoadFailed();
                }
            });
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // 加载失败
    public void onLoadFailed() {

    }

    public void showFragments(List<MsgFragmentBean> resultList) {
        msgBeans = resultList;
        // A single category needs no tabs, so the strip is hidden; an empty list gives zero pages
        // and zero titles but leaves the strip visible.
        if (resultList.size() == 1) {
            magicIndicator.setVisibility(View.GONE);
        }
        fragments = new Fragment[resultList.size()];
        for (int i = 0; i < resultList.size(); i++) {
            // Each page gets its own category bean plus the shared message key.
            MsgOpenFragment fragment = MsgOpenFragment.newInstance(resultList.get(i), msgKey);
            fragments[i] = fragment;
        }
        fragmentPager = new MsgOpenFragmentPager(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPager);
        // Called last because the navigator adapter reads the arrays assigned above.
        initIndicator();

    }

}
