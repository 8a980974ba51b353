package startup;

import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.car8.ui.AppFuncAC;
import com.dev.lei.car8.ui.CarListAC;
import com.dev.lei.car8.ui.LoginActivity;
import com.dev.lei.car8.ui.MainAC;
import com.dev.lei.car8.ui.RegisterAC;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.view.ui.CarSetActivity;
import com.dev.lei.view.ui.SettingActivity;

import account.AccountLoginHelper;

/**
 * The car8 app's screens, handed to the router at start.
 */
public class AppInitTask implements AccountLoginHelper.Screens {
    @Override
    public void openHome() {
        ActivityUtils.startActivity(MainAC.class);
    }

    @Override
    public void openLogin() {
        ActivityUtils.startActivity(LoginActivity.class);
    }

    @Override
    public void openRegister(String account, boolean isRegister) {
        RegisterAC.start(account, isRegister);
    }

    @Override
    public void openCarList(String key) {
        CarListAC.startWithKey(key);
    }

    @Override
    public void openCarSettings(CarInfoBean car) {
        CarSetActivity.start(car);
    }

    @Override
    public void openSettings() {
        SettingActivity.start();
    }

    @Override
    public void openAppFunctions() {
        AppFuncAC.start();
    }
}
