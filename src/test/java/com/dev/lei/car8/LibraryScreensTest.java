package com.dev.lei.car8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dev.lei.Flow;
import com.dev.lei.app.LanguageManager;
import com.dev.lei.mode.bean.BalanceBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.DoorKeyBean;
import com.dev.lei.mode.bean.DriveRecordBean;
import com.dev.lei.mode.bean.ShopGroupBean;
import com.dev.lei.mode.bean.SkeyBean;
import com.dev.lei.mode.event.MenuFragmentFactory;
import com.dev.lei.net.ApiClient;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.fragment.*;
import com.dev.lei.view.ui.*;
import com.google.gson.Gson;
import com.rennefen.lib.shops.ZLShopEvent;
import com.rennefen.lib.shops.bean.MercDetailItem;
import com.rennefen.lib.shops.bean.MerchantItem;
import com.rennefen.lib.shops.net.ApiShop;
import com.rennefen.lib.shops.view.*;
import com.rennefen.map.api.bean.LatLon;
import com.rennefen.map.api.bean.MapPoi;
import com.rennefen.map.api.bean.MapType;
import com.rennefen.map.api.core.CoordinateConverter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import carbackend.BackendServer;
import okhttp3.Dispatcher;

/** K1-K13: the library screens of other variants open under a logged-in session with a car. */
@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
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

    /** The intent a screen's start method asks for. */
    private Intent started(Runnable start) {
        start.run();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertTrue("a start method opened nothing", i != null);
        return i;
    }

    /** Lets a screen's requests come back and be handled while it is open. */
    private static void settle() throws InterruptedException {
        Dispatcher[] calls = {ApiClient.getInstance().getHttpClient().dispatcher(), ApiShop.getInstance().getClient().dispatcher()};
        for (int i = 0; i < 300 && (i < 10 || calls[0].runningCallsCount() + calls[1].runningCallsCount() > 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void everyLibraryScreenOpens() throws Exception {
        String carId = Home.login(server, true, null);
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        // the start methods start from the activity on top
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        MenuFragmentFactory pages = new MenuFragmentFactory();
        String web = "http://127.0.0.1:18480/";
        List<Object> screens = Arrays.asList(
                // the first screen of the process that locates the phone
                started(() -> CarServiceActivity.start(0, "service")), started(MerchantManagerAC.Companion::start), started(() -> MercDetailAC.Companion.start(new MerchantItem())),
                started(() -> MercMainDetailAC.Companion.start(new MerchantItem())), started(MercAddressSelectAC.Companion::start),
                started(() -> MerchantAddAC.Companion.start(new MercDetailItem())), new MerchantMainFragment(),
                started(ServiceContentActivity::start),
                new Intent(app, ServiceDetailActivity.class).putExtra("shopId", "1"), new Intent(app, FuWuContentActivity.class),
                started(() -> HtmlActivity2.start(web, "web")), new ServiceFragment2(), ServiceFragment3.newInstance("service"),
                Service3ChildFragment.newInstance(new Gson().fromJson("{\"name\":\"wash\",\"items\":[]}", ShopGroupBean.class)),
                HtmlFragmentYKX.newInstance(web, "web", true), HtmlFragmentYKXLocation.newInstance(web, web, true),
                HtmlFragment2.newInstance("web", web, false), RecommendUserFragment.newInstance(1),
                started(() -> ControlMasterInfoActivity.start(car)), started(() -> ControlMasterSetDipActivity.start(carId)),
                started(() -> ControlMasterSetModelActivity.start(carId, "1")), started(() -> ControlMasterSetVersionActivity.start(carId)),
                started(() -> KeyGenActivity.start("0123456789")), started(KeyGenListActivity::start),
                started(() -> OilCtrlActivity.start(carId)), started(() -> OrderActivity.start("860000000011", car.getPlateNo(), car)),
                started(CarModelListActivity::start), started(CarModelListActivityNew::start),
                started(QuickBindActivity::start), started(() -> BrandPickActivity.start(0, true, new SkeyBean())),
                new Intent(app, SetRepairModelActivity.class), new Intent(app, SetTimeStartCarActivity.class),
                started(() -> AddKeyInfoActivity.start(new DoorKeyBean())),
                new Car13Fragment(), new Car4FragmentNew(), pages.getPage(1), pages.getPage(2), pages.getPage(3), pages.getPage(4),
                started(LocationActivity::start), new ZZServiceFragment(), new ZZOrderListFragment(),
                started(() -> ZZServiceRenewActivity.launch(new BalanceBean())), started(ZZOrderListActivity::start),
                started(ZZMessageRuleActivity::start), started(() -> RegisterActivity.start(Home.PHONE, "1")),
                started(() -> XingCheGuiJIActivity.start(new DriveRecordBean())), started(AAActivity::start),
                new Intent(app, HostSetListActivity.class).putExtra("key_intent", "1"), new Intent(app, NFCBindActivity.class),
                new Intent(app, BuyDeviceActivity.class), new Intent(app, com.rennefen.remotecontrol.v4.wxapi.WXPayEntryActivity.class),
                new Intent(app, com.rennefen.remotecontrol.v13.wxapi.WXPayEntryActivity.class),
                new Intent(app, com.rennefen.remotecontrol.v14zhilian.wxapi.WXPayEntryActivity.class),
                new Intent(app, com.rennefen.remotecontrol.v18yctx.wxapi.WXPayEntryActivity.class));
        List<String> failed = new ArrayList<>();
        for (Object s : screens) {
            String name = s instanceof Intent ? ((Intent) s).getComponent().getClassName() : s.getClass().getName();
            try {
                if (s instanceof Intent) {
                    Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
                    ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, (Intent) s).setup();
                    settle();
                    c.pause().stop().destroy();
                } else {
                    ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
                    host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) s).commitNow();
                    settle();
                    host.pause().stop().destroy();
                }
            } catch (Throwable t) {
                t.printStackTrace();
                failed.add(name + ": " + t);
            }
        }
        assertTrue("screens that do not open:\n" + String.join("\n", failed), failed.isEmpty());
        LanguageManager.getInstance().showLanguageDialog(true);
        assertTrue("the language dialog does not show", ShadowDialog.getLatestDialog().isShowing());
    }

    /** K1: the places around the phone are listed for a merchant's address; the one picked goes back in GPS coordinates. */
    @Test
    public void merchantAddressIsPickedFromNearbyPlaces() throws Exception {
        LatLng place = new LatLng(22.5610, 114.0810);
        LocationClient.setPosition(22.5600, 114.0800);
        PoiSearch.putPlace(place, "福田汽车服务中心", "南山区科技园路1号");
        MercAddressSelectAC screen = Robolectric.buildActivity(MercAddressSelectAC.class).setup().visible().get();
        RecyclerView list = screen.findViewById(com.rennefen.lib.shops.R.id.rvList);
        Home.runUntil("the place", () -> Flow.shows(list, "福田汽车服务中心"));
        Flow.click(list.getChildAt(0));
        Flow.click(MapTest.withText(screen.findViewById(R.id.titleBar), screen.getString(com.dev.lei.R.string.base_confirm)));
        LatLon gps = CoordinateConverter.INSTANCE.mapToGps(new LatLon(place.latitude, place.longitude), MapType.BAIDU);
        assertEquals(new MapPoi("福田汽车服务中心", "南山区科技园路1号", gps.getLat(), gps.getLng()),
                ZLShopEvent.INSTANCE.getMSelectMapPoi().getValue());
    }

    /** K2: after a failed request the shop screen takes a tap on its address, and the shop page loads the address that comes later. */
    @Test
    public void shopScreensRecoverFromAFailedRequest() throws Exception {
        Home.login(server, true, null);
        ServiceDetailActivity shop = Robolectric.buildActivity(ServiceDetailActivity.class,
                new Intent(app, ServiceDetailActivity.class).putExtra("shopId", "1")).setup().get();
        settle();
        Flow.click(shop.findViewById(com.dev.lei.R.id.iv_address));

        HtmlFragmentYKX page = HtmlFragmentYKX.newInstance("", "web", true);
        Robolectric.buildActivity(AppCompatActivity.class).setup().get()
                .getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View refresh = page.getView().findViewById(com.dev.lei.R.id.iv_refresh);
        Flow.click(refresh);
        settle();
        String web = "http://127.0.0.1:18480/";
        SessionManager.getInstance().setShopUrl(web);
        Flow.click(refresh);
        settle();
        assertEquals(web, ((com.tencent.smtt.sdk.WebView) page.getView().findViewById(com.dev.lei.R.id.webview_x5)).getUrl());
    }
}
