/*
 * Personal-centre page that hooks each menu row to a click listener inherited from
 * BaseMineFragment, and shows the user's avatar and nickname whenever showUserInfo receives user
 * data.
 */
package com.dev.lei.car8.ui;

import android.view.View;
import android.widget.TextView;

import com.dev.lei.car8.R;
import com.dev.lei.mode.bean.UserInfoBean;
import com.dev.lei.net.AppConfig;
import com.dev.lei.util.GlideUtil;
import com.dev.lei.view.base.BaseMineFragment;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的，个人中心
 */
public class MineFragment extends BaseMineFragment {

    private CircleImageView userIcon;
    private TextView userName;

    @Override
    protected int setViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initEvent() {
        // The avatar and name views are looked up here, so showUserInfo only has views to fill
        // once initEvent has run.
        userIcon = getView(R.id.iv_user_icon);
        userName = getView(R.id.tv_name);

        getView(R.id.lCarList).setOnClickListener(serviceClickListener);
        getView(R.id.lCommonSet).setOnClickListener(commonSetClickListener);
        getView(R.id.lPhoneHelp).setOnClickListener(tipClickListener);
        getView(R.id.lAbout).setOnClickListener(aboutClickListener);
        getView(R.id.lFeedback).setOnClickListener(feedbackClickListener);
        getView(R.id.lShare).setOnClickListener(shareAppClickListener);
        getView(R.id.lHelpDoc).setOnClickListener(helpDocClickListener);
        getView(R.id.rl_user_head).setOnClickListener(userInfoClickListener);//跳转至个人资料

        getView(R.id.lWxGZH).setOnClickListener(v -> {
            getString(R.string.wx_id);
            AppConfig.getAppId();
        });
    }

    @Override
    protected void showUserInfo(UserInfoBean userInfo) {
        // Updates are skipped when the fragment is no longer added or when no user info arrived.
        if (isAdded() && userInfo != null) {
            GlideUtil.loadNoPlace(userInfo.getAvatar(), userIcon);
            userName.setText(userInfo.getNickname());
        }
    }
}
