/*
 * Shows device-specific steps for allowing this app to keep running in the background. `initView`
 * reads `Build.MANUFACTURER` and reveals one matching panel. There is a dedicated scroll panel for
 * each of four recognised makers. For any other maker, the shared panel is revealed with its text
 * chosen by maker. The button defers to `AppUtil.openBackgroundSettings`. `BaseActivity.onCreate`
 * runs `initView` before `initEvent`, so `setButton` is already bound when its listener is
 * attached.
 */
package com.dev.lei.view.ui;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dev.lei.R;
import com.dev.lei.utils.AppUtil;

public class BackgroundRunIndexActivity extends BaseActivity {
    private ScrollView huaweiPanel,xiaomiPanel,oppoPanel,vivoPanel,commonPanel;
    private Button setButton;
    private TextView openIndexText;


    @Override
    protected void initEvent() {
        // The click is forwarded to a helper that ignores the view and passes this activity to
        // `AppUtil`.
        setButton.setOnClickListener(v -> {
            openBackgroundSettings(v);
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        huaweiPanel = getView(R.id.sv_huawei);
        xiaomiPanel = getView(R.id.sv_xiaomi);
        oppoPanel = getView(R.id.sv_oppo);
        vivoPanel = getView(R.id.sv_vivo);
        commonPanel = getView(R.id.sv_common);
        setButton = getView(R.id.btn_set);
        openIndexText = getView(R.id.tv_open_index);

        setTitle("开启后台运行权限");
        // All comparisons below are case-insensitive, so a maker string in any letter case selects
        // the same branch.
        String systemType = Build.MANUFACTURER.toUpperCase();
        // Two maker strings share the first panel; exactly one panel is made visible per launch.
        if (systemType.equalsIgnoreCase("HUAWEI") || systemType.equalsIgnoreCase("HONOR")) {
            huaweiPanel.setVisibility(View.VISIBLE);
        } else if (systemType.equalsIgnoreCase("Xiaomi")) {
            xiaomiPanel.setVisibility(View.VISIBLE);
        } else if (systemType.equalsIgnoreCase("OPPO")) {
            oppoPanel.setVisibility(View.VISIBLE);
        } else if (systemType.equalsIgnoreCase("VIVO")) {
            vivoPanel.setVisibility(View.VISIBLE);
        } else {
            // Generic two-step text with the app name inserted from resources; it is kept only
            // when none of the four makers below match.
            String openText = "1.需要在手机系统的【设置】项中开启" + getString(R.string.base_app_name) + "的后台运行权限\n" +
                    "2.你可以查看手机说明书或咨询手机卖家客服怎么设置开启后台运行权限";
            if (systemType.equalsIgnoreCase("Meizu")) {
                openText = "1、打开[手机管家]，点击[权限管理]\n" +
                        "2、点击[后台管理]\n" +
                        "3、选择要允许后台运行的手机应用，点击该应用右侧的小图标\n" +
                        "4、在弹出的对话框中选择[允许后台运行]\n" +
                        "5、点击后，页面自动跳转，该应用下方显示[允许后台运行]";
            } else if (systemType.equalsIgnoreCase("zte")) {
                openText = "1.打开手机的掌心管家，点击手机加速，菜单设置，受保护应用进行设置\n" +
                        "2.打开省电管家，点击设置，受保护的后台应用，选择" + getString(R.string.base_app_name) + "，开启保护";
            } else if (systemType.equalsIgnoreCase("oneplus")) {
                openText = "1、第一步在我们的手机里面找到系统设置图标\n" +
                        "2、第二步进去一加系统设置之后，点击应用程序\n" +
                        "3、第三步进去应用程序界面之后，点击应用权限\n" +
                        "4、第四步进去应用权限界面之后，找到想要设置的应用，点击进去\n" +
                        "5、第五步进去应用之后，可以看到授权的权限\n" +
                        "6、第六步点击权限项，可以设置禁止，允许，询问，根据需要设置";
            } else if (systemType.equalsIgnoreCase("samsung")) {
                openText = "1.打开手机，在手机桌面找到智能管理器选项，点击进入\n" +
                        "2.在智能管理器界面中，找到应用程序管理选项，点击进入。\n" +
                        "3.在应用程序管理界面中悉或，找到管理自动运行选项，点击进入。\n" +
                        "4.找到[" + getString(R.string.base_app_name) + "]，点击右侧的按钮打开即可使软件后台开启。";
            }
            // The shared panel's text is set before the panel is shown, so it never appears with
            // stale layout text.
            openIndexText.setText(openText);
            commonPanel.setVisibility(View.VISIBLE);

        }
    }


    @Override
    protected int setViewId() {
        return R.layout.activity_bg_set_index;
    }

    private void openBackgroundSettings(View v) {
        AppUtil.openBackgroundSettings(this);
    }

}
