package account;

import android.app.Activity;
import android.content.Context;

import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.utils.SessionManager;

/**
 * Routes between the account and home screens. The library pages call it; the app hands in its
 * own screens once at start (App51: init(new AppInitTask())).
 */
public class AccountLoginHelper {

    /**
     * The app's screens that the router opens.
     */
    public interface Screens {
        void openHome();

        void openLogin();

        void openRegister(String account, boolean isRegister);

        void openCarList(String key);

        void openCarSettings(CarInfoBean car);

        void openSettings();

        void openAppFunctions();
    }

    private static final AccountLoginHelper INSTANCE = new AccountLoginHelper();
    private Screens screens;

    public static void init(Screens screens) {
        INSTANCE.screens = screens;
    }

    public static AccountLoginHelper getInstance() {
        return INSTANCE;
    }

    public void launchHome(Activity activity) {
        screens.openHome();
    }

    public void launchLogin(Activity activity) {
        screens.openLogin();
    }

    /**
     * After logout, when no activity is left: the login screen opens in a new task.
     */
    public void startLogin(Context context) {
        screens.openLogin();
    }

    public void onLoginSuccess(Activity activity) {
        screens.openHome();
    }

    public void logout(Activity activity) {
        SessionManager.getInstance().logoutAndExit();
    }

    public void reLogin(Activity activity) {
        SessionManager.getInstance().logoutAndExit();
    }

    /**
     * Register (isRegister true) or reset the password of the typed account.
     */
    public void openRegister(Activity activity, String account, boolean isRegister) {
        screens.openRegister(account, isRegister);
    }

    public void openCarList(Context context, String key) {
        screens.openCarList(key);
    }

    public void start(Context context, String key) {
        screens.openCarList(key);
    }

    public void openSettings() {
        screens.openSettings();
    }

    public void showCarSettings(CarInfoBean car) {
        screens.openCarSettings(car);
    }

    public void openAppFunctions(Activity activity) {
        screens.openAppFunctions();
    }
}
