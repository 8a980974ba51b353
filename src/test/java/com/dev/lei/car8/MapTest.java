package com.dev.lei.car8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.dev.lei.Flow;
import com.dev.lei.R;
import com.dev.lei.car8.ui.LocationFragment;
import com.dev.lei.car8.ui.MainAC;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarNowInfoBean;
import com.dev.lei.mode.bean.DriveRecordBean;
import com.dev.lei.mode.bean.RailBean;
import com.dev.lei.mode.bean.response.LbsBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.utils.CoordinateConverter2;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.view.ui.AddCarActivity;
import com.dev.lei.view.ui.AddOrEditRailActivity;
import com.dev.lei.view.ui.CarDriveRecordActivity;
import com.dev.lei.view.ui.CarRenewActivity;
import com.dev.lei.view.ui.DriveDetailActivity;
import com.dev.lei.view.ui.RailListActivity;
import com.google.android.material.tabs.TabLayout;
import com.rennefen.map.api.bean.LatLon;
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
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import carbackend.BackendServer;

/** The map page and what it opens: E1 the car on the map, E2 roll call and LBS, E3 navigation, E4 trips, E5 playback, E6 fences. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private static final double[] A = {22.5400, 114.0500}, B = {22.5450, 114.0550}, C = {22.5500, 114.0620};
    private static final LocalDate TODAY = LocalDate.now();
    private BackendServer server;
    private ActivityController<MainAC> home;
    /** Screens opened over the home screen; closed after the test, so that the app goes to the background. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = new BackendServer(18480);
        server.start();
        Home.startApp();
    }

    @After
    public void stop() {
        for (ActivityController<?> c : screens) {
            Lifecycle.State state = ((ComponentActivity) c.get()).getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) c.pause();
            if (state.isAtLeast(Lifecycle.State.STARTED)) c.stop();
            c.destroy();
        }
        Home.close(home);
        server.stop();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The home screen, on its map tab. */
    private LocationFragment openMap() {
        Home.close(home);
        home = Home.open();
        TabLayout tabs = home.get().findViewById(com.dev.lei.car8.R.id.tabLayout);
        Flow.click(tabs.getTabAt(1).view);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            for (Fragment page : f.isAdded() ? f.getChildFragmentManager().getFragments() : List.<Fragment>of()) {
                if (page instanceof LocationFragment && page.isResumed()) return (LocationFragment) page;
            }
        }
        throw new AssertionError("no map page");
    }

    private static <T extends View> T view(Fragment page, int id) {
        return page.requireView().findViewById(id);
    }

    private static String text(Fragment page, int id) {
        return ((TextView) view(page, id)).getText().toString();
    }

    private static BaiduMap map(View screen) {
        return ((MapView) ((ViewGroup) screen.findViewById(R.id.flMap)).getChildAt(0)).getMap();
    }

    /** The page's map, once it shows the car where the backend has it. */
    private static BaiduMap mapWithCar(Fragment page, String carId) throws InterruptedException {
        LatLng car = baidu(car(carId));
        Home.runUntil("the car on the map", () -> markersAt(map(page.requireView()), car) == 1);
        return map(page.requireView());
    }

    private static <T extends Overlay> List<T> shown(BaiduMap map, Class<T> type) {
        return map.getOverlays().stream().filter(type::isInstance).map(type::cast).toList();
    }

    private static long markersAt(BaiduMap map, LatLng p) {
        return shown(map, Marker.class).stream().filter(m -> near(m.getPosition(), p, 1e-5)).count();
    }

    /** A GPS point {lat, lng} as the Baidu map has it. */
    private static LatLng baidu(double[] gps) {
        LatLon p = CoordinateConverter.INSTANCE.gpsToMap(new LatLon(gps[0], gps[1]), MapType.BAIDU);
        return new LatLng(p.getLat(), p.getLng());
    }

    private static boolean near(LatLng a, LatLng b, double degrees) {
        return Math.abs(a.latitude - b.latitude) < degrees && Math.abs(a.longitude - b.longitude) < degrees;
    }

    /** The car's GPS position as the backend reports it. */
    private static double[] car(String carId) throws InterruptedException {
        CarNowInfoBean now = Home.<List<CarNowInfoBean>>ok(cb -> ApiClient.getInstance().getCarRealtime(carId, false, cb)).get(0);
        return new double[]{Double.parseDouble(now.getLat()), Double.parseDouble(now.getLng())};
    }

    /** The app's intent for that screen, once it has started it (skipping others). */
    private static Intent started(Class<? extends Activity> cls) throws InterruptedException {
        Intent[] found = new Intent[1];
        Flow.waitUntil(cls.getSimpleName() + " to open", () -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        return c;
    }

    private <T extends Activity> T opened(Class<T> cls) throws InterruptedException {
        return open(cls, started(cls)).get();
    }

    /** The list's rows, laid out tall enough for all to be bound. */
    private static List<View> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    private static View row(RecyclerView rv, String text) throws InterruptedException {
        Flow.waitUntil("a row showing " + text, () -> rows(rv).stream().anyMatch(r -> Flow.shows(r, text)));
        return rows(rv).stream().filter(r -> Flow.shows(r, text)).findFirst().get();
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Taps the latest dialog's entry or button showing that text. */
    private static void choose(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        Flow.click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    private static void confirm() {
        Flow.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    }

    @Test
    public void mapShowsTheCarWithItsAddressAndFollowsTheUserOrTheCar() throws Exception {
        String carId = Home.login(server, true, null);
        server.recordTrip(carId, TODAY.atTime(8, 0), TODAY.atTime(8, 30), A, C);
        LatLng car = baidu(C), phone = new LatLng(22.5600, 114.0800);
        GeoCoder.putAddress(car, "广东省", "深圳市", "南山区", "科技园路", "1号");
        LocationClient.setPosition(phone.latitude, phone.longitude);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        LocationFragment page = openMap();
        Home.runUntil("the address", () -> text(page, R.id.tv_address).equals("广东省深圳市南山区科技园路1号"));
        BaiduMap map = map(page.requireView());
        assertEquals(1, markersAt(map, car));
        assertEquals(str(R.string.base_location_type_gps), text(page, R.id.tv_located));
        assertEquals(str(R.string.base_location_gps_time) + TODAY + " 08:30:00", text(page, R.id.tv_last_location_time));
        assertEquals(Home.PLATE, text(page, R.id.car_number));

        // the phone's own position is marked; the camera follows the user or the car, and zooms
        Flow.click(view(page, com.dev.lei.car8.R.id.iv_type_user));
        Home.runUntil("the camera on the user", () -> near(map.getMapStatus().target, phone, 1e-5));
        assertEquals(1, markersAt(map, phone));
        Flow.click(view(page, com.dev.lei.car8.R.id.iv_type_car));
        assertTrue(near(map.getMapStatus().target, car, 1e-9));
        float zoom = map.getMapStatus().zoom;
        Flow.click(view(page, com.dev.lei.car8.R.id.iv_room_out));
        assertEquals(zoom + 1, map.getMapStatus().zoom, 0);
    }

    @Test
    public void rollCallAnswersWhileOnlineAndTheLbsAreaIsDrawn() throws Exception {
        String carId = Home.login(server, true, null);
        LocationFragment page = openMap();
        BaiduMap map = mapWithCar(page, carId);
        ShadowToast.reset();
        Flow.click(view(page, R.id.iv_refresh));
        Home.runUntil("the server's answer", () -> Home.toastShows("命令已下发"));

        Flow.click(view(page, com.dev.lei.car8.R.id.btnLbs));
        Home.runUntil("the LBS area", () -> shown(map, Circle.class).size() == 1);
        LbsBean lbs = Home.<List<LbsBean>>ok(cb -> ApiClient.getInstance().getLbsList(carId, cb)).get(0);
        Circle area = shown(map, Circle.class).get(0);
        assertTrue(near(area.getCenter(), baidu(new double[]{Double.parseDouble(lbs.lat), Double.parseDouble(lbs.lng)}), 1e-9));
        assertEquals(Integer.parseInt(lbs.radius), area.getRadius());
        assertEquals(1, shown(map, Polyline.class).size());
        // it goes away by itself after 10 s
        Home.letTimePass(11);
        assertEquals(0, shown(map, Circle.class).size());

        // once a poll has reported the car offline the app refuses by itself
        server.setCarOnline(carId, false);
        Home.runUntil("the offline status", () -> !SessionManager.getInstance().getCarNowInfo().isIsOnline());
        Flow.click(view(page, R.id.iv_refresh));
        assertTrue(Home.toastShows(str(R.string.base_hint_offline_desc)));
    }

    @Test
    public void navigationHandsTheCarsPositionToTheChosenMapApp() throws Exception {
        String carId = Home.login(server, true, null);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.baidu.BaiduMap");
        LocationFragment page = openMap();
        BaiduMap map = mapWithCar(page, carId);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Flow.click(view(page, R.id.ll_find_car));
        choose(str(R.string.base_map_bd));
        Uri nav = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData();
        assertEquals("baidumap", nav.getScheme());
        String[] at = nav.getQueryParameter("location").split(",");
        assertEquals(1, markersAt(map, new LatLng(Double.parseDouble(at[0]), Double.parseDouble(at[1]))));
        assertEquals(str(R.string.base_loc_car_address), nav.getQueryParameter("title"));

        // without the Amap app its web page opens, on the GPS position
        Flow.click(view(page, R.id.ll_find_car));
        choose(str(R.string.base_map_gd));
        Uri web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData();
        assertEquals("uri.amap.com/marker", web.getHost() + web.getPath());
        assertEquals(car(carId)[0] + "," + car(carId)[1], web.getQueryParameter("position"));

        Flow.click(view(page, R.id.ll_find_car));
        choose(str(R.string.base_map_google));
        assertEquals("www.google.com", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getHost());
    }

    @Test
    public void aDaysTripsAreListedWithAddressesAndOneCanBeDeleted() throws Exception {
        String carId = Home.login(server, true, null);
        server.recordTrip(carId, TODAY.atTime(8, 0), TODAY.atTime(8, 30), A, B);
        server.recordTrip(carId, TODAY.atTime(9, 0), TODAY.atTime(9, 20), B, C);
        Flow.click(view(openMap(), R.id.ll_record));
        RecyclerView list = opened(CarDriveRecordActivity.class).findViewById(R.id.rv_record_list);
        row(list, TODAY + " 09:00:00");

        // addresses are resolved on demand
        Flow.click(row(list, TODAY + " 08:00:00").findViewById(R.id.tv_parse));
        assertTrue(Flow.shows(row(list, "北纬22.54000°, 东经114.05000°"), "北纬22.54500°, 东经114.05500°"));

        Flow.click(row(list, TODAY + " 09:00:00").findViewById(R.id.tv_delete));
        confirm();
        Home.runUntil("the trip gone", () -> rows(list).stream().noneMatch(r -> Flow.shows(r, TODAY + " 09:00:00")));
        assertEquals(1, Home.<List<DriveRecordBean>>ok(cb -> ApiClient.getInstance().getCarDriveRecords(carId, TODAY.toString(), cb)).size());
    }

    @Test
    public void aTripPlaysBackAlongItsTrack() throws Exception {
        String carId = Home.login(server, true, null);
        server.recordTrip(carId, TODAY.atTime(8, 0), TODAY.atTime(8, 30), A, B, C);
        CarDriveRecordActivity records = open(CarDriveRecordActivity.class, null).get();
        Flow.click(row(records.findViewById(R.id.rv_record_list), TODAY + " 08:00:00"));
        DriveDetailActivity detail = opened(DriveDetailActivity.class);
        BaiduMap map = map(detail.getWindow().getDecorView());

        Home.runUntil("the track", () -> shown(map, Polyline.class).size() == 1);
        List<LatLng> line = shown(map, Polyline.class).get(0).getPoints();
        assertEquals(3, line.size());
        assertTrue(near(line.get(0), baidu(A), 1e-9) && near(line.get(1), baidu(B), 1e-9) && near(line.get(2), baidu(C), 1e-9));
        // the start and the car marker at the start, the end marker at the end
        assertEquals(2, markersAt(map, line.get(0)));
        assertEquals(1, markersAt(map, line.get(2)));

        Flow.click(detail.findViewById(R.id.tv_start));
        Home.runUntil("the car at the end", () -> markersAt(map, line.get(2)) == 2);
        assertEquals(1, markersAt(map, line.get(0)));
        assertTrue(((TextView) detail.findViewById(R.id.tv_desc)).getText().toString().startsWith("时间:" + TODAY + " 08:30:00"));
        assertEquals(100, ((com.xw.repo.BubbleSeekBar) detail.findViewById(R.id.progress_bar)).getProgress());
    }

    @Test
    public void aFenceIsAddedEditedAndDeleted() throws Exception {
        String carId = Home.login(server, true, null);
        LocationFragment page = openMap();
        LatLng car = baidu(car(carId));
        mapWithCar(page, carId);
        Flow.click(view(page, com.dev.lei.car8.R.id.iv_rail));
        ActivityController<RailListActivity> rails = open(RailListActivity.class, started(RailListActivity.class));
        RecyclerView list = rails.get().findViewById(R.id.recycler_view);

        Flow.click(CarsTest.titleIcon(rails.get()));
        rails.pause().stop();
        AddOrEditRailActivity add = opened(AddOrEditRailActivity.class);
        // a new fence needs a centre: a long press on the map
        Flow.click(withText(add.findViewById(R.id.titleBar), str(R.string.base_save)));
        assertTrue(Flow.dialogShows(ShadowDialog.getLatestDialog(), str(R.string.base_hint_select_rail_center)));
        ShadowDialog.getLatestDialog().dismiss();
        ((SeekBar) add.findViewById(R.id.seekbar)).setProgress(5);
        longPressCentre(add.findViewById(R.id.flMap));
        Circle fence = shown(map(add.getWindow().getDecorView()), Circle.class).get(0);
        assertTrue(near(fence.getCenter(), car, 1e-5));
        assertEquals(500, fence.getRadius());
        save(add, "公司");

        rails.restart().resume();
        Flow.click(row(list, str(R.string.base_wl_title) + ":公司"));
        rails.pause().stop();
        AddOrEditRailActivity edit = opened(AddOrEditRailActivity.class);
        assertEquals(5, ((SeekBar) edit.findViewById(R.id.seekbar)).getProgress());
        ((SeekBar) edit.findViewById(R.id.seekbar)).setProgress(8);
        save(edit, "公司大门");

        rails.restart().resume();
        RailBean saved = Home.<List<RailBean>>ok(cb -> ApiClient.getInstance().getRailList(carId, cb)).get(0);
        assertEquals(800, saved.getRadius());
        assertEquals(car(carId)[0], saved.getLat(), 1e-5);
        assertEquals(car(carId)[1], saved.getLng(), 1e-5);
        row(list, str(R.string.base_wl_title) + ":公司大门").findViewById(R.id.rl_item).performLongClick();
        confirm();
        Home.runUntil("the fence deleted", () -> rows(list).stream().noneMatch(r -> Flow.shows(r, str(R.string.base_wl_title) + ":公司大门")));
        assertEquals(0, Home.<List<RailBean>>ok(cb -> ApiClient.getInstance().getRailList(carId, cb)).size());
    }

    private static void longPressCentre(ViewGroup map) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        float x = map.getWidth() / 2, y = map.getHeight() / 2;
        map.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Home.letTimePass(1);
        map.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps save, names the fence and waits for the screen to close. */
    private static void save(Activity screen, String name) throws InterruptedException {
        Flow.click(withText(screen.findViewById(R.id.titleBar), str(R.string.base_save)));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText(name);
        confirm();
        Flow.waitUntil("the fence saved", screen::isFinishing);
    }

    // ---- rules ----

    @Test
    public void theMapPageSaysWhyItCannotShowTheCar() throws Exception {
        String friend = "13700000012";
        CarsTest.register(server, friend);
        Home.login(server, false, null);
        LocationFragment page = openMap();
        assertEquals(str(R.string.base_hint_no_bind_gps), text(page, com.dev.lei.car8.R.id.tv_hint_user));
        Flow.click(view(page, R.id.btn_set));
        started(AddCarActivity.class);

        Home.ok(cb -> ApiClient.getInstance().addTerminal(Home.PLATE, "860000000011", "0", cb));
        String carId = CarsTest.car(Home.PLATE).getCarId();
        server.setServiceExpireTime(carId, LocalDateTime.now().minusDays(1));
        Home.<List<CarInfoBean>>ok(cb -> SessionManager.getInstance().fetchCarList(false, cb));
        page = openMap();
        assertEquals(str(R.string.base_hint_service_end), text(page, com.dev.lei.car8.R.id.tv_hint_user));
        Flow.click(view(page, R.id.btn_set));
        started(CarRenewActivity.class);

        // lent without the location right ("1"): a hint without a button
        server.setServiceExpireTime(carId, LocalDateTime.now().plusDays(30));
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        String from = LocalDateTime.now().minusMinutes(1).format(f), to = LocalDateTime.now().plusDays(1).format(f);
        Home.ok(cb -> ApiClient.getInstance().authorize(carId, from, to, friend, "朋友", false, true, cb));
        CarsTest.logIn(friend);
        Home.<List<CarInfoBean>>ok(cb -> SessionManager.getInstance().fetchCarList(false, cb));
        page = openMap();
        assertEquals(str(R.string.base_hint_no_permission_car_location), text(page, com.dev.lei.car8.R.id.tv_hint_user));
        assertEquals(View.VISIBLE, view(page, com.dev.lei.car8.R.id.ll_no_location).getVisibility());
        assertEquals(View.GONE, view(page, R.id.btn_set).getVisibility());
    }

    @Test
    public void gpsPointsMoveToTheBaiduDatumInsideChinaAndOnlyByItsShiftOutside() {
        // in Shenzhen some 300 m north and 1.2 km east; in Paris only Baidu's own 0.006 / 0.0065
        LatLng shenzhen = baidu(A), paris = baidu(new double[]{48.8566, 2.3522});
        assertEquals(0.0027, shenzhen.latitude - A[0], 0.0005);
        assertEquals(0.0115, shenzhen.longitude - A[1], 0.0005);
        assertTrue(near(paris, new LatLng(48.8566 + 0.006, 2.3522 + 0.0065), 0.0005));
        // the navigation intent converts as the map does
        double[] nav = CoordinateConverter2.convert(48.8566, 2.3522);
        assertTrue(near(new LatLng(nav[0], nav[1]), paris, 1e-9));
    }
}
