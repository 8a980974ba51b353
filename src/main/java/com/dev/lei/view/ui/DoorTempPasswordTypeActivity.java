package com.dev.lei.view.ui;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.LockInfoBean;
import com.dev.lei.operate.LockOperator;
import com.dev.lei.util.TitleBarUtil;
import com.dev.lei.view.TitleBar;

/**
 * 临时密码类型选择
 */
public class DoorTempPasswordTypeActivity extends BaseActivity {
    private TitleBar titleBar;

    public static void start(LockInfoBean bean) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), DoorTempPasswordTypeActivity.class);
        intent.putExtra("key_intent", bean);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_door_temp_password_type;
    }

    @Override
    protected void initView() {
        titleBar = getView(R.id.title_bar);
        TitleBarUtil.setTitleBar(titleBar, "临时密码", true, null);
        LockInfoBean lockInfo = (LockInfoBean) getIntent().getSerializableExtra("key_intent");
        getView(R.id.ll_online).setOnClickListener(view -> {
            if (StringUtils.isEmpty(lockInfo.get_doorId())) {
                LockOperator.getInstance().showNoDoorHint();
                return;
            }
            if (StringUtils.isEmpty(lockInfo.getLockId())) {
                LockOperator.getInstance().showNoLockHint();
                return;
            }
            DoorPasswordNetActivity.start(lockInfo);
        });
        getView(R.id.ll_offline).setOnClickListener(view -> {
            DoorPasswordOfflineActivity.start(lockInfo);
        });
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
    }


}
