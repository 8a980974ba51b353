package com.dev.lei.car8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.lei.Flow;
import com.dev.lei.R;
import com.dev.lei.mode.bean.AccountType;
import com.dev.lei.mode.bean.AuthorData;
import com.dev.lei.mode.bean.AuthorizeBean;
import com.dev.lei.mode.bean.CaptchaBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.LoginBean;
import com.dev.lei.mode.bean.ShareAddBean;
import com.dev.lei.mode.bean.User;
import com.dev.lei.net.ApiClient;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.ActivityShareApp;
import com.dev.lei.view.ui.AddOrEditAuthorActivity;
import com.dev.lei.view.ui.AuthorListActivity;
import com.dev.lei.view.ui.CarSetActivity;
import com.dev.lei.view.ui.WxAuthorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.lang.reflect.Proxy;
import java.util.Locale;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import carbackend.BackendServer;

/** Sharing: authorise another account (H1), lend through WeChat (H2) and share the app (H3). */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {
    private static final String FRIEND = "13700000012";
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer(18480);
        server.start();
        Home.startApp();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void ownerAuthorisesAnotherAccount() throws Exception {
        ApiClient api = registerFriendAndLogin();
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();

        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddOrEditAuthorActivity.class)
                .putExtra("key_intent", new AuthorData<>(2, car))
                .putExtra("mOperateType", AddOrEditAuthorActivity.typeAdd);
        AddOrEditAuthorActivity screen = Robolectric.buildActivity(AddOrEditAuthorActivity.class, add)
                .setup().visible().get();
        assertEquals(Home.PLATE, ((TextView) screen.findViewById(R.id.chooseCar)).getText().toString());
        ((TextView) screen.findViewById(R.id.etAccount)).setText("137-0000 0012");
        ((TextView) screen.findViewById(R.id.nick)).setText("Friend");
        Flow.click(screen.findViewById(R.id.sendInfo));
        Flow.waitUntil("the hint", () -> hintShows("授权成功"));

        List<AuthorizeBean> grants = Home.ok(cb -> api.getAuthorizeListByCar("", cb));
        assertEquals(1, grants.size());
        assertEquals(FRIEND, grants.get(0).getGrantMobile());
    }

    /** The list shows the grant; its pencil opens the edit screen, which saves; the bin revokes it after a confirm. */
    @Test
    public void ownerEditsAndRevokesAuthorisation() throws Exception {
        ApiClient api = registerFriendAndLogin();
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                .format(new Date(System.currentTimeMillis() + 86_400_000L));
        Home.ok(cb -> api.authorize(car.getCarId(), "2026-01-01 00:00", end, FRIEND, "Friend", true, true, cb));
        // a grant on the owner's other car stays out of this car's list
        Home.ok(cb -> api.addTerminal("粤D50001", "860000050001", "0", cb));
        List<CarInfoBean> cars = Home.ok(api::getCarList);
        String other = cars.get(cars.get(0).getCarId().equals(car.getCarId()) ? 1 : 0).getCarId();
        Home.ok(cb -> api.authorize(other, "2026-01-01 00:00", end, FRIEND, "Friend", true, true, cb));

        Intent list = new Intent(RuntimeEnvironment.getApplication(), AuthorListActivity.class)
                .putExtra("key_intent", new AuthorData<>(2, car));
        AuthorListActivity screen = Robolectric.buildActivity(AuthorListActivity.class, list).setup().visible().get();
        Home.runUntil("the grant", () -> Flow.shows(screen.getWindow().getDecorView(), FRIEND));
        assertFalse(Flow.shows(screen.getWindow().getDecorView(), "粤D50001"));

        Flow.click(screen.findViewById(R.id.iv_edit));
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        AddOrEditAuthorActivity editor = Robolectric.buildActivity(AddOrEditAuthorActivity.class, edit)
                .setup().visible().get();
        assertEquals(FRIEND, ((TextView) editor.findViewById(R.id.etAccount)).getText().toString());
        ((TextView) editor.findViewById(R.id.nick)).setText("Neighbour");
        Flow.click(editor.findViewById(R.id.sendInfo));
        Flow.waitUntil("the hint", () -> hintShows("修改成功"));
        List<AuthorizeBean> grants = Home.ok(cb -> api.getAuthorizeListByCar(car.getCarId(), cb));
        assertEquals("Neighbour", grants.get(0).getGrantName());

        Flow.click(screen.findViewById(R.id.iv_delete));
        shadowOf(Looper.getMainLooper()).idle();
        Flow.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        Home.runUntil("the row gone", () -> !Flow.shows(screen.getWindow().getDecorView(), FRIEND));
        grants = Home.ok(cb -> api.getAuthorizeListByCar(car.getCarId(), cb));
        assertEquals(0, grants.size());
    }

    /** The grantee's car list holds the car as an authorised one, and its settings refuse owner-only edits. */
    @Test
    public void granteeSeesCarWithOwnerActionsBlocked() throws Exception {
        ApiClient api = registerFriendAndLogin();
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                .format(new Date(System.currentTimeMillis() + 86_400_000L));
        Home.ok(cb -> api.authorize(car.getCarId(), "2026-01-01 00:00", end, FRIEND, "Friend", true, true, cb));

        List<LoginBean> login = Home.ok(cb -> api.loginByPassword(FRIEND, "secret1", RuntimeEnvironment.getApplication(), cb));
        User user = SessionManager.getInstance().getUser();
        user.setName(FRIEND);
        user.setAccess_token(login.get(0).getAccess_token());
        user.setToken_type(login.get(0).getToken_type());
        List<CarInfoBean> cars = Home.ok(api::getCarList);
        assertEquals(1, cars.size());
        assertEquals(Home.PLATE, cars.get(0).getPlateNo());
        assertTrue(cars.get(0).isAuthorizeCar());

        Intent set = new Intent(RuntimeEnvironment.getApplication(), CarSetActivity.class)
                .putExtra("key_intent", cars.get(0));
        CarSetActivity screen = Robolectric.buildActivity(CarSetActivity.class, set).setup().visible().get();
        Flow.click(screen.findViewById(R.id.label_car_info));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Home.toastShows("只有车主才能进行此操作"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private static boolean hintShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && Flow.dialogShows(d, text);
    }

    private ApiClient registerFriendAndLogin() throws Exception {
        ApiClient api = ApiClient.getInstance();
        List<CaptchaBean> captcha = Home.ok(cb -> api.sendCaptcha(FRIEND, "86", "1", cb));
        SessionManager.getInstance().setLastSmsId(captcha.get(0));
        Home.ok(cb -> api.register(FRIEND, "secret1", server.lastCaptcha(FRIEND), AccountType.PHONE, cb));
        Home.login(server, true, null);
        return api;
    }

    /** The share is created and its card handed to WeChat with the backend's link; cancelling ends it. */
    @Test
    @Config(shadows = WeChatApp.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi.WXAPIFactory")
    public void lendThroughWeChat() throws Exception {
        Home.login(server, true, null);
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        Intent lend = new Intent(RuntimeEnvironment.getApplication(), WxAuthorActivity.class)
                .putExtra("key_intent", car);
        WxAuthorActivity screen = Robolectric.buildActivity(WxAuthorActivity.class, lend).setup().visible().get();
        Home.letTimePass(1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_confirm).getVisibility());

        Flow.click(screen.findViewById(R.id.tv_confirm));
        Flow.waitUntil("the share view", () -> screen.findViewById(R.id.btn_wx).getVisibility() == View.VISIBLE);
        List<ShareAddBean> shares = Home.ok(cb -> ApiClient.getInstance().getShareAddListSimple(car.getCarId(), cb));
        assertEquals(1, shares.size());
        WXMiniProgramObject card = (WXMiniProgramObject) ((SendMessageToWX.Req) WeChatApp.sent).message.mediaObject;
        assertTrue(card.path, card.path.contains("&shareId=" + shares.get(0).getShareId() + "&"));

        Flow.click(screen.findViewById(R.id.tv_cancel));
        Flow.waitUntil("the picker again", () -> screen.findViewById(R.id.tv_confirm).getVisibility() == View.VISIBLE);
        shares = Home.ok(cb -> ApiClient.getInstance().getShareAddListSimple(car.getCarId(), cb));
        assertEquals(0, shares.size());
    }

    @Test
    public void shareAppShowsQrThenShareSheet() throws Exception {
        ActivityShareApp screen = Robolectric.buildActivity(ActivityShareApp.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no QR code", ((ImageView) screen.findViewById(R.id.tvQr)).getDrawable());

        Flow.click(screen.findViewById(R.id.btnShare));
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertNotNull("no share sheet", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM));
    }

    /**
     * WeChat as installed on a phone: the SDK's requests are kept instead of handed to the WeChat app,
     * and the sign-in answer it puts in the intent that opens the app's WXEntryActivity reaches that handler.
     */
    @Implements(className = "com.tencent.mm.opensdk.openapi.WXAPIFactory")
    public static class WeChatApp {
        static BaseReq sent;

        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                    (proxy, method, args) -> switch (method.getName()) {
                        case "sendReq" -> {
                            sent = (BaseReq) args[0];
                            yield true;
                        }
                        case "handleIntent" -> {
                            ((IWXAPIEventHandler) args[1]).onResp(new SendAuth.Resp(((Intent) args[0]).getExtras()));
                            yield true;
                        }
                        case "getWXAppSupportAPI" -> 0x28000000;
                        case "isWXAppInstalled", "registerApp" -> true;
                        default -> null;
                    });
        }
    }
}
