/*
 * Hosts the three main tabs in one content container and swaps them as the RadioGroup selection
 * changes. initView registers the ZZServiceHosts callback, adds the three fragments, then wires
 * the tab listener. The order of fragmentList must match the tab order, because showTab turns a
 * tab id into an index into this list.
 */
package com.dev.lei.car8.ui;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.FragmentUtils;
import com.dev.lei.car8.R;
import com.dev.lei.util.ZLPermission;
import com.dev.lei.view.base.BaseMainAC;
import com.dev.lei.view.ui.TerParamActivity;
import com.rennefen.zzservice.fragment.ZZServiceFragment;
import com.rennefen.zzservice.host.ZZServiceHosts;

import java.util.ArrayList;
import java.util.List;

/**
 * Main Activity
 */
public class MainAC extends BaseMainAC {

    private RadioGroup rgTabs;
    private int currentIndex = 0;
    private List<Fragment> fragmentList = new ArrayList<>();



    @Override
    protected void initView() {
        super.initView();


        //车主服务页回调：GPS已开启且获得蓝牙权限后打开车机设置页面
        ZZServiceHosts.setHost(() -> {
            if (ZLPermission.checkOpenGPS()) {
                ZLPermission.requestPermissionBLE(enable -> {
                    if (enable) {
                        TerParamActivity.start();//跳转车机设置页面
                    }
                });
            }
        });

        rgTabs = getView(R.id.tabs);

        fragmentList.add(new MainFragment());
        fragmentList.add(new ZZServiceFragment());
        fragmentList.add(new MineFragment());

        // All three fragments are added at once and index 0 is shown, which is why currentIndex
        // starts at 0.
        FragmentUtils.add(getSupportFragmentManager(), fragmentList, com.dev.lei.R.id.content, 0);

        rgTabs.setOnCheckedChangeListener((group, checkedId) -> showTab(group, checkedId));
    }

    private void showTab(RadioGroup group, int checkedId) {
        // An unrecognised checkedId falls through to index 0, the first tab.
        int id = 0;
        if (checkedId == R.id.tab1) {
            id = 0;
        } else if (checkedId == R.id.tab2) {
            id = 1;
        } else if (checkedId == R.id.tab3) {
            id = 2;
        }

        // Reselecting the tab that is already shown skips showHide.
        if (currentIndex != id) {
            FragmentUtils.showHide(id, fragmentList);
            currentIndex = id;
        }
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_main;
    }
}
