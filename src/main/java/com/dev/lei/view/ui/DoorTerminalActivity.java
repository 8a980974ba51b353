package com.dev.lei.view.ui;

import android.content.Intent;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.DoorInfoBean;
import com.dev.lei.mode.event.UnBindWifiLockEvent;
import com.dev.lei.util.TitleBarUtil;
import com.dev.lei.view.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 门锁绑定页面
 */
public class DoorTerminalActivity extends BaseActivity {
    private TitleBar titleBar;
    private LinearLayout wifiLockLayout;

    public static void start(DoorInfoBean bean) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), DoorTerminalActivity.class);
        intent.putExtra("key_intent", bean);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_door_terminal;
    }

    @Override
    protected void initView() {
        titleBar = getView(R.id.title_bar);
        wifiLockLayout = getView(R.id.ll_wifi_lock);
        EventBus.getDefault().register(this);
        TitleBarUtil.setTitleBar(titleBar, "门锁绑定", true, null);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        DoorInfoBean doorInfo = (DoorInfoBean) getIntent().getSerializableExtra("key_intent");
        wifiLockLayout.setOnClickListener(view -> {
            if (doorInfo.getLockInfos() != null && doorInfo.getLockInfos().size() > 0) {
                CarInfoBean carInfoBean = new CarInfoBean();
                carInfoBean.set_door(doorInfo);
                TerminalOperateActivity.start(carInfoBean, 100);
            } else {
                AddWifiLockActivity.start(doorInfo.getDoorId());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe
    public void unbindSuccess(UnBindWifiLockEvent event) {
        finish();
    }
}
